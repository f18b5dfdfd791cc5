package com.video.slideshow;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import model.MusicData;
import model.PhotoItem;

/**
 * The app's shared state: the device's photos by folder, the selection and the settings of the
 * video being made.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, before any activity or service starts.
     */
    public static MyApplication instance;
    public static String cacheDir;
    // Set when the share screen is opened from My creations.
    public static Boolean openedFromSaved = Boolean.FALSE;
    public static boolean isOrderChanged;

    // Folder name to its photos, newest first; the first photo is the folder's cover.
    public LinkedHashMap<String, ArrayList<PhotoItem>> folderMap = new LinkedHashMap<String, ArrayList<PhotoItem>>();
    public String selectedFolder;
    public ArrayList<PhotoItem> selectedImages = new ArrayList<PhotoItem>();
    // Lowest index whose photo changed since the frames were made; MAX_VALUE: none.
    public int currentIndex = Integer.MAX_VALUE;
    public int minChangedIndex = Integer.MAX_VALUE;
    public int minChangedPosition = Integer.MAX_VALUE;
    public boolean isRearranging;

    // Slideshow: seconds per photo, frame drawable (-1: none), the frame files made from the photos.
    public float imageDuration = 2.0F;
    public int frame = -1;
    public ArrayList<String> videoImages = new ArrayList<String>();
    public MusicData musicData;
    public boolean useCustomAudio;

    // Template: its files, the size of the image slot being cropped, the photos it needs.
    public String videoUrl;
    public String fileUrl;
    public String fileSize;
    public String themeFolder;
    public String templatePath;
    public int outputWidth;
    public int outputHeight;
    public int requiredImageCount;
    public String songTitle;
    public String songArtist;
    public String songAlbum;
    public String songCreditBy;
    public String songUploader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        cacheDir = getCacheDir().getAbsolutePath();
    }

    /** True while a network connection is up. */
    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Fills folderMap from the device's images, grouped by folder, newest first. Needs the storage
     * permission.
     */
    public void loadImageFolders() {
        // Cleared first so a reload doesn't add every photo again.
        folderMap.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // With no cursor, folderMap stays empty.
        if (cursor == null) {
            return;
        }
        // Rows arrive newest first, so each folder's list is too, and folders keep the order of
        // their newest photo.
        while (cursor.moveToNext()) {
            PhotoItem photo = new PhotoItem();
            photo.path = cursor.getString(0);
            photo.folderName = cursor.getString(1);
            // A null folder name is a key like any other in a LinkedHashMap.
            ArrayList<PhotoItem> photos = folderMap.get(photo.folderName);
            if (photos == null) {
                photos = new ArrayList<PhotoItem>();
                folderMap.put(photo.folderName, photos);
            }
            photos.add(photo);
        }
        cursor.close();
    }

    public List<PhotoItem> getFolderPhotos(String folderName) {
        ArrayList<PhotoItem> photos = folderMap.get(folderName);
        // An unknown folder gives a fresh empty list; adding to it doesn't change folderMap.
        return photos == null ? new ArrayList<PhotoItem>() : photos;
    }

    public void removeSelectedImage(int index) {
        PhotoItem photo = selectedImages.remove(index);
        // Keeps the photo's selectCount in step with the number of times it is in selectedImages.
        photo.selectCount--;
    }

    /** Empties the selection and clears every photo's count. */
    public void resetSelection() {
        selectedImages.clear();
        // Only photos listed in folderMap have their count cleared.
        for (ArrayList<PhotoItem> photos : folderMap.values()) {
            for (PhotoItem photo : photos) {
                photo.selectCount = 0;
            }
        }
    }

    public void setMusicData(MusicData musicData) {
        this.musicData = musicData;
    }
}

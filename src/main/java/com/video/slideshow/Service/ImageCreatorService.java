package com.video.slideshow.Service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.IBinder;

import com.video.slideshow.MyApplication;

import model.PhotoItem;
import storage.StorageDirProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Makes the slideshow's frames on a worker thread: each selected photo scaled and cropped at its
 * centre to the video's square, written as a JPEG and listed 30 times in videoImages (the save
 * reads the list at 30 / imageDuration frames a second, so each photo lasts imageDuration). Then
 * isImageComplete tells the save screen, which waits on it, that the list is ready.
 */
public class ImageCreatorService extends Service {
    // The video's width and height: even, as the H.264 encoder needs.
    public static final int SIZE = 480;
    public static volatile boolean isImageComplete;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Cleared first so the save screen waits for this run, not an earlier one.
        isImageComplete = false;
        final MyApplication app = MyApplication.instance;
        // A copy, so changes to the selection while the thread runs don't change what is made.
        final ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>(app.selectedImages);
        final File dir = StorageDirProvider.getTempDirectory(this);
        new Thread() {
            @Override
            public void run() {
                ArrayList<String> frames = new ArrayList<String>();
                for (int i = 0; i < photos.size(); i++) {
                    Bitmap frame = crop(photos.get(i).path);
                    // a photo that can't be read is left out
                    if (frame == null) {
                        continue;
                    }
                    // Named by the photo's index in the selection, so a later run overwrites the
                    // same files.
                    File file = new File(dir, "slide" + i + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                        continue;
                    }
                    // At imageDuration 2 the save reads 15 frames a second, so 30 entries last 2
                    // seconds.
                    for (int k = 0; k < 30; k++) {
                        frames.add(file.getAbsolutePath());
                    }
                }
                // The list is swapped in whole before the volatile flag is set, so a reader that
                // sees the flag true also sees this list.
                app.videoImages = frames;
                isImageComplete = true;
                // Stops only if no later start has come in since.
                stopSelf(startId);
            }
        }.start();
        // Not restarted if the system kills it.
        return START_NOT_STICKY;
    }

    // The photo scaled to cover SIZE x SIZE and cropped at its centre; null when it can't be read.
    static Bitmap crop(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only: fills outWidth and outHeight without decoding pixels.
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // Keeps the short side at least SIZE: a 4000 x 3000 photo gives 3000 / 480 = 6, which the
        // decoder takes down to a power of two, 4, giving 1000 x 750.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / SIZE);
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        if (photo == null) {
            return null;
        }
        // Centre square: for 1000 x 750, side 750, left 125, top 0.
        int side = Math.min(photo.getWidth(), photo.getHeight());
        int left = (photo.getWidth() - side) / 2;
        int top = (photo.getHeight() - side) / 2;
        Bitmap frame = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        new Canvas(frame).drawBitmap(photo, new Rect(left, top, left + side, top + side),
                new Rect(0, 0, SIZE, SIZE), new Paint(Paint.FILTER_BITMAP_FLAG));
        return frame;
    }
}

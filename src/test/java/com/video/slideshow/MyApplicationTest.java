/*
 * Checks that the application groups the image rows of a Robolectric media provider into folders
 * named after each file's parent directory, with the newest photo first. It also checks that the
 * shared selection list and each photo's pick count stay in step. Every test starts from three
 * inserted rows: two under Camera and one under Party, taken at 100, 200 and 300.
 */
package com.video.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;
import model.PhotoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /**
     * The running Robolectric application, whose folder map and selection list the tests read
     * directly.
     */
    private MyApplication app;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The provider must be registered under the "media" authority before addImage runs, so the
        // inserts reach it through the content resolver.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        addImage("/sdcard/DCIM/Camera/old.jpg", 100);
        addImage("/sdcard/Pictures/Party/cake.jpg", 200);
        // Rows are inserted out of date order, so newest-first is not just insertion order:
        // new.jpg (300) must come before old.jpg (100) although it was inserted after it.
        addImage("/sdcard/DCIM/Camera/new.jpg", 300);
    }

    /**
     * Only the path and the date taken are stored; the folder name must come from the path's
     * parent directory.
     */
    private void addImage(String path, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void folderMapGroupsTheDevicePhotosByFolderNewestFirst() {
        assertSame(app, MyApplication.instance);
        app.loadImageFolders();
        app.loadImageFolders(); // a second load replaces, not adds

        // Copying the key set into a list pins the map's iteration order, not just its contents.
        assertEquals(List.of("Camera", "Party"), new ArrayList<String>(app.folderMap.keySet()));
        List<PhotoItem> camera = app.getFolderPhotos("Camera");
        assertEquals(2, camera.size());
        assertEquals("/sdcard/DCIM/Camera/new.jpg", camera.get(0).path); // the cover
        assertEquals("/sdcard/DCIM/Camera/old.jpg", camera.get(1).path);
        assertEquals("Camera", camera.get(0).folderName);
        assertEquals("/sdcard/Pictures/Party/cake.jpg", app.getFolderPhotos("Party").get(0).path);
        // An unknown folder yields an empty list, not null.
        assertEquals(0, app.getFolderPhotos("Nowhere").size());
    }

    @Test
    public void removingAndResettingTheSelectionKeepsThePhotoCounts() {
        app.loadImageFolders();
        PhotoItem cover = app.getFolderPhotos("Camera").get(0);
        PhotoItem cake = app.getFolderPhotos("Party").get(0);
        // picks as the photo grid makes them: cover twice, cake once
        for (PhotoItem photo : new PhotoItem[]{cover, cake, cover}) {
            app.selectedImages.add(photo);
            photo.selectCount++;
        }

        // Removing index 0 drops the first cover entry only: the list becomes cake, cover, and
        // cover's count falls from 2 to 1 while cake keeps 1.
        app.removeSelectedImage(0);
        assertEquals(List.of(cake, cover), app.selectedImages);
        assertEquals(1, cover.selectCount);
        assertEquals(1, cake.selectCount);

        // the template screen empties the list first, then resets
        app.selectedImages.clear();
        // The counts reach zero even though the selection list is already empty, so resetSelection
        // finds the photos some other way than through that list.
        app.resetSelection();
        assertEquals(0, cover.selectCount);
        assertEquals(0, cake.selectCount);
        assertEquals(0, app.selectedImages.size());
    }
}

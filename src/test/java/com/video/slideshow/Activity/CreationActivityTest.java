/*
 * Robolectric tests drive the saved-videos list screen against a media provider subclass that
 * records each cursor its query returns, so a test can later check that the screen closed them.
 * Each test inserts media rows through the content resolver, writing the file only when asked. It
 * then opens the activity and drains the main looper before reading rows from the recycler view.
 * The tests cover which rows are listed, their order and text, the row click to the share screen,
 * delete with confirmation, and share by media content URI. setUp must run before each test so the
 * provider answers the "media" authority and the recorded cursors and the static flag start empty.
 */
package com.video.slideshow.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.adapter.SavedAdapter;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import mediastore.MediaStoreProvider;
import storage.StorageDirProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {
    /**
     * The external video collection, used for every insert and for the row removal in the share
     * test.
     */
    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    // The media provider, keeping each cursor that it hands out.
    public static class KeptCursors extends MediaStoreProvider {
        /**
         * Static so the test can read what the provider instance built by Robolectric collected.
         * setUp clears it, so a count covers one test's queries only.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // The cursor is kept before it is returned, so the test still holds it after the
            // activity has finished with it and can ask whether it was closed.
            cursors.add(cursor);
            return cursor;
        }
    }

    @Before
    public void setUp() {
        KeptCursors.cursors.clear();
        Robolectric.buildContentProvider(KeptCursors.class).create("media");
        // The flag is a static on the application class; resetting it keeps the share-screen
        // assertions independent of earlier tests.
        MyApplication.openedFromSaved = Boolean.FALSE;
    }

    // A media row for dir/name; the file itself only when exists.
    private static File video(File dir, String name, long dateTaken, long duration, boolean exists) throws Exception {
        // Creates the folder even when only a media row is inserted, so the write below cannot
        // fail for a missing parent.
        dir.mkdirs();
        File file = new File(dir, name);
        if (exists) {
            // One byte is enough for the file to exist on disk.
            Files.write(file.toPath(), new byte[]{1});
        }
        ContentValues values = new ContentValues();
        // DATA holds the absolute path, which the listing's folder filter and existence check rely
        // on. DATE_TAKEN sets the order and DURATION is in milliseconds.
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Video.Media.DURATION, duration);
        RuntimeEnvironment.getApplication().getContentResolver().insert(VIDEOS, values);
        return file;
    }

    private static CreationActivity open() {
        // setup() runs create, start and resume. Idling then runs the work the screen posted, such
        // as loading the list and laying out the recycler view, so view holders exist.
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SavedAdapter.SavedViewHolder row(CreationActivity activity, int position) {
        // Returns null for a position that has not been laid out, so callers only ask for rows
        // already on screen.
        return (SavedAdapter.SavedViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static String text(CreationActivity activity, int position, int id) {
        return row(activity, position).itemView.<android.widget.TextView>findViewById(id).getText().toString();
    }

    private static void menu(CreationActivity activity, int position, int id) {
        // Fires the item as if it were chosen from the row's toolbar menu. The idle lets posted
        // results, such as a dialog, appear before the caller checks.
        row(activity, position).menuToolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsExistingVideosOfTheFolderNewestFirst() throws Exception {
        CreationActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.swapEmpty1).getVisibility());
        assertEquals(0, empty.recyclerView.getAdapter().getItemCount());

        File dir = StorageDirProvider.videoDir;
        // Five rows are inserted, but gone.mp4 has no file and other.mp4 lies in a sibling folder,
        // so three are expected. They sort newest first by DATE_TAKEN: 3000, 2000, 1000.
        video(dir, "old.mp4", 1000L, 999L, true);
        video(dir, "gone.mp4", 4000L, 5000L, false);
        video(dir, "new.mp4", 3000L, 3725000L, true);
        video(dir, "mid.mp4", 2000L, 65000L, true);
        video(new File(dir.getParentFile(), "elsewhere"), "other.mp4", 5000L, 1000L, true);

        CreationActivity list = open();
        assertEquals(View.GONE, list.findViewById(R.id.swapEmpty1).getVisibility());
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        String[] titles = {"new", "mid", "old"};
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s, giving "01:02:05". 65000 ms is 65 s, giving
        // "01:05" with no hour part. 999 ms is under a second and shows as "00:00".
        String[] durations = {"01:02:05", "01:05", "00:00"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(list, i, R.id.itemCreation5));
            assertEquals(durations[i], text(list, i, R.id.itemCreation6));
        }
        // The date column formats the first row's DATE_TAKEN, 3000 ms, in the default locale's
        // date style.
        assertEquals(DateFormat.getDateInstance().format(3000L), text(list, 0, R.id.itemCreation7));
        // One query per opened screen gives two cursors, and both must have been closed.
        assertEquals(2, KeptCursors.cursors.size());
        for (Cursor cursor : KeptCursors.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void rowOpensTheShareScreenAndBackReturnsToTheList() throws Exception {
        File file = video(StorageDirProvider.videoDir, "party.mp4", 1L, 1000L, true);
        CreationActivity list = open();
        row(list, 0).clickArea.performClick();

        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(SlideShareActivity.class.getName(), started.getComponent().getClassName());
        // The tapped file's absolute path travels as EXTRA_TEXT, and the static flag is set before
        // the share screen starts.
        assertEquals(file.getAbsolutePath(), started.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(MyApplication.openedFromSaved);

        SlideShareActivity share = Robolectric.buildActivity(SlideShareActivity.class, started).setup().get();
        // Back on a share screen reached from the list only finishes it: nothing new is started,
        // the flag is cleared and the list screen stays open.
        share.onBackPressed();
        assertTrue(share.isFinishing());
        assertNull(shadowOf(share).getNextStartedActivity());
        assertFalse(MyApplication.openedFromSaved);
        assertFalse(list.isFinishing());
    }

    @Test
    public void deleteAsksThenDeletesTheFileAndClosesTheList() throws Exception {
        File file = video(StorageDirProvider.videoDir, "party.mp4", 1L, 1000L, true);
        CreationActivity list = open();
        menu(list, 0, R.id.menDelete);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is up, but the file is still on disk until the positive button is pressed.
        assertTrue(file.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, the file is gone and the item list is empty; with its only row
        // removed, the list screen finishes.
        assertFalse(file.exists());
        assertTrue(list.items.isEmpty());
        assertTrue(list.isFinishing());
    }

    private static Uri shared(CreationActivity list, int position) {
        // Fires the row's share item, takes the chooser it started, unwraps the inner SEND intent
        // and returns its stream URI.
        menu(list, position, R.id.menShare);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareSendsTheMediaUriAndInsertsAMissingRow() throws Exception {
        video(StorageDirProvider.videoDir, "a.mp4", 2L, 1000L, true);
        File b = video(StorageDirProvider.videoDir, "b.mp4", 1L, 1000L, true);
        CreationActivity list = open();
        // a.mp4 is inserted first, so its row gets id 1, and its later date puts it at position 0.
        // Its URI is therefore that existing row's content URI.
        assertEquals(Uri.parse("content://media/external/video/media/1"), shared(list, 0));

        // Removes b's media row while the file stays on disk.
        list.getContentResolver().delete(VIDEOS, "_data=?", new String[]{b.getAbsolutePath()});
        Uri uri = shared(list, 1);
        // The shared URI resolves to a row whose _data is b's path, so sharing inserted a new row
        // for the file.
        Cursor cursor = list.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(b.getAbsolutePath(), cursor.getString(0));
        cursor.close();
    }
}

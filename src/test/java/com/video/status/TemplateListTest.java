/*
 * Exercises the template list and preview screens against the fixtures' local server. The grid
 * shows every served thumbnail, and tapping one copies its fields onto the application and opens
 * the preview. On the preview, the info dialog builds a report mail, Save downloads and shares the
 * preview video, and Use downloads and unzips the template, then opens the editor. Each next
 * screen is built from the intent recorded on the application's shadow, since Robolectric records
 * starts without launching them. Every test gets fresh fixtures and stops the server afterwards.
 */
package com.video.status;

import static com.video.status.TemplateFixtures.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.Activity.SlideShareActivity;
import com.video.status.activity.ExportActivity;
import com.video.status.activity.PhotoActivity;
import com.video.status.activity.StatusActivity;

import androidx.core.content.FileProvider;
import data.AppData;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.SimpleExoPlayer;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import storage.StorageDirProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplateListTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TemplateFixtures fx;

    @Before
    public void setUp() throws Exception {
        fx = new TemplateFixtures(tmp.getRoot());
    }

    @After
    public void tearDown() {
        fx.server.stop();
    }

    private String started() {
        // The class name of the next activity recorded as started through the application.
        return shadowOf(fx.app).getNextStartedActivity().getComponent().getClassName();
    }

    private GridView list() throws Exception {
        // Opening the list screen fetches birthday.json from the server; the grid gets its adapter
        // only once that is done.
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().visible().get();
        GridView grid = activity.findViewById(R.id.statusFiles);
        waitFor(() -> grid.getAdapter() != null);
        // A further idle lets the grid lay out its children before they are counted or clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void theListShowsEveryTemplateOfTheServerInAGridAndOfflineAToast() throws Exception {
        GridView grid = list();
        // Waits until the loading animation has its composition before checking that it is hidden.
        waitFor(() -> StatusActivity.loadingAnimation.getComposition() != null);
        assertEquals(3, grid.getChildCount());
        assertEquals(View.GONE, StatusActivity.loadingAnimation.getVisibility());
        // Compared as a set, so the check does not depend on the order the grid shows.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            shown.add((String) grid.getAdapter().getItem(i));
        }
        assertEquals(Set.of(fx.base + "thumb0.png", fx.base + "thumb1.png", fx.base + "thumb2.png"), shown);

        // With no active network, a fresh list screen toasts on creation instead of loading.
        shadowOf((ConnectivityManager) fx.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(StatusActivity.class).setup();
        assertEquals("Please Check Your Data Connection !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTemplateOpensItsPreviewWithItsFields() throws Exception {
        GridView grid = list();
        grid.getChildAt(1).performClick();
        assertEquals(PhotoActivity.class.getName(), started());
        assertEquals(fx.base + "preview.mp4", fx.app.videoUrl);
        assertEquals(fx.base + "cake.zip", fx.app.fileUrl);
        assertEquals(String.valueOf(fx.zip.length()), fx.app.fileSize);
        // The filter name at position 1 is "T" plus the template's index, so the expected values
        // come from it rather than from the position. "T2", for example, gives n = "2", 4 required
        // images and "Song 2".
        String n = AppData.filterNames.get(1).substring(1);
        assertEquals(2 + Integer.parseInt(n), fx.app.requiredImageCount);
        assertEquals("Song " + n, fx.app.songTitle);
        assertEquals("Uploader " + n, fx.app.songUploader);
    }

    private PhotoActivity preview() throws Exception {
        // The first template in the grid, opened as a preview.
        return preview(list(), 0);
    }

    private PhotoActivity preview(GridView grid, int position) throws Exception {
        grid.getChildAt(position).performClick();
        // The preview is built from the intent that the tap recorded.
        return Robolectric.buildActivity(PhotoActivity.class, shadowOf(fx.app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theInfoDialogShowsTheCreditsAndSendsAReport() throws Exception {
        PhotoActivity activity = preview();
        activity.findViewById(R.id.statusInfo).performClick();
        assertTrue(activity.copyrightDialog.isShowing());
        assertEquals(fx.app.songTitle, activity.song7InfoView.getText().toString());
        assertEquals(fx.app.songCreditBy, activity.song13InfoView.getText().toString());
        // Ticking the second box unticks the first, so only one reason is kept, and reportReason
        // becomes the broken-template text.
        activity.song20CheckBox.performClick();
        activity.song22CheckBox.performClick();
        assertFalse(activity.song20CheckBox.isChecked());
        assertEquals(activity.getString(R.string.report_broken), activity.reportReason);
        activity.song25InfoView.performClick();
        // The send action wraps the mail in a chooser, so the mailto intent is read from
        // EXTRA_INTENT.
        Intent mail = shadowOf(fx.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.report_mail), mail.getDataString());
        assertEquals("Template report: " + activity.reportReason, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(fx.app.videoUrl, mail.getStringExtra(Intent.EXTRA_TEXT));
        activity.song26InfoView.performClick();
        assertFalse(activity.copyrightDialog.isShowing());
    }

    @Test
    public void thePreviewIsDownloadedToTheDownloadsFolderAndShared() throws Exception {
        // the host's storage root, where the app's downloads folder is
        ShadowEnvironment.setExternalStorageDirectory(StorageDirProvider.downloadDir.getParentFile().getParentFile().toPath());
        PhotoActivity activity = preview();
        // Kept so it can later be checked as released once the screen has set up a new player.
        SimpleExoPlayer first = activity.player;
        activity.findViewById(R.id.statusSave).performClick();
        assertTrue(activity.dialog.isShowing());
        // The download is finished once the progress dialog closes.
        waitFor(() -> !activity.dialog.isShowing());
        Intent share = shadowOf(fx.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(StorageDirProvider.downloadDir, activity.outputFile.getParentFile());
        // The saved file must be byte for byte the served preview.
        assertArrayEquals(bytes(new File(fx.root, "Happy_Birthday/preview.mp4")), bytes(activity.outputFile));
        // The file is shared as a FileProvider content URI under the app's authority.
        assertEquals(FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), activity.outputFile), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // and the preview plays on, looped
        LoopingMediaSource loop = (LoopingMediaSource) activity.player.source;
        assertEquals(Uri.parse(fx.app.videoUrl), ((ExtractorMediaSource) loop.source).uri);
        assertTrue(activity.player.playWhenReady);
        // The player built at creation was released and replaced by a new, looping one.
        assertTrue(first.released);

        fx.app.videoUrl = fx.base + "gone.mp4"; // a download that fails says so, and nothing is shared
        activity.findViewById(R.id.statusSave).performClick();
        waitFor(() -> !activity.dialog.isShowing());
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        // After a failed download, no share chooser is recorded.
        assertNull(shadowOf(fx.app).getNextStartedActivity());
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    private static void touch(View view) {
        // The Use button is driven by a bare ACTION_DOWN at its origin, with no up event or click
        // after it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void useDownloadsTheTemplateWithProgressUnzipsItAndOpensTheEditor() throws Exception {
        // The editor opened at the end needs device photos in its gallery.
        fx.devicePhotos();
        PhotoActivity activity = preview();
        fx.app.fileUrl = fx.base + "gone.zip"; // a download that fails says so, and Use can be tapped again
        touch(activity.downloadButton);
        waitFor(() -> !activity.dialog.isShowing());
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        fx.app.fileUrl = fx.base + "cake.zip";
        touch(activity.downloadButton);
        // The progress dialog shows while the zip downloads.
        assertTrue(activity.dialog.isShowing());
        waitFor(activity::isFinishing);
        assertFalse(activity.dialog.isShowing());
        // The progress text ends at 100%.
        assertEquals("Downloading theme...100%", activity.progressText.getText().toString());
        Intent editor = shadowOf(fx.app).getNextStartedActivity();
        assertEquals(ExportActivity.class.getName(), editor.getComponent().getClassName());
        // The zip is unpacked into a folder named after it under HappyBirthdayMom in the app's
        // directory, and the template path points there.
        File unzipped = new File(StorageDirProvider.getDir(activity), "HappyBirthdayMom/cake");
        assertEquals(unzipped.getPath(), fx.app.templatePath);
        // Every template file must come out of the zip unchanged.
        for (String name : fx.template.list()) {
            assertArrayEquals(bytes(new File(fx.template, name)), bytes(new File(unzipped, name)));
        }

        // exported, then back from the share screen: another template's Use opens its editor at once, with empty slots
        ExportActivity export = editor(editor);
        // A real image in the cropper's folder gives each slot a valid file for the export.
        File crop = new File(StorageDirProvider.getDir(activity), ".Crop/a.jpg"); // where the cropper saves
        crop.getParentFile().mkdirs();
        Files.copy(new File(fx.root, "Party/a.jpg").toPath(), crop.toPath());
        // One crop per required image; the count depends on which template opened at grid position
        // 0.
        String[] crops = new String[fx.app.requiredImageCount];
        Arrays.fill(crops, crop.getPath());
        TemplateFixtures.fill(export, crops);
        // The share screen is built from the export's intent, then left with back.
        Robolectric.buildActivity(SlideShareActivity.class, TemplateFixtures.export(export, 0)).setup().get().onBackPressed();
        fx.app.loadImageFolders(); // back through the start screen, which reloads the photo folders
        GridView grid = list();
        // Photo counts are 2, 3 and 4, so this always names a different template that exists.
        String other = fx.app.requiredImageCount == 2 ? "3" : "2";
        // AppData.photoNumbers holds each grid entry's photo count as a string, so indexOf gives
        // that template's position.
        PhotoActivity again = preview(grid, AppData.photoNumbers.indexOf(other));
        touch(again.downloadButton);
        // All three templates name the same cake.zip, already unpacked here, and no download
        // dialog shows.
        assertFalse(again.dialog.isShowing());
        export = editor(shadowOf(fx.app).getNextStartedActivity());
        assertFalse(again.isFinishing());
        assertEquals("This requires " + other + " images", export.requiredCountText.getText().toString());
        // The slots are reset to as many empty strings as the new template needs.
        assertEquals(Collections.nCopies(Integer.parseInt(other), ""), ExportActivity.selectedPaths);
        assertTrue(fx.app.selectedImages.isEmpty());
        assertFalse(export.leftAdapter.folderNames.contains(".Crop")); // a hidden folder
    }

    private static ExportActivity editor(Intent intent) throws Exception {
        ExportActivity editor = Robolectric.buildActivity(ExportActivity.class, intent).setup().get();
        // The editor is returned only after its count text is filled, when its slots are ready.
        waitFor(() -> editor.requiredCountText.getText().length() > 0);
        return editor;
    }
}

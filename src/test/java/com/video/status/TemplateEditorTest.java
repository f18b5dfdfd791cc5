/*
 * Drives the template editor screen under Robolectric with native graphics. It picks a gallery
 * folder, crops photos into the template's two slots, exports at each quality and checks the
 * output with ffprobe, swaps in a cut music track, and backs out of the screen. Each test builds
 * fresh fixtures, points the application at the unzipped template with two required images, then
 * opens the screen. Slot state lives in ExportActivity statics that outlive a screen, so the tests
 * read them directly. Tear-down stops the fixtures' local server.
 */
package com.video.status;

import static com.video.status.TemplateFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import app.adapter.SavedAdapter;
import com.video.slideshow.Activity.CreationActivity;
import com.video.slideshow.Activity.SlideShareActivity;
import com.video.slideshow.Activity.TuneActivity;
import com.video.status.activity.ExportActivity;
import com.video.status.activity.PhotoActivity;
import com.video.status.crop.CutActivity;
import com.video.status.view.VerticalSlidingPanel.SlideState;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import model.MusicData;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import storage.StorageDirProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateEditorTest {
    /**
     * A fresh directory per test holds the served files, the template and the device photos.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TemplateFixtures fx;
    private ExportActivity activity;
    private ActivityController<ExportActivity> controller;

    @Before
    public void setUp() throws Exception {
        fx = new TemplateFixtures(tmp.getRoot());
        fx.devicePhotos();
        // The editor reads the template folder and the slot count from the application, so both
        // must be set before the screen opens.
        fx.app.templatePath = fx.template.getPath();
        fx.app.requiredImageCount = 2;
        open();
    }

    // The editor, once its slots are loaded; each export empties them.
    private void open() throws Exception {
        // visible() attaches the window, so the recyclers lay out children that the tests can
        // fetch with getChildAt.
        activity = (controller = Robolectric.buildActivity(ExportActivity.class).setup().visible()).get();
        // The count text is filled only once the slots are loaded, so it is polled for rather than
        // assumed ready after setup.
        waitFor(() -> activity.requiredCountText.getText().length() > 0);
        layout();
    }

    @After
    public void tearDown() {
        fx.server.stop();
    }

    private static void layout() {
        // Runs main-looper work posted within the next 100 ms of fake time, enough for pending
        // layout passes and posted updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String photo(String name) {
        // Device photos sit under the temporary root, for example Party/a.jpg.
        return new File(fx.root, name).getPath();
    }

    // The photo tapped in the editor, cropped for the current slot: the size saved.
    private BitmapFactory.Options crop(boolean full) throws Exception {
        // After switching to Party, the first right-hand tile is a.jpg; its thumbnail loads later,
        // so the click waits for the drawable.
        View tile = activity.rightRecycler.getChildAt(0);
        waitFor(() -> ((ImageView) tile.findViewById(R.id.itemImg2)).getDrawable() != null);
        tile.findViewById(R.id.itemView5).performClick();
        // The tile opens the cropper for result with request code 100 and the photo's URI under
        // "mUrl".
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(Uri.parse(photo("Party/a.jpg")), started.intent.getParcelableExtra("mUrl"));
        // The cropper is built from the recorded intent, because Robolectric records started
        // activities without launching them.
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, started.intent).setup().visible().get();
        // In either mode the saved crop takes the current slot's size from CONFIG: 320x240 for
        // slot 0, then 240x320 for slot 1 in full mode.
        if (full) {
            cut.fullModeButton.performClick();
            cut.zoomSeekBar.setProgress(20);
            // setProgress alone does not fire onStopTrackingTouch, so the listener is invoked here
            // as the end of a drag would do.
            shadowOf(cut.zoomSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(cut.zoomSeekBar);
            layout();
        }
        cut.doneButton.performClick();
        // Done saves the crop and then finishes; waiting for finishing ensures the result is set
        // before it is read.
        waitFor(cut::isFinishing);
        // The cropper's result is handed to the editor by hand, since the two activities were
        // built separately.
        shadowOf(activity).receiveResult(started.intent, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the saved file's dimensions, without decoding its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(cut).getResultIntent().getStringExtra("cropUrl"), size);
        return size;
    }

    @Test
    public void theEditorFillsItsSlotsWithCroppedPhotos() throws Exception {
        assertEquals("This requires 2 images", activity.requiredCountText.getText().toString());
        // Done with unfilled slots is refused with a toast.
        activity.findViewById(R.id.doneGallery).performClick();
        assertEquals("Please select all image first!", ShadowToast.getTextOfLatestToast());

        // The left list opens on Cake with its one photo; its second entry is Party with two.
        assertEquals("Cake", fx.app.selectedFolder);
        assertEquals(1, activity.rightRecycler.getChildCount());
        activity.leftRecycler.getChildAt(1).findViewById(R.id.itemView5).performClick();
        layout();
        assertEquals("Party", fx.app.selectedFolder);
        assertEquals(2, activity.rightRecycler.getChildCount());

        BitmapFactory.Options crop = crop(false);
        // The first crop matches slot 0's 320x240.
        assertEquals(320 + "x" + 240, crop.outWidth + "x" + crop.outHeight);
        layout();
        // Once the first slot is filled, the current slot index moves on to 1.
        assertEquals(1, ExportActivity.selectedIndex);
        View first = activity.selectedRecycler.getChildAt(0);
        View second = activity.selectedRecycler.getChildAt(1);
        // The filled first slot shows its image; the still-empty second hides the image and shows
        // its frame.
        assertEquals(View.VISIBLE, first.findViewById(R.id.itemImg4).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.itemImg4).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.itemFrame1).getVisibility());

        BitmapFactory.Options full = crop(true);
        assertEquals(240 + "x" + 320, full.outWidth + "x" + full.outHeight);
        // The second slot now holds a path instead of the empty placeholder.
        assertNotEquals("", ExportActivity.selectedPaths.get(1));

        // turned, the screen is made again with its two slots and both picks
        activity = controller.recreate().get();
        waitFor(() -> activity.requiredCountText.getText().length() > 0);
        assertEquals("This requires 2 images", activity.requiredCountText.getText().toString());
        // selectedPaths is static and survives recreation, so the new screen must neither pad nor
        // append to it: it still has two entries, none empty.
        assertEquals(2, ExportActivity.selectedPaths.size());
        assertFalse(ExportActivity.selectedPaths.contains(""));
    }

    private File video(Intent share) {
        // The share screen gets the video's path in EXTRA_TEXT, and the file must sit in the app's
        // video directory.
        assertEquals(SlideShareActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(StorageDirProvider.videoDir, video.getParentFile());
        return video;
    }

    @Test
    public void theExportAtEachQualityMakesAnMp4AndOpensTheShareScreen() throws Exception {
        long[] sizes = new long[3];
        for (int quality = 0; quality < 3; quality++) {
            // Each export empties the slots, so every round after the first reopens the editor
            // before filling it again.
            if (quality > 0) {
                open();
            }
            // fill skips the gallery and cropper; the 400x300 and 200x200 photos are both scaled
            // to 320x240 by CONFIG's filter.
            fill(activity, photo("Party/a.jpg"), photo("Cake/c.jpg"));
            File video = video(export(activity, quality));
            // After finishing, the progress text shows a positive whole percentage such as "100%".
            assertTrue(activity.progressText.getText().toString().matches("[1-9][0-9]*%"));
            // Both images come out at 320x240, over the template's 22050 Hz song.
            assertEquals("h264,320,240\naac,22050", probe("stream=codec_name,width,height,sample_rate", video));
            // CONFIG's "-t 2" caps the clip at 2 s, allowing 0.1 s either way.
            assertEquals(2.0, Double.parseDouble(probe("format=duration", video)), 0.1);
            sizes[quality] = video.length();
            video.delete(); // the next export may come within the same second, under the same name
        }
        // Quality index 0 gives the largest file and 2 the smallest, each strictly smaller than
        // the one before.
        assertTrue(sizes[0] > sizes[1] && sizes[1] > sizes[2]);

        // Without song.mp3 the template's audio input is gone and the export fails: no share
        // screen opens, only a failure toast.
        new File(fx.template, "song.mp3").delete();
        open();
        fill(activity, photo("Party/a.jpg"), photo("Cake/c.jpg"));
        assertNotEquals(SlideShareActivity.class.getName(), export(activity, 0).getComponent().getClassName());
        assertEquals(activity.getString(R.string.export_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicCutInTheCutterIsLoopedOverTheClipAndUsed() throws Exception {
        // The music button opens the cutter for result with request code 101.
        activity.findViewById(R.id.musicGallery).performClick();
        IntentForResult tune = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TuneActivity.class.getName(), tune.intent.getComponent().getClassName());
        assertEquals(101, tune.requestCode);
        // what the cutter hands back: a 1 s track at 44.1 kHz (the template's song is at 22.05 kHz)
        MusicData music = new MusicData();
        music.path = photo("Mom's cut.mp3");
        music.durationMs = 1000;
        // A real 1 s, 44.1 kHz file is written where the cutter's result points.
        ffmpeg(new File(music.path), "-f", "lavfi", "-i", "sine=duration=1", "-ar", "44100");
        // The editor takes the pick from the application's musicData; the result intent it
        // receives is empty.
        fx.app.musicData = music;
        shadowOf(activity).receiveResult(tune.intent, Activity.RESULT_OK, new Intent());
        assertTrue(fx.app.useCustomAudio);
        // The 1 s track is repeated into audio.mp3 until it runs past the 2 s clip, ending near 3
        // s.
        assertEquals(3.0, Double.parseDouble(probe("format=duration", new File(StorageDirProvider.getAudioDir(activity), "audio.mp3"))), 0.2);

        fill(activity, photo("Party/a.jpg"), photo("Party/b.jpg"));
        File video = video(export(activity, 2));
        // A sample rate of 44100 instead of 22050 shows the cut track replaced the template's
        // song.
        assertEquals("h264,320,240\naac,44100", probe("stream=codec_name,width,height,sample_rate", video));
        assertEquals(2.0, Double.parseDouble(probe("format=duration", video)), 0.1);
        // the media scanner lists it in My creations (which the start screen opens with a plain Intent)
        layout();
        // The creations screen is built separately; it lists what the media scanner recorded.
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        layout();
        assertEquals(1, creations.recyclerView.getAdapter().getItemCount());
        // The 2 s export is shown as 00:02.
        assertEquals("00:02", ((SavedAdapter.SavedViewHolder) creations.recyclerView.findViewHolderForAdapterPosition(0)).durationText.getText().toString());

        // a track cut under half a second comes back 0 s long: the list stops after 101 repeats
        music.durationMs = 0;
        shadowOf(activity).receiveResult(tune.intent, Activity.RESULT_OK, new Intent());
        // A zero duration never adds length, so the cap is what keeps the audio list file finite.
        assertEquals(102, Files.readAllLines(new File(StorageDirProvider.getAudioListDir(activity), "audio.txt").toPath()).size());
    }

    @Test
    public void backFromTheEditorClearsTheSlots() throws Exception {
        new File(fx.template, "system_log.json").delete(); // a config that can't be read: the crop keeps its last size
        open();
        // Only one of the two slots is filled, which leaves the current index at 1.
        fill(activity, photo("Party/a.jpg"));
        View handle = activity.findViewById(R.id.noUse2);
        // Dragging the handle up from y 300 to y 100 expands the panel.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        assertEquals(SlideState.EXPANDED, activity.slidingPanel.slideState);
        assertEquals(View.GONE, activity.galleryLayout.getVisibility());
        // While the panel is expanded, the gallery row is hidden and the gallery adapter is in
        // unlimited mode.
        assertTrue(activity.galleryAdapter.unlimited);
        // Cleared here, so the check after the second back proves that leaving the editor sets it
        // to true again.
        PhotoActivity.canStartDownload = false;

        activity.onBackPressed(); // first only collapses the panel
        assertEquals(SlideState.COLLAPSED, activity.slidingPanel.slideState);
        assertEquals(View.VISIBLE, activity.galleryLayout.getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals(1, ExportActivity.selectedIndex);

        // The second back finishes the screen and clears every static slot list, the index and the
        // application's selection.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(ExportActivity.selectedPaths.isEmpty() && ExportActivity.imagePaths.isEmpty() && ExportActivity.displayPaths.isEmpty());
        assertEquals(0, ExportActivity.selectedIndex);
        assertTrue(fx.app.selectedImages.isEmpty());
        assertTrue(PhotoActivity.canStartDownload);
    }
}

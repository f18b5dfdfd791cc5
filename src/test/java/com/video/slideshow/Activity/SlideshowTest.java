/*
 * End-to-end Robolectric tests follow a slideshow from picking photos, through reordering and
 * previewing with a frame and cut music, to rendering, listing and sharing the video. Photos are
 * made and the rendered video is measured by running the ffmpeg and ffprobe executables through
 * ProcessBuilder, so both must be on the PATH. The video is checked by its length and by sampled
 * pixel colours. The screens share state through the application singleton (selected images,
 * music, image duration, frame, change indices), which the helpers read and write directly. Work
 * on other threads is awaited by polling while draining the main looper, and native graphics mode
 * makes drawing and bitmap decoding real rather than stubbed.
 */
package com.video.slideshow.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SavedAdapter;
import app.adapter.SelectPicAdapter;
import com.android.internal.os.BackgroundThread;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.SplashActivity;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import com.video.slideshow.Service.ImageCreatorService;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import mediastore.MediaStoreProvider;
import model.MusicData;
import model.PhotoItem;
import storage.StorageDirProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static MyApplication app() {
        return MyApplication.instance;
    }

    private static byte[] run(String... command) throws Exception {
        // Reads all of stdout before waiting, so the child cannot stall on a full output pipe. A
        // non-zero exit code fails the test.
        Process p = new ProcessBuilder(command).start();
        byte[] out = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return out;
    }

    // A JPEG of one colour, 640x480.
    private String photo(String color) throws Exception {
        File file = new File(tmp.getRoot(), color + ".jpg");
        // The lavfi colour source renders the named colour at 640x480, and one frame is written as
        // a JPEG because of the .jpg name.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=" + color + ":s=640x480", "-frames:v", "1", file.getPath());
        return file.getPath();
    }

    private static void select(String... paths) {
        for (String path : paths) {
            // Only the path is set, and items are appended, so repeated calls add to whatever is
            // already selected.
            PhotoItem photo = new PhotoItem();
            photo.path = path;
            app().selectedImages.add(photo);
        }
    }

    private static List<String> paths() {
        List<String> paths = new ArrayList<>();
        app().selectedImages.forEach(photo -> paths.add(photo.path));
        return paths;
    }

    private static void idle() {
        // Advances the paused main looper clock by 100 ms, running tasks due within that span,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 3000 rounds of 10 ms, about 30 s. The sleep lets other threads progress, and the
        // idle runs what they posted back to the main thread; the final assert fails if the
        // condition never held.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View removeButton(SLideAlbum album, int row) {
        RecyclerView strip = album.findViewById(R.id.albumStrip);
        // The cast assumes the album strip uses the photo adapter's holder, and the row must
        // already be laid out.
        return ((SelectPicAdapter.SelectPicViewHolder) strip.findViewHolderForAdapterPosition(row)).removeButton;
    }

    private static Intent picked(String... paths) {
        // The first URI starts the clip with an empty label and the rest are added as items, like
        // a multiple-selection result. At least one path is required.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(paths[0])));
        for (int i = 1; i < paths.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    @Test
    public void picksPhotosAndRemovesOneDownToThreeInEditMode() throws Exception {
        SLideAlbum album = Robolectric.buildActivity(SLideAlbum.class).setup().get();
        album.findViewById(R.id.albumAdd).performClick();
        // Add asks for content with multiple selection allowed.
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        String[] photos = {photo("red"), photo("lime"), photo("blue"), photo("white")};
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, picked(photos));
        idle();
        // Removing row 1, the lime photo, leaves red, blue, white.
        removeButton(album, 1).performClick();
        idle();
        assertEquals(Arrays.asList(photos[0], photos[2], photos[3]), paths());
        // outside edit mode three photos can still go
        assertEquals(View.VISIBLE, removeButton(album, 0).getVisibility());
        // The removal outside edit mode showed no warning toast.
        assertNull(ShadowToast.getLatestToast());
        album.findViewById(R.id.albumNext).performClick();
        assertEquals(ReArrangeActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        // The extra switches the album into edit mode. It sees the same selection through the
        // application, so three photos are already there.
        SLideAlbum edit = Robolectric.buildActivity(SLideAlbum.class, new Intent().putExtra("extra_from_preview", true)).setup().get();
        edit.findViewById(R.id.albumAdd).performClick();
        // A single pick arrives as intent data rather than ClipData; lime is appended, giving four
        // photos.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(photos[1]))));
        idle();
        assertEquals(4, app().selectedImages.size());
        assertEquals(View.VISIBLE, removeButton(edit, 2).getVisibility());
        // Removing row 2, white, leaves red, blue, lime. Down at three photos, edit mode warns
        // with a toast and hides the remove buttons.
        removeButton(edit, 2).performClick();
        idle();
        assertEquals(Arrays.asList(photos[0], photos[2], photos[1]), paths());
        assertEquals(1, app().minChangedIndex);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("At least 3 images require"));
        assertEquals(View.GONE, removeButton(edit, 0).getVisibility());
        // In edit mode Next returns RESULT_OK and finishes instead of opening another screen.
        edit.findViewById(R.id.albumNext).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());

        // the next slideshow, from the start screen's button, starts with no photos
        SLideAlbum next = Robolectric.buildActivity(SLideAlbum.class, startScreen(R.id.splashSlideshow)).setup().get();
        // The album reached from the start screen holds nothing, so that path empties the earlier
        // selection.
        assertEquals(0, next.adapter.getItemCount());
    }

    // What the start screen's button opens (the storage permission granted).
    private static Intent startScreen(int button) {
        // With the permission granted up front, the button can go straight to its screen rather
        // than asking first.
        shadowOf(app()).grantPermissions(SplashActivity.STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(button).performClick();
        // Only the intent is returned; the caller builds the activity from it.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void dragReordersDoneOpensThePreviewAndFromThePreviewDoneAndBackReturnOk() throws Exception {
        String red = photo("red"), lime = photo("lime"), blue = photo("blue");
        select(red, lime, blue);
        ReArrangeActivity rearrange = Robolectric.buildActivity(ReArrangeActivity.class).setup().get();
        idle();
        RecyclerView list = rearrange.recyclerView;
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder third = list.findViewHolderForAdapterPosition(2);
        // The drag is simulated by calling the touch callback directly: onMove from position 0 to
        // 2, then onMoved with those positions.
        assertTrue(rearrange.touchCallback.onMove(list, first, third));
        rearrange.touchCallback.onMoved(list, first, 0, third, 2, 0, 0);
        // the view was told of the swap: the rows changed places
        assertEquals(0, third.getAdapterPosition());
        assertEquals(2, first.getAdapterPosition());
        // A null holder with state 0 ends the drag. The selection is then blue, lime, red, the
        // first and third swapped, with minChangedPosition 0.
        rearrange.touchCallback.onSelectedChanged(null, 0);
        idle();
        assertEquals(Arrays.asList(blue, lime, red), paths());
        assertEquals(0, app().minChangedPosition);
        assertEquals(3, list.getChildCount());
        // Done in the normal flow opens the preview, finishes this screen and clears
        // isRearranging.
        rearrange.toolbar.getMenu().performIdentifierAction(R.id.menDone, 0);
        assertEquals(Slide2Activity.class.getName(), shadowOf(rearrange).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rearrange.isFinishing());
        assertFalse(app().isRearranging);

        // Pass 0 leaves with Done and pass 1 with back; from the preview, both return RESULT_OK
        // and start nothing.
        for (int back = 0; back < 2; back++) {
            ReArrangeActivity fromPreview = Robolectric.buildActivity(ReArrangeActivity.class,
                    new Intent().putExtra("extra_from_preview", true)).setup().get();
            idle();
            if (back == 0) {
                fromPreview.toolbar.getMenu().performIdentifierAction(R.id.menDone, 0);
            } else {
                fromPreview.onBackPressed();
            }
            assertEquals(Activity.RESULT_OK, shadowOf(fromPreview).getResultCode());
            assertTrue(fromPreview.isFinishing());
            assertNull(shadowOf(fromPreview).getNextStartedActivity());
        }
    }

    // The host's part of Save: starts the frame service, then the save screen, and waits for it.
    private static SlideDwnActivity save(Activity preview) throws Exception {
        // The service runs first, from the intent Save started, with flags 0 and start id 1. The
        // save screen is then built from the started activity intent and left to finish itself.
        Robolectric.buildService(ImageCreatorService.class, shadowOf(preview).getNextStartedService()).create().startCommand(0, 1);
        SlideDwnActivity saving = Robolectric.buildActivity(SlideDwnActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        waitFor(saving::isFinishing);
        return saving;
    }

    // The video's length in seconds, and its pixel at x, y (RGB) at the given second.
    private static double length(String video) throws Exception {
        // csv=p=0 makes ffprobe print only the duration number, which trim() cleans of the line
        // end.
        return Double.parseDouble(new String(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video)).trim());
    }

    private static void assertPixel(String video, double at, int x, int y, int... rgb) throws Exception {
        // Decodes one frame at the given second into raw rgb24 on stdout, three bytes per pixel.
        byte[] frame = run("ffmpeg", "-v", "error", "-ss", String.valueOf(at), "-i", video, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        for (int i = 0; i < 3; i++) {
            // The offset assumes a frame row of ImageCreatorService.SIZE pixels: for x=5, y=5 it
            // is (5*SIZE+5)*3 + i. & 0xff turns the signed byte into 0..255, and the tolerance of
            // 40 absorbs compression error.
            assertEquals(rgb[i], frame[(y * ImageCreatorService.SIZE + x) * 3 + i] & 0xff, 40);
        }
    }

    @Test
    public void previewSettingsMusicCutAndSaveMakeTheVideoThenItIsShared() throws Exception {
        // The media provider must be registered before the music pick and the scan of the saved
        // video.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // a folder in this test's external storage, which the FileProvider shares (the static has the first test's)
        StorageDirProvider.appDirectory = (StorageDirProvider.videoDir = new File(Environment.getExternalStorageDirectory(), "videos")).getPath();
        select(photo("red"), photo("lime"), photo("blue"));
        Slide2Activity preview = Robolectric.buildActivity(Slide2Activity.class).setup().get();
        MusicData bundled = app().musicData;
        // The application starts with bundled music of about 3030 ms, within 30 ms.
        assertEquals(3030, bundled.durationMs, 30);
        assertEquals(0, preview.current);
        // Two seconds of main looper time move the preview from slide 0 to slide 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, preview.current);

        ((SeekBar) preview.findViewById(R.id.slideSeconds)).setProgress(2);
        assertEquals(3F, app().imageDuration, 0);
        preview.findViewById(R.id.slideFrame).performClick();
        assertEquals(R.drawable.slide_frame, app().frame);

        preview.findViewById(R.id.slideMusic).performClick();
        Intent cut = shadowOf(preview).getNextStartedActivityForResult().intent;
        // The music button starts the cut screen for a result; the test builds that screen itself
        // from the same intent.
        TuneActivity tune = Robolectric.buildActivity(TuneActivity.class, cut).setup().get();
        // the track picked as the media provider's item
        ContentValues track = new ContentValues();
        // The picked track is a new audio row whose DATA is the bundled file, so the cut screen
        // resolves the content URI through the provider.
        track.put(MediaStore.Audio.Media.DATA, bundled.path);
        track.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        shadowOf(tune).receiveResult(shadowOf(tune).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track)));
        waitFor(() -> tune.maxPos > 0);
        tune.findViewById(R.id.tuneSave).performClick();
        waitFor(tune::isFinishing);
        // The cut screen's result goes back to the preview. The preview then uses the new cut file
        // as its music and shows that file's name.
        shadowOf(preview).receiveResult(cut, Activity.RESULT_OK, shadowOf(tune).getResultIntent());
        assertNotEquals(bundled.path, app().musicData.path);
        assertEquals(new File(app().musicData.path).getName(), ((TextView) preview.findViewById(R.id.slideMusicName)).getText().toString());
        // a next pick whose file was deleted says so, and no earlier pick is loaded in its place
        TuneActivity again = Robolectric.buildActivity(TuneActivity.class, cut).setup().get();
        // The same values are reused with the path of a file that was never created.
        track.put(MediaStore.Audio.Media.DATA, new File(tmp.getRoot(), "deleted.mp3").getPath());
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track)));
        // Polls until some alert dialog other than the progress dialog is the latest one shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != again.progressDialog);
        assertEquals("The file could not be read.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(again.soundFile);

        // Edit and rearrange are both started for a result carrying the from-preview extra.
        for (int id : new int[] {R.id.slideEdit, R.id.slideRearrange}) {
            preview.findViewById(id).performClick();
            assertTrue(shadowOf(preview).getNextStartedActivityForResult().intent.hasExtra("extra_from_preview"));
        }

        preview.findViewById(R.id.slideSave).performClick();
        SlideDwnActivity saving = save(preview);
        assertEquals("100%", ((TextView) saving.findViewById(R.id.saveProgress)).getText().toString());
        Intent shown = shadowOf(saving).getNextStartedActivity();
        assertEquals(SlideShareActivity.class.getName(), shown.getComponent().getClassName());
        String video = shown.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(StorageDirProvider.videoDir, new File(video).getParentFile());
        // Three photos at three seconds each make 9 s, within 0.1 s.
        assertEquals(3 * 3, length(video), 0.1);
        assertPixel(video, 0.5, 5, 5, 0xe9, 0x1e, 0x63); // the frame
        // The middle of the frame still shows the first photo's red at half a second.
        assertPixel(video, 0.5, 240, 240, 255, 0, 0);
        // the media scanner lists it in My creations
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class, startScreen(R.id.splashCreations)).setup().get();
        idle();
        SavedAdapter.SavedViewHolder row = (SavedAdapter.SavedViewHolder) creations.recyclerView.findViewHolderForAdapterPosition(0);
        // The list title is the file name without .mp4, and its duration reads 00:09.
        assertEquals(new File(video).getName().replace(".mp4", ""), row.titleText.getText().toString());
        assertEquals("00:09", row.durationText.getText().toString());

        SlideShareActivity share = Robolectric.buildActivity(SlideShareActivity.class, shown).setup().get();
        // The share screen plays the saved path at once.
        assertEquals(video, shadowOf(share.videoView).getVideoPath());
        assertTrue(share.videoView.isPlaying());
        share.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's file provider authority, not a file URI.
        assertEquals("content", uri.getScheme());
        assertEquals(share.getString(R.string.file_provider_authority), uri.getAuthority());
    }

    @Test
    public void withoutAFrameThePhotosFillTheVideo() throws Exception {
        select(photo("red"), photo("lime"));
        // Two photos at one second each.
        app().imageDuration = 1;
        Slide2Activity preview = Robolectric.buildActivity(Slide2Activity.class).setup().get();
        File song = new File(tmp.getRoot(), "Mom's song.mp3"); // a quote in the music's name
        // The bundled music is copied to a name with an apostrophe, and musicData is pointed at
        // the copy, so the save must cope with the quote.
        Files.copy(new File(app().musicData.path).toPath(), song.toPath());
        app().musicData.path = song.getPath();
        preview.findViewById(R.id.slideSave).performClick();
        String video = shadowOf(save(preview)).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // Two photos at one second make 2 s; with no frame, the first photo's red reaches the
        // corner pixel.
        assertEquals(1 * 2, length(video), 0.1);
        assertPixel(video, 0.5, 5, 5, 255, 0, 0);
        assertPixel(video, 1.5, 5, 5, 0, 255, 0); // the last photo has its second
    }

    @Test
    public void aFailingFfmpegRunShowsTheToastAndClosesTheSaveScreen() throws Exception {
        // The stored ffmpeg path names the Unix false command, which exits non-zero, so the render
        // run fails.
        app().getSharedPreferences("settings", 0).edit().putString("ffmpeg_path", "false").commit();
        app().musicData = new MusicData();
        app().musicData.path = "song.mp3";
        // The save screen starts with no intent extras and relative music, and failure must still
        // end it.
        SlideDwnActivity saving = Robolectric.buildActivity(SlideDwnActivity.class).setup().get();
        waitFor(saving::isFinishing);
        // The failure shows this toast, and no share screen is started.
        assertEquals("Device Does not Support. Please Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(saving).getNextStartedActivity());
    }
}

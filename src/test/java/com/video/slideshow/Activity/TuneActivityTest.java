/*
 * Robolectric tests of the audio cut screen load MP3 tones made by ffmpeg in a temporary folder
 * and move the start and end markers by touch on the waveform. They then save the cut and check
 * it. A 3 s span must be written to the app's audio folder, registered in the media provider and
 * set as the application's music. Non-MP3 input must be refused by both AudioCutter.create and the
 * screen. Cancelling the progress dialog must stop a pending load and close the screen. A cut of
 * 512 bytes or less must fail with no file left. Loading and saving run off the main thread, so
 * each test polls with waitFor while draining the main looper.
 */
package com.video.slideshow.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import audio.AudioCutter;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import mediastore.MediaStoreProvider;
import model.MusicData;
import storage.StorageDirProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TuneActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Registered before each test so the save's insert and the query of the returned URI reach
        // a provider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
    }

    private static String run(String... command) throws Exception {
        // Merging stderr into stdout lets one read drain both, and the text becomes the assertion
        // message when the exit code is not zero.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    // A 6 s tone, 128 kbit/s (ffmpeg adds an ID3v2 tag and an Info frame).
    private File tone(String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // A 440 Hz sine for six seconds, encoded with libmp3lame at 128 kbit/s.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=6", "-c:a", "libmp3lame", "-b:a", "128k", file.getPath());
        return file;
    }

    private static TuneActivity open(File file) {
        // The file URI is set as the intent data, the way a picker's result would be.
        return Robolectric.buildActivity(TuneActivity.class, new Intent().setData(Uri.fromFile(file))).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 2000 rounds of 10 ms, about 20 s, before the final assert fails.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Drags from one fraction of the waveform's width to another.
    private static void drag(TuneActivity activity, float from, float to) {
        // The positions are fractions of the laid-out width, so the view must already have a width
        // above zero.
        int width = activity.waveformView.getWidth();
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {from * width, to * width, to * width};
        for (int i = 0; i < 3; i++) {
            // DOWN at the start point, then MOVE and UP at the end point, all with the same time
            // stamp, y fixed at 10 and no meta state.
            activity.waveformView.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], xs[i], 10, 0));
        }
    }

    @Test
    public void cutsTheChosenSpanAndHandsItBackAsTheMusic() throws Exception {
        TuneActivity activity = open(tone("song.mp3"));
        waitFor(() -> activity.maxPos > 0);
        // Once loaded, the span covers the whole file: start 0, end at maxPos, about 6000 ms
        // within 60.
        assertEquals(0, activity.startPos);
        assertEquals(activity.maxPos, activity.endPos);
        assertEquals(6000, activity.waveformView.posToMillisecs(activity.maxPos), 60);
        assertTrue(activity.waveformView.getWidth() > 0);

        // The first drag takes the start marker from near the left edge to 25%, and the second
        // takes the end marker from near the right edge to 75%. That leaves 25% to 75% of 6 s,
        // which is 3 s.
        drag(activity, 0.01f, 0.25f);
        drag(activity, 0.99f, 0.75f);
        activity.findViewById(R.id.tuneSave).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MusicData music = MyApplication.instance.musicData;
        assertEquals(StorageDirProvider.getAudioDir(activity), new File(music.path).getParentFile());
        // The stored duration is exactly 3000 ms, while the file's measured length only needs to
        // be within 0.1 s.
        assertEquals(3000, music.durationMs);
        assertEquals(3.0, Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", music.path)), 0.1);
        // The result intent's data is a media row holding the cut file's path and audio/mpeg.
        Cursor row = activity.getContentResolver().query(shadowOf(activity).getResultIntent().getData(), null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(music.path, row.getString(row.getColumnIndexOrThrow("_data")));
        assertEquals("audio/mpeg", row.getString(row.getColumnIndexOrThrow("mime_type")));
    }

    @Test
    public void aFileThatIsNotMp3IsNotLoaded() throws Exception {
        File wav = new File(tmp.getRoot(), "tone.wav");
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", wav.getPath());
        File text = tmp.newFile("text.mp3");
        // The .mp3 name hides plain text, repeated 50 times.
        Files.writeString(text.toPath(), "no MPEG audio frames in here, just words\n".repeat(50));
        // This listener always returns true, so create never stops on its account; a null can only
        // mean the input was refused.
        AudioCutter.ProgressListener goOn = fraction -> true;
        assertNull(AudioCutter.create(wav.getPath(), goOn));
        assertNull(AudioCutter.create(text.getPath(), goOn));

        TuneActivity activity = open(wav);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);
        // The message names the refused extension, nothing is loaded, and the screen stays open.
        assertEquals("Only MP3 files can be cut, not wav", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(activity.soundFile);
        assertEquals(0, activity.maxPos);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancellingTheLoadClosesTheScreen() throws Exception {
        // The tone's bytes are read before the pipe exists, ready to be written into it.
        byte[] mp3 = Files.readAllBytes(tone("song.mp3").toPath());
        // A named pipe holds the loader back until the dialog is cancelled.
        File pipe = new File(tmp.getRoot(), "slow.mp3");
        // mkfifo makes a named pipe; opening it for reading blocks until a writer opens it.
        run("mkfifo", pipe.getPath());
        TuneActivity activity = open(pipe);
        // Cancelling the dialog clears keepLoading while the loader is still blocked on the pipe.
        activity.progressDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.keepLoading);
        // Writing the tone releases the loader. Because keepLoading is already false, the screen
        // finishes with maxPos still 0.
        try (FileOutputStream out = new FileOutputStream(pipe)) {
            out.write(mp3);
        }
        waitFor(activity::isFinishing);
        assertEquals(0, activity.maxPos);
    }

    @Test
    public void aSaveOf512BytesOrLessShowsTheErrorAndLeavesNoFile() throws Exception {
        TuneActivity activity = open(tone("song.mp3"));
        waitFor(() -> activity.maxPos > 0);
        drag(activity, 0.99f, 0); // the end marker onto the start one: nothing to write
        // Both markers now sit at 0, so the span is empty.
        assertEquals(0, activity.endPos);
        activity.findViewById(R.id.tuneSave).performClick();
        // Waits until an alert other than the progress dialog is the latest one shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals(activity.getString(R.string.ri_save_error), shadowOf(error).getMessage().toString());
        // The error is shown, the audio folder is left empty, the screen stays open and no music
        // is set.
        assertEquals(0, StorageDirProvider.getAudioDir(activity).list().length);
        assertFalse(activity.isFinishing());
        assertNull(MyApplication.instance.musicData);
    }
}

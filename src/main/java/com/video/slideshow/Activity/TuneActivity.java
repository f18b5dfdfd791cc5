/*
 * Cuts a span out of a sound file. onCreate wires the waveform's touches and the play and save
 * buttons, then either loads the Intent's Uri or asks the picker and loads its answer through
 * onActivityResult. load settles on a local file, shows a cancellable progress dialog and starts
 * LoadSoundFileThread; touches, play and save do nothing until soundFile is non-null. startPos and
 * endPos are waveform columns, kept with startPos no greater than endPos by onTouch and turned
 * into milliseconds only when playing or saving. playFrom and stopPlayer share the one MediaPlayer
 * and the delayed stopPlayback task, and save stops playback before handing the span to
 * SaveAudioThread.
 */
package com.video.slideshow.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.Views.WaveformView;

import audio.AudioCutter;
import model.MusicData;
import slideshow.tools.LoadSoundFileThread;
import slideshow.tools.ProgressUpdateListener;
import slideshow.tools.SaveAudioThread;
import slideshow.tools.TuneCancelListener;
import storage.StorageDirProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The music cutter. The sound to cut is the Intent's data: a file Uri (Uri.fromFile) or a content
 * Uri, which is first copied into the temp folder. With no data the system picker is asked for an
 * audio file. The user moves the start and end markers on the waveform, plays from the start and
 * saves the span into the audio folder: SaveAudioThread sets RESULT_OK (the MediaStore Uri) and
 * MyApplication's music.
 */
public class TuneActivity extends Activity implements View.OnTouchListener {
    /**
     * Request code matched in onActivityResult; a result with any other code is ignored there.
     */
    private static final int REQUEST_PICK_AUDIO = 1;

    public WaveformView waveformView;
    public AudioCutter soundFile;
    public File sourceFile;
    public float density;
    public int maxPos;
    /**
     * -1 is never a valid position, so the first updateDisplay call always draws.
     */
    public int lastDisplayedStartPos = -1;
    public int lastDisplayedEndPos = -1;
    public boolean touchDragging;
    public int offset;
    public int offsetGoal;
    public int flingVelocity;
    /**
     * Marker positions in WaveformView columns; onTouch clamps each against the other so startPos
     * never exceeds endPos.
     */
    public int startPos;
    public int endPos;
    public boolean playing;
    public ProgressDialog progressDialog;
    public Handler handler;
    /**
     * Set true before each load; volatile so a write from the UI thread is visible to other
     * threads without locking.
     */
    public volatile boolean keepLoading;
    public long lastProgressTime;
    public MusicData musicData = new MusicData();
    /**
     * Fixed at ACTION_DOWN and kept for the rest of the gesture, so a drag never swaps markers
     * midway.
     */
    private boolean draggingStart;
    private MediaPlayer player;
    private TextView spanText;
    private Button playButton;

    /**
     * One shared instance, since Handler.removeCallbacks only removes the exact Runnable that was
     * posted.
     */
    private final Runnable stopPlayback = new Runnable() {
        @Override
        public void run() {
            stopPlayer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tune);
        handler = new Handler();
        density = getResources().getDisplayMetrics().density;
        waveformView = (WaveformView) findViewById(R.id.waveform);
        waveformView.setOnTouchListener(this);
        spanText = (TextView) findViewById(R.id.tuneSpan);
        playButton = (Button) findViewById(R.id.tunePlay);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playing) {
                    stopPlayer();
                } else if (soundFile != null) {
                    playFrom(startPos);
                }
            }
        });
        findViewById(R.id.tuneSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        // With data the sound is loaded straight away; otherwise the picker's answer arrives in
        // onActivityResult.
        if (getIntent().getData() != null) {
            load(getIntent().getData());
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), REQUEST_PICK_AUDIO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_AUDIO) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                load(data.getData());
            } else {
                // A cancelled or empty pick leaves nothing to cut, so the screen closes.
                finish();
            }
        }
    }

    private void load(Uri uri) {
        // A Uri with no scheme or with file: is read in place; any other scheme, such as content:,
        // is copied to a temp file first, since playFrom plays from a file path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            sourceFile = new File(uri.getPath());
        } else {
            // Named by its MIME type's extension, which the cutter goes by.
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            // Every content pick reuses the name picked.<extension>, so a new pick of the same
            // type overwrites the previous copy.
            sourceFile = new File(StorageDirProvider.getTempDirectory(this), "picked." + extension);
            try {
                copy(getContentResolver().openInputStream(uri), sourceFile);
            } catch (IOException e) {
                e.printStackTrace();
                sourceFile.delete(); // no earlier pick is loaded in its place
            }
        }
        keepLoading = true;
        lastProgressTime = 0;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.tune_loading);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new TuneCancelListener(this));
        progressDialog.show();
        new LoadSoundFileThread(this, new ProgressUpdateListener(this)).start();
    }

    private static void copy(InputStream in, File out) throws IOException {
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[65536];
            int n;
            // Copies in 64 KiB chunks until read returns -1 at the end of the stream; a read of 0
            // also ends the loop.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed here whether the copy finished or threw.
            in.close();
            os.close();
        }
    }

    /** A touch moves the marker nearer to it (the start one when both are under it and it goes left). */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (soundFile == null) {
            return false;
        }
        int pos = waveformView.xToPos(event.getX());
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDragging = true;
            // With start 100 and end 300, a touch at 150 takes the start marker and one at 250 the
            // end; with both at 200, a touch at 150 takes the start (it lies left of it) and 250
            // the end.
            draggingStart = Math.abs(pos - startPos) < Math.abs(pos - endPos) || pos < startPos;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchDragging = false;
            // Lifting the finger only ends the drag; the marker stays where the last move put it.
            return true;
        }
        if (draggingStart) {
            // Clamping keeps the markers from crossing: with start 100 and end 300, dragging the
            // start to 350 leaves both at 300.
            startPos = Math.min(pos, endPos);
        } else {
            endPos = Math.max(pos, startPos);
        }
        updateDisplay();
        return true;
    }

    public void updateDisplay() {
        // Skips the redraw and text update when neither marker moved, as when a move stays within
        // one column.
        if (startPos == lastDisplayedStartPos && endPos == lastDisplayedEndPos) {
            return;
        }
        waveformView.setSelection(startPos, endPos);
        // At 40 frames a second, positions 100 and 300 show as 2.5 and 7.5 seconds.
        spanText.setText(getString(R.string.tune_span, waveformView.posToMillisecs(startPos) / 1000.0,
                waveformView.posToMillisecs(endPos) / 1000.0));
        lastDisplayedStartPos = startPos;
        lastDisplayedEndPos = endPos;
    }

    /** Plays the source from position startPosition up to the end marker. */
    public void playFrom(int startPosition) {
        // Releases any player still running and drops its pending stop before a new one starts.
        stopPlayer();
        int startMs = waveformView.posToMillisecs(startPosition);
        try {
            player = new MediaPlayer();
            player.setDataSource(sourceFile.getAbsolutePath());
            player.prepare();
            player.seekTo(startMs);
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            // A source that can't be opened leaves the screen in the stopped state rather than
            // half playing.
            stopPlayer();
            return;
        }
        playing = true;
        playButton.setText(R.string.tune_stop);
        // Stops at the end marker: from 2500 ms to 7500 ms the stop runs after 5000 ms, and with
        // the start on the end marker it runs at once.
        handler.postDelayed(stopPlayback, waveformView.posToMillisecs(endPos) - startMs);
    }

    private void stopPlayer() {
        // Removing the posted stop first keeps an old timer from cutting off a later playback.
        handler.removeCallbacks(stopPlayback);
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
        playButton.setText(R.string.tune_play);
    }

    private void save() {
        if (soundFile == null) {
            return;
        }
        stopPlayer();
        int startMs = waveformView.posToMillisecs(startPos);
        int endMs = waveformView.posToMillisecs(endPos);
        String name = sourceFile.getName();
        // A source named song.mp3 gives song_ followed by the current milliseconds, so each save
        // gets a new name; a name without a dot is used whole.
        String title = (name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name) + "_" + System.currentTimeMillis();
        File outFile = new File(StorageDirProvider.getAudioDir(this), title + ".mp3");
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.tune_saving);
        // The user can't dismiss this dialog with back or an outside tap while the save runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The last argument is the span's length rounded to whole seconds: 2500 to 7500 ms gives
        // 5, 2500 to 3700 ms gives 1.
        new SaveAudioThread(this, outFile.getAbsolutePath(), startMs, endMs, Math.round((endMs - startMs) / 1000f), title).start();
    }

    /** The error dialog that SaveAudioThread shows for a failed save, with the given message. */
    public void showError(CharSequence message) {
        // Not cancellable, so only the OK button, which just closes it, dismisses the dialog.
        new AlertDialog.Builder(this, R.style.ActTheme10).setTitle(R.string.ri_error)
                .setMessage(message).setPositiveButton(R.string.ri_ok, null)
                .setCancelable(false).show();
    }

    @Override
    protected void onDestroy() {
        // Releases the player and removes any pending stop so the posted task can't run after the
        // screen is gone.
        stopPlayer();
        super.onDestroy();
    }
}

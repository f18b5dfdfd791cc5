/*
 * Plays a looping preview of the selected photos and edits the slideshow settings held on
 * MyApplication: seconds per photo, frame and music. A Handler advances the photos, and each step
 * posts the next one after imageDuration seconds. The edit, rearrange and music screens are
 * started for a result. A RESULT_OK from any of them redraws the labels and restarts the loop at
 * the first photo. Save starts ImageCreatorService and then the save screen.
 */
package com.video.slideshow.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import com.video.slideshow.Service.ImageCreatorService;

import audio.AudioCutter;
import model.MusicData;
import storage.StorageDirProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The preview and editor: shows the selected photos in turn and sets the seconds per photo, the
 * frame laid over them and the music (the bundled track until one is cut in TuneActivity). Edit
 * photos and Rearrange open their screens; Save starts the frames and the save screen.
 */
public class Slide2Activity extends Activity implements View.OnClickListener {
    private static final int REQUEST_MUSIC = 1;
    /**
     * Both edit screens share this code; onActivityResult does not tell the requests apart.
     */
    private static final int REQUEST_EDIT = 2;

    public MyApplication app;
    public ImageView preview;
    // The photo shown.
    public int current;
    public final Handler handler = new Handler();
    /**
     * The runnable calls show, which posts the runnable again; this keeps the loop going.
     */
    private final Runnable nextPhoto = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide2_activity);
        app = MyApplication.instance;
        preview = (ImageView) findViewById(R.id.slidePreview);
        // musicData must be set before showSettings runs, because it reads the music path.
        if (app.musicData == null) {
            useBundledMusic();
        }
        SeekBar seconds = (SeekBar) findViewById(R.id.slideSeconds);
        // The seek bar starts at 0 while durations start at 1 second. For example, 2.6 s rounds to
        // 3 and sets progress 2.
        seconds.setProgress(Math.round(app.imageDuration) - 1);
        seconds.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The new duration applies from the next scheduled step; the photo already shown
                // keeps its pending delay.
                app.imageDuration = progress + 1;
                showSettings();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        int[] buttons = {R.id.slideFrame, R.id.slideMusic, R.id.slideEdit, R.id.slideRearrange, R.id.slideSave};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        showSettings();
        show(0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.slideFrame) {
            // A frame value of -1 means no frame. Turning the frame on also draws it to the frame
            // file; turning it off only clears the id.
            if (app.frame == -1) {
                app.frame = R.drawable.slide_frame;
                // This must come after app.frame is set, because writeFrame draws app.frame.
                writeFrame();
            } else {
                app.frame = -1;
            }
            showSettings();
        } else if (id == R.id.slideMusic) {
            startActivityForResult(new Intent(this, TuneActivity.class), REQUEST_MUSIC);
        } else if (id == R.id.slideEdit) {
            startActivityForResult(new Intent(this, SLideAlbum.class).putExtra("extra_from_preview", true), REQUEST_EDIT);
        } else if (id == R.id.slideRearrange) {
            startActivityForResult(new Intent(this, ReArrangeActivity.class).putExtra("extra_from_preview", true), REQUEST_EDIT);
        } else {
            // The service is started before the save screen opens.
            startService(new Intent(this, ImageCreatorService.class));
            startActivity(new Intent(this, SlideDwnActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK may mean changed photos, order or music, so the labels are redrawn and the
        // loop restarts at photo 0.
        if (resultCode == RESULT_OK) {
            showSettings();
            show(0);
        }
    }

    // Shows photo index (from the first again past the last) and the next one after imageDuration.
    private void show(int index) {
        // Removing the pending step first keeps a single loop running when show is called again
        // from onCreate or onActivityResult.
        handler.removeCallbacks(nextPhoto);
        if (app.selectedImages.isEmpty()) {
            return;
        }
        // The modulo wraps around: with 3 photos, index 3 shows photo 0. It also keeps the index
        // in range after the selection shrinks.
        current = index % app.selectedImages.size();
        Glide.with(this).load(app.selectedImages.get(current).path).into(preview);
        // For example, imageDuration 2.0 gives a delay of 2000 ms.
        handler.postDelayed(nextPhoto, (long) (app.imageDuration * 1000));
    }

    /**
     * The frame label names the action: with no frame (-1) it offers to turn the frame on.
     */
    private void showSettings() {
        ((TextView) findViewById(R.id.slideSecondsText)).setText(getString(R.string.slide_seconds, Math.round(app.imageDuration)));
        ((TextView) findViewById(R.id.slideMusicName)).setText(new File(app.musicData.path).getName());
        ((TextView) findViewById(R.id.slideFrame)).setText(app.frame == -1 ? R.string.slide_frame_on : R.string.slide_frame_off);
    }

    // The frame drawable drawn at the video's size into the frame file.
    private void writeFrame() {
        // A square bitmap, ImageCreatorService.SIZE pixels on each side, is drawn with the frame
        // drawable stretched over it.
        Bitmap bitmap = Bitmap.createBitmap(ImageCreatorService.SIZE, ImageCreatorService.SIZE, Bitmap.Config.ARGB_8888);
        Drawable drawable = getResources().getDrawable(app.frame);
        drawable.setBounds(0, 0, ImageCreatorService.SIZE, ImageCreatorService.SIZE);
        drawable.draw(new Canvas(bitmap));
        // PNG keeps the drawable's transparent areas; the quality value has no effect for PNG.
        try (OutputStream out = new FileOutputStream(StorageDirProvider.getFrameFile(this))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // The bundled track, copied to the audio folder, is the music until one is cut.
    private void useBundledMusic() {
        // The copy is rewritten every time the bundled track is used.
        File file = new File(StorageDirProvider.getAudioDir(this), "sound_use.mp3");
        MusicData music = new MusicData();
        music.path = file.getAbsolutePath();
        try (InputStream in = getResources().openRawResource(R.raw.sound_use); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[65536];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // The listener always returns true, so the whole file is read.
            AudioCutter track = AudioCutter.create(music.path, new AudioCutter.ProgressListener() {
                @Override
                public boolean onProgress(double fraction) {
                    return true;
                }
            });
            // Duration is the frame count divided by frames per second. At 44100 Hz and 1152
            // samples per frame that is 38.28 fps, so 1000 frames give 26122 ms.
            music.durationMs = Math.round(track.getLevels().length * 1000 / track.getFramesPerSecond());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // musicData is set whether or not the copy succeeded, so showSettings always has a path to
        // show.
        app.setMusicData(music);
    }

    @Override
    protected void onDestroy() {
        // Stopping the loop here keeps any photo step from running after the screen is destroyed.
        handler.removeCallbacks(nextPhoto);
        super.onDestroy();
    }
}

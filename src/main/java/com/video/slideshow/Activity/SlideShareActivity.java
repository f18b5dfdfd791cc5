/*
 * Plays a finished video and lets the user send it to another app, then leaves by a route chosen
 * from a flag in MyApplication.
 */
package com.video.slideshow.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;

import java.io.File;

/**
 * Plays a saved video (its path is the EXTRA_TEXT) and shares it. Back goes to My creations when
 * opened from there, else to the start screen.
 */
public class SlideShareActivity extends Activity {
    public String videoPath;
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_share_activity);
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoView = (VideoView) findViewById(R.id.shareVideo);
        videoView.setVideoPath(videoPath);
        videoView.start();
        findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Another app gets a content Uri from the FileProvider, not a file path, since
                // Android 7 and later refuse to hand file Uris to other apps.
                Uri uri = FileProvider.getUriForFile(SlideShareActivity.this,
                        getString(R.string.file_provider_authority), new File(videoPath));
                // The read grant lets the chosen app open that Uri.
                Intent send = new Intent(Intent.ACTION_SEND).setType("video/*")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, getString(R.string.share_video)));
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (MyApplication.openedFromSaved) {
            // Cleared so the next opening from anywhere else takes the start-screen route.
            MyApplication.openedFromSaved = Boolean.FALSE;
        } else {
            // The launch Intent may be null; with FLAG_ACTIVITY_CLEAR_TOP, a start screen already
            // in the task is brought back and the screens above it are closed.
            Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (start != null) {
                startActivity(start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
        // Finishes in both cases, so from My creations this returns to the screen beneath.
        finish();
    }
}

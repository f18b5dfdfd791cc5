package com.happy.birthday.movie.maker.birthdaysong.slideshow.maker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.video.slideshow.Activity.CreationActivity;
import com.video.slideshow.Activity.SLideAlbum;
import com.video.slideshow.MyApplication;
import com.video.status.activity.StatusActivity;

import admanager.FullscreenAd;
import admanager.FullscreenAdRequest;
import app.rating.RatingStore;
import app.rating.SettingsOpenListener;
import app.rating.SplashCancelListener;
import app.rating.SplashLoadCallback;

/**
 * The start screen: asks for the storage permission, then opens the slideshow, the birthday
 * templates or My creations. A full-screen ad that has loaded is shown before going on.
 */
public class SplashActivity extends Activity {
    private static final int REQUEST_STORAGE = 1;
    // The photos' permission: the media one from Android 13, storage before it (writing the
    // videos needs it below Android 10).
    public static final String[] STORAGE = Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public AlertDialog settingsDialog;
    public FullscreenAd loadedAd;
    // The rating dialog once back has opened it.
    private Dialog rateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // Loading starts at once; a tap shows the ad only if it has arrived by then.
        FullscreenAd.load(this, getString(R.string.fullAds), new FullscreenAdRequest(new FullscreenAdRequest.Builder()), new SplashLoadCallback(this));
        opens(R.id.splashSlideshow, SLideAlbum.class);
        opens(R.id.splashTemplates, StatusActivity.class);
        opens(R.id.splashCreations, CreationActivity.class);
        // Only the first permission is checked: the media one from Android 13, read storage below
        // it.
        if (checkSelfPermission(STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            onStorageGranted();
        } else {
            requestPermissions(STORAGE, REQUEST_STORAGE);
        }
    }

    private void opens(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad and the next screen start on the same tap.
                if (loadedAd != null) {
                    loadedAd.show(SplashActivity.this);
                }
                startActivity(new Intent(SplashActivity.this, screen));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result decides; every denial shows the dialog again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onStorageGranted();
        } else {
            settingsDialog = new AlertDialog.Builder(this).setMessage(R.string.splash_permission)
                    .setPositiveButton(R.string.splash_settings, new SettingsOpenListener(this))
                    .setNegativeButton(R.string.splash_cancel, new SplashCancelListener(this)).show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from elsewhere (the app's settings, where the permission may have been allowed).
        if (checkSelfPermission(STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            // This may run again during the screen's life, and each time the folders are reloaded.
            onStorageGranted();
        }
    }

    private void onStorageGranted() {
        MyApplication.instance.loadImageFolders();
        // The buttons stay hidden until storage is allowed.
        findViewById(R.id.splashButtons).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While the dialog shows it takes the back key, so a back here after it was opened means it
        // was closed without a rating (a rating ends shouldAsk): this back leaves.
        if (RatingStore.shouldAsk(this) && rateDialog == null) {
            // Kept so the next back leaves instead of asking again.
            rateDialog = RatingStore.showDialog(this);
        } else {
            super.onBackPressed();
        }
    }
}

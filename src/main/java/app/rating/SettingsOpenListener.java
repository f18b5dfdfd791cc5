/*
 * Dialog button listener that closes the splash activity's settings dialog and then opens the
 * system app-details settings screen for this package.
 */
package app.rating;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.SplashActivity;

public class SettingsOpenListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public SettingsOpenListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onClick(DialogInterface dialog, int which) {

        // Cancels through the activity's own settingsDialog field, not the DialogInterface passed
        // in.
        activity.settingsDialog.cancel();

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package URI from the app's package name so that settings opens this app's page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);

    }

}

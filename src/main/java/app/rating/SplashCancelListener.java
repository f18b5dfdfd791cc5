/*
 * Dialog button listener that cancels the splash activity's settings dialog, whichever button or
 * dialog triggered it.
 */
package app.rating;

import android.content.DialogInterface;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.SplashActivity;

public class SplashCancelListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public SplashCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.settingsDialog.cancel();

    }

}

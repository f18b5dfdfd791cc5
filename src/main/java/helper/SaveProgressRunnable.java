/*
 * A Runnable that writes a fixed percent into the save screen's progress text, so 42 is shown as
 * "42%". It calls findViewById and setText, so it must run on the main thread.
 */
package helper;

import android.widget.TextView;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.Activity.SlideDwnActivity;

/**
 * Shows the save's percent on the save screen.
 */
public class SaveProgressRunnable implements Runnable {
    public final SlideDwnActivity activity;
    public final int percent;

    public SaveProgressRunnable(SlideDwnActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.saveProgress)).setText(percent + "%");
    }
}

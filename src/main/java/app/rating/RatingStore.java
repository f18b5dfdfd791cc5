package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;

/**
 * The rating dialog and the stars chosen in it, kept for the submit button.
 */
public class RatingStore {
    // Stars chosen, 1 to 5; 0 when none.
    public static int rating;
    // From this many stars Submit opens the store page; below it, the feedback message shows.
    public static final int STORE_THRESHOLD = 4;

    /** True until a rating has been submitted. */
    public static boolean shouldAsk(Activity activity) {
        // A missing key reads as true, so a fresh install is asked.
        return activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).getBoolean("SP_KEY_RATE_APP", true);
    }

    public static Dialog showDialog(Activity activity) {
        // Reset so each opened dialog starts with no stars, and a submit before any tap sees 0.
        rating = 0;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.rate_dialog);
        ImageButton[] stars = {dialog.findViewById(R.id.rateStar1), dialog.findViewById(R.id.rateStar2),
                dialog.findViewById(R.id.rateStar3), dialog.findViewById(R.id.rateStar4), dialog.findViewById(R.id.rateStar5)};
        AppCompatButton submit = dialog.findViewById(R.id.rateSubmit);
        LinearLayout feedback = dialog.findViewById(R.id.rateFeedback);
        // One listener is shared by all five stars.
        StarRatingClickListener starListener = new StarRatingClickListener(stars, submit, activity.getString(R.string.rate_submit), feedback);
        for (ImageButton star : stars) {
            star.setOnClickListener(starListener);
        }
        submit.setOnClickListener(new RateSubmitListener(activity, STORE_THRESHOLD, activity.getString(R.string.rate_thanks), dialog));
        dialog.findViewById(R.id.rateLater).setOnClickListener(new RateLaterListener(activity, dialog));
        dialog.findViewById(R.id.rateClose).setOnClickListener(new DismissDialogListener(dialog));
        dialog.show();
        // Returned so the caller can tell the dialog has been opened once.
        return dialog;
    }
}

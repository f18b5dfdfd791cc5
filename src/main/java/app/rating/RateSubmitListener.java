/*
 * Click listener for the rating dialog's submit button. It marks the prompt as handled in the
 * SP_RATE_LIBRARY preferences and compares the stored star rating with a minimum. At or above the
 * minimum it opens the app's store page; below it, it shows the feedback text. The dialog is
 * dismissed in both cases.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class RateSubmitListener implements View.OnClickListener {

    public final Activity activity;
    public final int minStars;
    public final String feedbackMessage;
    public final Dialog dialog;

    public RateSubmitListener(Activity activity, int minStars, String feedbackMessage, Dialog dialog) {

        this.activity = activity;
        this.minStars = minStars;
        this.feedbackMessage = feedbackMessage;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {

        // Uses two separate editors on the same file; each apply() commits only its own change.
        SharedPreferences.Editor editor1 = activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).edit();
        editor1.putBoolean("SP_KEY_RATE_APP", false);
        editor1.apply();

        SharedPreferences.Editor editor2 = activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).edit();
        editor2.putLong("SP_KEY_LAST_ASK_TIME", -1);
        editor2.apply();

        // Any minimum outside 1 to 5 falls back to 1: minStars 0 or 7 gives 1, while 4 stays 4.
        int preferredMinStars = (minStars < 1 || minStars > 5) ? 1 : minStars;

        // RatingStore.rating is set by StarRatingClickListener to the tapped star's index plus
        // one. With minimum 4, a rating of 3 shows the toast.
        if (RatingStore.rating >= preferredMinStars) {

            Uri uriUrl = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent launchMarketIntent = new Intent(Intent.ACTION_VIEW, uriUrl);

            try {
                activity.startActivity(launchMarketIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, " unable to find google play app", Toast.LENGTH_LONG).show();
            }

        } else {

            Toast.makeText(activity, feedbackMessage, Toast.LENGTH_SHORT).show();

        }

        // Reached after either branch, including a failed store launch.
        dialog.dismiss();

    }

}

/*
 * Click listener for postponing the rating prompt: it stores a last-ask time of -1 in the
 * SP_RATE_LIBRARY preferences, then dismisses the dialog.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class RateLaterListener implements View.OnClickListener {

    public final Activity activity;
    public final Dialog dialog;

    public RateLaterListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        SharedPreferences.Editor editor = activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).edit();
        // RateSubmitListener writes this same -1 value under the same key.
        editor.putLong("SP_KEY_LAST_ASK_TIME", -1);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the dismiss below does not wait.
        editor.apply();

        dialog.dismiss();

    }

}

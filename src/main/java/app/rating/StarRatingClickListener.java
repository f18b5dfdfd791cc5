/*
 * Click listener shared by the rating stars. It finds which star was tapped by view id, fills it
 * and every star before it, and empties the rest. It then enables the submit button and records
 * the rating in RatingStore. The feedback area is shown only for ratings of 1 to 3.
 */
package app.rating;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;

public class StarRatingClickListener implements View.OnClickListener {

    public final ImageButton[] stars;
    public final AppCompatButton submitButton;
    public final String submitText;
    public final LinearLayout feedbackLayout;

    public StarRatingClickListener(ImageButton[] stars, AppCompatButton submitButton, String submitText, LinearLayout feedbackLayout) {

        this.stars = stars;
        this.submitButton = submitButton;
        this.submitText = submitText;
        this.feedbackLayout = feedbackLayout;

    }

    @Override
    public void onClick(View view) {

        // Stays -1 when no star's id matches the clicked view.
        int selectedStar = -1;

        // Find the selected star
        for (int n = 0; n < stars.length; n++) {
            // Matching by id means two stars with the same id resolve to the earlier one.
            if (stars[n].getId() == view.getId()) {
                selectedStar = n;
                break;
            }
        }

        // Highlight all the stars upto the selected star
        if (selectedStar != -1) {

            for (int n = 0; n <= selectedStar; n++) {
                stars[n].setImageResource(R.drawable.ic_star_active);
            }

            // Switch off all remaining stars
            for (int n = selectedStar + 1; n < stars.length; n++) {
                stars[n].setImageResource(R.drawable.ic_star_deactive);
            }

        }

        // Runs even when no star matched; the rating then becomes 0.
        submitButton.setEnabled(true);
        submitButton.setText(submitText);
        RatingStore.rating = selectedStar + 1;
        // Tapping the third star gives index 2 and a rating of 3, so feedback is visible. The
        // fourth gives 4, so it is gone.
        feedbackLayout.setVisibility(RatingStore.rating == 1 || RatingStore.rating == 2 || RatingStore.rating == 3 ? View.VISIBLE : View.GONE);

    }

}

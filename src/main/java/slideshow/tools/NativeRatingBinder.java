/*
 * Sets the rating bar from the holder's star rating, converted to a float, and applies the
 * visibility to the ad view's registered star-rating view.
 */
package slideshow.tools;

import android.widget.RatingBar;

import com.google.android.gms.ads.nativead.NativeAdView;

import ads.NativeAdHolder;

public final class NativeRatingBinder {
   public static void bindRating(NativeAdHolder holder, RatingBar ratingBar, NativeAdView adView, int visibility) {
      // The rating must be non-null, because floatValue is called on it directly.
      ratingBar.setRating(holder.getStarRating().floatValue());
      adView.getStarRatingView().setVisibility(visibility);
   }
}

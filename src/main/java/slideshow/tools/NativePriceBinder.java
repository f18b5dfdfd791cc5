/*
 * Sets the visibility of the ad view's registered price view and returns that same view.
 */
package slideshow.tools;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativePriceBinder {
   public static View setPriceVisibility(NativeAdView adView, int visibility) {
      adView.getPriceView().setVisibility(visibility);
      return adView.getPriceView();
   }
}

package slideshow.tools;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Sets the visibility of the ad view's registered store view and returns that same view.
 */
public final class NativeStoreBinder {
   public static View setStoreVisibility(NativeAdView adView, int visibility) {
      adView.getStoreView().setVisibility(visibility);
      return adView.getStoreView();
   }
}

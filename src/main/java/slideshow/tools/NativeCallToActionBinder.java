/*
 * Sets the visibility of the ad view's registered call-to-action view and returns that view to the
 * caller.
 */
package slideshow.tools;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeCallToActionBinder {
   public static View setCallToActionVisibility(NativeAdView adView, int visibility) {
      adView.getCallToActionView().setVisibility(visibility);
      return adView.getCallToActionView();
   }
}

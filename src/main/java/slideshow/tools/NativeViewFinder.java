/*
 * Registers the advertiser child view, found by id, with the ad view and returns the headline view
 * that is already registered.
 */
package slideshow.tools;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeViewFinder {
   public static View setAdvertiserAndGetHeadline(NativeAdView adView, int advertiserId) {
      adView.setAdvertiserView(adView.findViewById(advertiserId));
      return adView.getHeadlineView();
   }
}

/*
 * Registers the icon, price, star-rating and store child views with the native ad view, after
 * finding each one by its id inside the ad view.
 */
package slideshow.tools;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdExtrasBinder {
   public static void registerExtraViews(NativeAdView adView, int iconId, int priceId, int starRatingId, int storeId) {
      adView.setIconView(adView.findViewById(iconId));
      adView.setPriceView(adView.findViewById(priceId));
      adView.setStarRatingView(adView.findViewById(starRatingId));
      adView.setStoreView(adView.findViewById(storeId));
   }
}

/*
 * Registers the given media view with the native ad view, along with the headline, body and
 * call-to-action child views found by id. The getters that the other binders call read these views
 * back.
 */
package slideshow.tools;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeMediaBinder {
   public static void registerMainViews(NativeAdView adView, MediaView mediaView, int headlineId, int bodyId, int callToActionId) {
      adView.setMediaView(mediaView);
      adView.setHeadlineView(adView.findViewById(headlineId));
      adView.setBodyView(adView.findViewById(bodyId));
      adView.setCallToActionView(adView.findViewById(callToActionId));
   }
}

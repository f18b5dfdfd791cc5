/*
 * Puts the holder's advertiser text into the given text view and applies the visibility to the ad
 * view's registered advertiser view.
 */
package slideshow.tools;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import ads.NativeAdHolder;

public final class NativeAdvertiserBinderText {
   public static void bindAdvertiser(NativeAdHolder holder, TextView textView, NativeAdView adView, int visibility) {
      textView.setText(holder.getAdvertiser());
      adView.getAdvertiserView().setVisibility(visibility);
   }
}

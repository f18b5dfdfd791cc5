/*
 * Writes the holder's headline into the given text view and returns the media view that is
 * registered on the ad view.
 */
package slideshow.tools;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.NativeAdHolder;

public final class NativeHeadlineTextBinder {
   public static MediaView bindHeadline(NativeAdHolder holder, TextView textView, NativeAdView adView) {
      textView.setText(holder.getHeadline());
      return adView.getMediaView();
   }
}

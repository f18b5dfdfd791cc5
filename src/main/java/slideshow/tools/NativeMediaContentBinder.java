/*
 * Hands the holder's media content to the media view and returns the holder's body text to the
 * caller.
 */
package slideshow.tools;

import com.google.android.gms.ads.nativead.MediaView;

import ads.NativeAdHolder;

public final class NativeMediaContentBinder {
   public static String bindMediaContent(NativeAdHolder holder, MediaView mediaView) {
      mediaView.setMediaContent(holder.getMediaContent());
      return holder.getBody();
   }
}

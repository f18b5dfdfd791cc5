/*
 * Shows the given drawable in the image view and applies the visibility to the icon view
 * registered on the ad view.
 */
package slideshow.tools;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeIconBinder {
   public static void bindIcon(ImageView imageView, Drawable drawable, NativeAdView adView, int visibility) {
      imageView.setImageDrawable(drawable);
      adView.getIconView().setVisibility(visibility);
   }
}

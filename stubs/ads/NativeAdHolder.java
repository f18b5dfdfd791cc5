package ads;

import android.graphics.drawable.Drawable;

import app.crypto.NativeAdWrapper;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad (NativeAd): the assets a native ad view
 * shows. A getter answers null for an asset the ad doesn't have. The one implementation is
 * app.crypto.NativeAdImpl.
 */
public abstract class NativeAdHolder {
  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAdHolder ad);
  }

  /** An image asset of the ad, such as its icon. */
  public static class Image {
    public final Drawable drawable;

    public Image(Drawable drawable) {
      this.drawable = drawable;
    }

    public Drawable getDrawable() {
      return drawable;
    }
  }

  public abstract String getHeadline();

  public abstract String getBody();

  public abstract String getCallToAction();

  public abstract String getPrice();

  public abstract String getStore();

  public abstract Double getStarRating();

  public abstract String getAdvertiser();

  public abstract Image getIcon();

  public abstract NativeAdWrapper getMediaContent();

  public abstract void destroy();
}

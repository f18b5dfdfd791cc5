package app.crypto;

import com.google.android.gms.ads.VideoController;

import ads.NativeAdHolder;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad implementation: its assets as fields, null
 * where the ad has none. Only a test makes one here (ads.NativeAdLoader.queueTestAd).
 */
public class NativeAdImpl extends NativeAdHolder {
  public String headline;
  public String body;
  public String callToAction;
  public String price;
  public String store;
  public Double starRating;
  public String advertiser;
  public NativeAdHolder.Image icon;
  public NativeAdWrapper mediaContent = new NativeAdWrapper(new VideoController(false));

  @Override
  public String getHeadline() {
    return headline;
  }

  @Override
  public String getBody() {
    return body;
  }

  @Override
  public String getCallToAction() {
    return callToAction;
  }

  @Override
  public String getPrice() {
    return price;
  }

  @Override
  public String getStore() {
    return store;
  }

  @Override
  public Double getStarRating() {
    return starRating;
  }

  @Override
  public String getAdvertiser() {
    return advertiser;
  }

  @Override
  public NativeAdHolder.Image getIcon() {
    return icon;
  }

  @Override
  public NativeAdWrapper getMediaContent() {
    return mediaContent;
  }

  /** Nothing was fetched from a server, so there is nothing to release. */
  @Override
  public void destroy() {
  }
}

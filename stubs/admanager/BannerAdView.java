package admanager;

import android.content.Context;
import android.widget.FrameLayout;

import ads.BannerAdSize;
import app.crypto.AdRequestWrapper;

/**
 * Stand-in for the Google Mobile Ads SDK's banner AdView. There is no ad server here: a banner
 * loads nothing and stays empty.
 */
public class BannerAdView extends FrameLayout {
  /** The banner's request side (the SDK's view controller). */
  public static class AdClient {
    public void loadAd(AdRequestWrapper request) {
    }
  }

  public final AdClient adClient = new AdClient();
  public String adUnitId;
  public BannerAdSize adSize;

  public BannerAdView(Context context) {
    super(context);
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdSizes(BannerAdSize adSize) {
    this.adSize = adSize;
  }

  public void resume() {
  }

  public void pause() {
  }

  public void destroy() {
  }
}

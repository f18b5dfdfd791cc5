package admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdDisplayCallback;
import ads.AdLoadCallback;
import ads.AdLoadError;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen (interstitial) ad. There is no ad server
 * here: a load answers onAdFailedToLoad on the main thread, so no ad is ever made.
 */
public class FullscreenAd {
  public AdDisplayCallback displayCallback;

  public static void load(Context context, String adUnitId, FullscreenAdRequest request,
      final AdLoadCallback callback) {
    // The unit id and request are ignored, while the SDK requests an ad with both.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onAdFailedToLoad(AdLoadError.noAdServer());
      }
    });
  }

  /** Shows the ad; nothing is drawn here, so its callback hears it shown and then closed. */
  public void show(Activity activity) {
    if (displayCallback != null) {
      displayCallback.onAdShown();
      displayCallback.onAdDismissed();
    }
  }

  public void setDisplayCallback(AdDisplayCallback callback) {
    displayCallback = callback;
  }
}

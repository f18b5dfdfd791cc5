package admanager;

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
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onAdFailedToLoad(AdLoadError.noAdServer());
      }
    });
  }

  public void setDisplayCallback(AdDisplayCallback callback) {
    displayCallback = callback;
  }
}

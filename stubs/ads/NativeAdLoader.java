package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import app.crypto.AdRequestWrapper;
import app.crypto.NativeAdOptionsParcel;

/**
 * Stand-in for the Google Mobile Ads SDK's AdLoader. There is no ad server here: a load answers
 * the listener's onAdFailedToLoad on the main thread. Only a test may queue an ad (queueTestAd),
 * which the next load then hands to the native-ad listener instead, also on the main thread.
 */
public class NativeAdLoader {
  private static NativeAdHolder queuedAd;

  private final NativeAdLoaderBuilder builder;

  NativeAdLoader(NativeAdLoaderBuilder builder) {
    this.builder = builder;
  }

  /** Test hook: the next load, by any loader, delivers this ad. */
  public static void queueTestAd(NativeAdHolder ad) {
    queuedAd = ad;
  }

  public void loadAd(AdRequestWrapper request) {
    final NativeAdHolder ad = queuedAd;
    queuedAd = null;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (ad != null) {
          builder.listener.onNativeAdLoaded(ad);
        } else {
          builder.callback.onAdFailedToLoad(AdLoadError.noAdServer());
        }
      }
    });
  }

  /** The loader's options sink (the SDK's remote loader builder). */
  public static class Delegate {
    public NativeAdOptionsParcel options;

    public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
      this.options = options;
    }
  }

  public static class NativeAdLoaderBuilder {
    public final Delegate delegate = new Delegate();
    NativeAdHolder.OnNativeAdLoadedListener listener;
    AdLoadCallback callback = new AdLoadCallback() {
    };

    /**
     * Both arguments are ignored, while the SDK's builder requests ads under this unit id.
     */
    public NativeAdLoaderBuilder(Context context, String adUnitId) {
    }

    public NativeAdLoaderBuilder forNativeAd(NativeAdHolder.OnNativeAdLoadedListener listener) {
      this.listener = listener;
      return this;
    }

    public NativeAdLoaderBuilder withNativeAdOptions(NativeAdOptionsParcel options) {
      delegate.options = options;
      return this;
    }

    public NativeAdLoaderBuilder withAdListener(AdLoadCallback callback) {
      this.callback = callback;
      return this;
    }

    public NativeAdLoader build() {
      return new NativeAdLoader(this);
    }
  }
}

package ads;

import android.content.Context;

import adinit.AdInitListener;
import adinit.AdInitStatus;

/**
 * Stand-in for the Google Mobile Ads SDK's MobileAds: there is nothing to start here, so
 * initialize answers its listener at once.
 */
public final class AdsInitializer {
  public static AdRequestConfig requestConfiguration;

  private AdsInitializer() {
  }

  public static void initialize(Context context, AdInitListener listener) {
    listener.onInitComplete(new AdInitStatus());
  }

  public static void setRequestConfiguration(AdRequestConfig configuration) {
    requestConfiguration = configuration;
  }
}

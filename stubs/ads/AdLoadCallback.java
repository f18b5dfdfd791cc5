package ads;

/**
 * Stand-in for the Google Mobile Ads SDK's load callbacks (AdListener, AdLoadCallback): a load
 * ends in one of these two calls, on the main thread. A subclass overrides what it needs.
 */
public abstract class AdLoadCallback {
  public void onAdLoaded(Object ad) {
  }

  public void onAdFailedToLoad(AdLoadError error) {
  }
}

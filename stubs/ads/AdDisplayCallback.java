package ads;

/**
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: what happens to a shown
 * full-screen ad. A subclass overrides what it needs.
 */
public abstract class AdDisplayCallback {
  public void onAdShown() {
  }

  public void onAdDismissed() {
  }

  public void onAdFailedToShow(AdShowError error) {
  }
}

/*
 * Display callback for the splash ad. It clears the activity's loadedAd when the ad is dismissed
 * or fails to show; a shown ad changes nothing.
 */
package app.rating;

import ads.AdDisplayCallback;
import ads.AdShowError;

public class SplashAdDisplayCallback extends AdDisplayCallback {

    public final SplashLoadCallback owner;

    public SplashAdDisplayCallback(SplashLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissed() {
        owner.activity.loadedAd = null;
    }

    @Override
    public void onAdFailedToShow(AdShowError adError) {
        owner.activity.loadedAd = null;
    }

    @Override
    public void onAdShown() {
    }

}

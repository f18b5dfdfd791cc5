/*
 * Load callback for the splash ad. It stores a loaded ad on the activity, or clears loadedAd on
 * failure.
 */
package app.rating;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.SplashActivity;

import admanager.FullscreenAd;
import ads.AdLoadCallback;
import ads.AdLoadError;

public class SplashLoadCallback extends AdLoadCallback {

    public final SplashActivity activity;

    public SplashLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(AdLoadError adError) {
        activity.loadedAd = null;
    }

    @Override
    public void onAdLoaded(Object ad) {
        // The cast throws ClassCastException if the loaded object is not a FullscreenAd.
        activity.loadedAd = (FullscreenAd) ad;
        // Passing this lets the display callback reach the activity through its owner field.
        activity.loadedAd.setDisplayCallback(new SplashAdDisplayCallback(this));
    }

}

package callbacks;

import com.video.status.activity.ExportActivity;

import admanager.FullscreenAd;
import ads.AdLoadCallback;
import ads.AdLoadError;

/** Keeps the full-screen ad that loaded on ExportActivity's mInterstitialAd; a failure clears it. */
public class InterstitialLoadCallback extends AdLoadCallback {

    public final ExportActivity activity;

    public InterstitialLoadCallback(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Object ad) {
        // The loader must hand back a FullscreenAd, or this cast throws.
        activity.mInterstitialAd = (FullscreenAd) ad;
    }

    @Override
    public void onAdFailedToLoad(AdLoadError error) {
        // Cleared so nothing tries to show a stale ad.
        activity.mInterstitialAd = null;
    }
}

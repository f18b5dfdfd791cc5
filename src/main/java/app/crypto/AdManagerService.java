/*
 * Declares the binder interface of an ad manager: a version query, setters that attach listeners
 * and ad options, and two ways to start a load, one by tag with template and click listeners and
 * one from a request spec and a size spec.
 */
package app.crypto;

import android.os.IInterface;

import app.ads.PaidEventListener;
import app.ads.RewardedAdListener;

public interface AdManagerService extends IInterface {
    AdVersionInfo getVersionInfo();

    void loadAdWithTag(String tag, CustomTemplateListener templateListener, CustomClickListener clickListener);

    void setAdLoadListener(AdLoadListener listener);

    void setAppEventListener(AppEventListener listener);

    void setFullScreenListener(FullScreenListener listener);

    void setIconAdOptions(IconAdOptions options);

    void setOnAdMetadataListener(com.google.android.gms.internal.ads.v0_2 listener);

    void setOnPaidEventListener(PaidEventListener listener);

    void setRewardListener(RewardListener listener);

    void setRewardedAdListener(RewardedAdListener listener);

    void setSpecificListener(SpecificListener listener);

    void setVideoOptions(VideoOptions options);

    void loadAd(AdRequestSpec request, AdSizeSpec size);
}

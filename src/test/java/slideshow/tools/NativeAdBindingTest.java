package slideshow.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.*;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.*;
import app.crypto.*;
import callbacks.NativeVideoCallbacks;

@RunWith(RobolectricTestRunner.class)
public class NativeAdBindingTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final FrameLayout placeholder = new FrameLayout(activity);

  /** ExportActivity.loadNativeAd's calls; placeholder stands for its dialog's. */
  private void loadNativeAd() {
    NativeAdLoader.NativeAdLoaderBuilder builder = new NativeAdLoader.NativeAdLoaderBuilder(activity, activity.getString(R.string.native2Ads));
    builder.forNativeAd(new NativeAdHolder.OnNativeAdLoadedListener() {
      @Override
      public void onNativeAdLoaded(NativeAdHolder ad) {
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_big_d, null);
        NativeMediaBinder.registerMainViews(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action);
        NativeAdExtrasBinder.registerExtraViews(adView, R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store);
        if (NativeAdvertiserBinder.bindMediaContent(ad, NativeAdvertiserResolver.bindHeadline(ad, (TextView) NativeViewFinder.setAdvertiserAndGetHeadline(adView, R.id.ad_advertiser), adView)) == null) {
          adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
          ((TextView) NativeHeadlineBinder.setBodyVisibility(adView, 0)).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
          adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
          ((Button) NativeCallToActionBinder.setCallToActionVisibility(adView, 0)).setText(ad.getCallToAction());
        }
        if (((NativeAdImpl) ad).icon == null) {
          adView.getIconView().setVisibility(View.GONE);
        } else {
          NativeIconBinder.bindIcon((ImageView) adView.getIconView(), ((NativeAdImpl) ad).icon.drawable, adView, 0);
        }
        if (ad.getPrice() == null) {
          adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
          ((TextView) NativePriceBinder.setPriceVisibility(adView, 0)).setText(ad.getPrice());
        }
        if (ad.getStore() == null) {
          adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
          ((TextView) NativeStoreBinder.setStoreVisibility(adView, 0)).setText(ad.getStore());
        }
        if (ad.getStarRating() == null) {
          adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
          NativeRatingBinder.bindRating(ad, (RatingBar) adView.getStarRatingView(), adView, 0);
        }
        if (ad.getAdvertiser() == null) {
          adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
          NativeAdvertiserBinderText.bindAdvertiser(ad, (TextView) adView.getAdvertiserView(), adView, 0);
        }
        adView.setNativeAd(ad);
        VideoController vc = ((NativeAdWrapper) ad.getMediaContent()).getVideoController();
        if (vc.hasVideoContent()) {
          vc.setVideoLifecycleCallbacks(new NativeVideoCallbacks(activity));
        }
        placeholder.removeAllViews();
        placeholder.addView(adView);
      }
    });
    builder.build().loadAd(new AdRequestWrapper(new AdRequestBuilder()));
  }

  private String text(int id) {
    return ((TextView) placeholder.findViewById(id)).getText().toString();
  }

  /** Every asset view but the headline and the icon. */
  private void assertVisibility(int visibility) {
    for (int id : new int[] {R.id.ad_body, R.id.ad_call_to_action, R.id.ad_price, R.id.ad_store, R.id.ad_stars, R.id.ad_advertiser}) {
      assertEquals(visibility, placeholder.findViewById(id).getVisibility());
    }
  }

  @Test
  public void aQueuedAdFillsEveryAssetView() {
    NativeAdImpl ad = new NativeAdImpl();
    ad.headline = "Party";
    ad.body = "Balloons";
    ad.callToAction = "Install";
    ad.price = "Free";
    ad.store = "Store";
    ad.starRating = 4.5;
    ad.advertiser = "Maker";
    ad.icon = new NativeAdHolder.Image(new ColorDrawable(0xffff0000));
    VideoController video = new VideoController(true);
    ad.mediaContent = new NativeAdWrapper(video);
    NativeAdLoader.queueTestAd(ad);

    loadNativeAd();
    assertEquals(0, placeholder.getChildCount());
    shadowOf(Looper.getMainLooper()).idle();

    assertSame(ad, ((NativeAdView) placeholder.getChildAt(0)).nativeAd);
    assertEquals("Party Balloons Install Free Store Maker", text(R.id.ad_headline) + " " + text(R.id.ad_body) + " "
        + text(R.id.ad_call_to_action) + " " + text(R.id.ad_price) + " " + text(R.id.ad_store) + " " + text(R.id.ad_advertiser));
    assertEquals(4.5f, ((RatingBar) placeholder.findViewById(R.id.ad_stars)).getRating(), 0f);
    assertSame(ad.icon.drawable, ((ImageView) placeholder.findViewById(R.id.ad_app_icon)).getDrawable());
    assertTrue(video.callbacks instanceof NativeVideoCallbacks);
    assertVisibility(View.VISIBLE);
  }

  @Test
  public void missingAssetsAreHidden() {
    NativeAdImpl ad = new NativeAdImpl();
    ad.headline = "Party";
    NativeAdLoader.queueTestAd(ad);
    loadNativeAd();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Party", text(R.id.ad_headline));
    assertEquals(View.GONE, placeholder.findViewById(R.id.ad_app_icon).getVisibility());
    assertVisibility(View.INVISIBLE);
  }
}

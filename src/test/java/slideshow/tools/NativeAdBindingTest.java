/*
 * Checks under Robolectric that ExportActivity binds a loaded native ad into its saving dialog's
 * placeholder. Each test queues an ad with NativeAdLoader.queueTestAd, so the activity's next load
 * delivers that ad instead of failing. loadNativeAd builds the dialog and starts the load. Idling
 * the main looper then runs the delivery the loader posted. The assertions read the views the
 * activity put into the placeholder.
 */
package slideshow.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.*;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.status.activity.ExportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.*;
import app.crypto.*;
import callbacks.NativeVideoCallbacks;

@RunWith(RobolectricTestRunner.class)
public class NativeAdBindingTest {
  /**
   * get() runs no lifecycle callbacks, so onCreate never runs here. The tests use the activity
   * only as a Context and to call loadNativeAd.
   */
  private final ExportActivity activity = Robolectric.buildActivity(ExportActivity.class).get();
  /**
   * Set by loadNativeAd, then read by text and assertVisibility, so loadNativeAd must run before
   * either of them.
   */
  private FrameLayout placeholder;

  /** ExportActivity's own native ad, into its saving dialog's placeholder. */
  private void loadNativeAd() {
    Dialog dialog = new Dialog(activity);
    dialog.setContentView(R.layout.saver_dialog);
    placeholder = dialog.findViewById(R.id.fl_adplaceholder);
    activity.loadNativeAd(dialog);
  }

  private String text(int id) {
    return ((TextView) placeholder.findViewById(id)).getText().toString();
  }

  /** Every asset view but the headline and the icon. */
  private void assertVisibility(int visibility) {
    // Headline and icon are left out: both tests set a headline, and a missing icon is expected to
    // be GONE, not INVISIBLE.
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
    // Nothing is bound yet because the loader posts its delivery to the main looper; idle() below
    // runs it.
    assertEquals(0, placeholder.getChildCount());
    shadowOf(Looper.getMainLooper()).idle();

    // The first child must be the NativeAdView the activity added, holding the very same ad object
    // that was queued.
    assertSame(ad, ((NativeAdView) placeholder.getChildAt(0)).nativeAd);
    // Joining six TextViews with spaces checks them in one assertion, and a mismatch shows every
    // value at once.
    assertEquals("Party Balloons Install Free Store Maker", text(R.id.ad_headline) + " " + text(R.id.ad_body) + " "
        + text(R.id.ad_call_to_action) + " " + text(R.id.ad_price) + " " + text(R.id.ad_store) + " " + text(R.id.ad_advertiser));
    assertEquals(4.5f, ((RatingBar) placeholder.findViewById(R.id.ad_stars)).getRating(), 0f);
    assertSame(ad.icon.drawable, ((ImageView) placeholder.findViewById(R.id.ad_app_icon)).getDrawable());
    // The ad's media content wraps this controller, so its callbacks field shows the activity
    // registered a NativeVideoCallbacks on it.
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
    // A missing icon removes its view from the layout (GONE), while the other missing assets below
    // stay INVISIBLE and keep their space.
    assertEquals(View.GONE, placeholder.findViewById(R.id.ad_app_icon).getVisibility());
    assertVisibility(View.INVISIBLE);
  }
}

package ads;

import android.content.Context;
import android.util.DisplayMetrics;

/** Stand-in for the Google Mobile Ads SDK's AdSize: a banner's width and height in dp. */
public class BannerAdSize {
  public final int width;
  public final int height;

  public BannerAdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * The anchored adaptive size for a width: 15% of the screen's height, kept between 50 and 90 dp.
   */
  public static BannerAdSize forWidth(Context context, int width) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int screenHeight = Math.round(metrics.heightPixels / metrics.density);
    return new BannerAdSize(width, Math.max(50, Math.min(90, Math.round(screenHeight * 0.15f))));
  }
}

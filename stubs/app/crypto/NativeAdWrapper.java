package app.crypto;

import com.google.android.gms.ads.VideoController;

/** Stand-in for the Google Mobile Ads SDK's media content of a native ad. */
public class NativeAdWrapper {
  private final VideoController videoController;

  public NativeAdWrapper(VideoController videoController) {
    this.videoController = videoController;
  }

  public VideoController getVideoController() {
    return videoController;
  }
}

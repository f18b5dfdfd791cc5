/*
 * Supplies a video lifecycle callback for ReArrangeActivity whose constructor and video-end
 * handler both do nothing.
 */
package slideshow.tools;

import com.video.slideshow.Activity.ReArrangeActivity;

public class ReArrangeAdCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {

  public ReArrangeAdCallback(ReArrangeActivity activity) {
  }

  @Override
  public void onVideoEnd() {
  }
}

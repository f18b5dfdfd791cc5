/*
 * Supplies a video lifecycle callback for CreationActivity whose constructor and video-end handler
 * both do nothing.
 */
package slideshow.tools;

import com.video.slideshow.Activity.CreationActivity;

public class CreationAdCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {

  public CreationAdCallback(CreationActivity activity) {
  }

  @Override
  public void onVideoEnd() {
  }
}

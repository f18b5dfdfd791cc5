package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoController: whether the ad's media is a video,
 * and the callbacks registered for it (no video plays here).
 */
public class VideoController {
  /** Called as the ad's video plays; a subclass overrides what it needs. */
  public abstract static class VideoLifecycleCallbacks {
    public void onVideoEnd() {
    }
  }

  private final boolean videoContent;
  public VideoLifecycleCallbacks callbacks;

  public VideoController(boolean videoContent) {
    this.videoContent = videoContent;
  }

  public boolean hasVideoContent() {
    return videoContent;
  }

  /**
   * Only stored; nothing here calls them.
   */
  public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    this.callbacks = callbacks;
  }
}

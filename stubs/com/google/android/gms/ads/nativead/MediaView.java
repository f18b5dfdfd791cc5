package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.crypto.NativeAdWrapper;

/** Stand-in for the Google Mobile Ads SDK's MediaView: holds the ad's media content. */
public class MediaView extends FrameLayout {
  public NativeAdWrapper mediaContent;

  public MediaView(Context context) {
    super(context);
  }

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Only stored; nothing is drawn.
   */
  public void setMediaContent(NativeAdWrapper mediaContent) {
    this.mediaContent = mediaContent;
  }
}

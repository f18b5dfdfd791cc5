package app.crypto;

import ads.NativeAdOptions;

/** Stand-in for the Google Mobile Ads SDK's VideoOptionsParcel: the options it was made from. */
public class NativeAdOptionsAdapter {
  public final NativeAdOptions options;

  public NativeAdOptionsAdapter(NativeAdOptions options) {
    this.options = options;
  }
}

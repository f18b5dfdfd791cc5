/*
 * Only keeps the values it was made with; unlike the SDK's parcel, it cannot be written to a
 * Parcel.
 */
package app.crypto;

/** Stand-in for the Google Mobile Ads SDK's NativeAdOptionsParcel: the values it was made with. */
public class NativeAdOptionsParcel {
  public final int version;
  public final boolean returnUrlsForImageAssets;
  public final int imageOrientation;
  public final boolean requestMultipleImages;
  public final int adChoicesPlacement;
  public final NativeAdOptionsAdapter videoOptions;
  public final boolean customMuteThisAdRequested;
  public final int mediaAspectRatio;

  public NativeAdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation,
      boolean requestMultipleImages, int adChoicesPlacement, NativeAdOptionsAdapter videoOptions,
      boolean customMuteThisAdRequested, int mediaAspectRatio) {
    this.version = version;
    this.returnUrlsForImageAssets = returnUrlsForImageAssets;
    this.imageOrientation = imageOrientation;
    this.requestMultipleImages = requestMultipleImages;
    this.adChoicesPlacement = adChoicesPlacement;
    this.videoOptions = videoOptions;
    this.customMuteThisAdRequested = customMuteThisAdRequested;
    this.mediaAspectRatio = mediaAspectRatio;
  }
}

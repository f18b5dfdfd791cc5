package ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad options (VideoOptions and the image options): what
 * the builder set.
 */
public class NativeAdOptions {
  public final boolean startMuted;
  public final boolean returnUrlsForImageAssets;

  public NativeAdOptions(NativeAdOptionsBuilder builder) {
    startMuted = builder.startMuted;
    returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
  }

  public static class NativeAdOptionsBuilder {
    public boolean startMuted;
    /**
     * Always false here, while the SDK's builder can set it.
     */
    public boolean returnUrlsForImageAssets;

    public NativeAdOptionsBuilder setStartMuted(boolean startMuted) {
      this.startMuted = startMuted;
      return this;
    }

    public NativeAdOptions build() {
      return new NativeAdOptions(this);
    }
  }
}

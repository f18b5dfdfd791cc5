package admanager;

/** Stand-in for the Google Mobile Ads SDK's AdManagerAdRequest (it carries nothing here). */
public class FullscreenAdRequest {
  public FullscreenAdRequest(Builder builder) {
  }

  public static class Builder {
  }
}

package ads;

/** Stand-in for the Google Mobile Ads SDK's LoadAdError: why a load failed. */
public class AdLoadError {
  /** The SDK's code for a failed network request. */
  public static final int NETWORK_ERROR = 2;

  public final int code;
  public final String message;
  public final String domain;

  public AdLoadError(int code, String message, String domain) {
    this.code = code;
    this.message = message;
    this.domain = domain;
  }

  /** The answer to every load here: there is no ad server to ask. */
  public static AdLoadError noAdServer() {
    return new AdLoadError(NETWORK_ERROR, "No ad server here", "ads");
  }
}

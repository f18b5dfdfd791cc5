package ads;

/** Stand-in for the Google Mobile Ads SDK's AdError: why a full-screen ad could not be shown. */
public class AdShowError {
}

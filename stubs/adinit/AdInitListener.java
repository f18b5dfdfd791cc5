package adinit;

/** Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener. */
public interface AdInitListener {
  void onInitComplete(AdInitStatus status);
}

package app.crypto;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google Mobile Ads SDK's ad request: what its builder held. */
public class AdRequestWrapper {
  public final List<String> testDevices;
  public final List<String> keywords;

  public AdRequestWrapper(AdRequestBuilder builder) {
    testDevices = new ArrayList<>(builder.testDevices);
    keywords = new ArrayList<>(builder.keywords);
  }
}

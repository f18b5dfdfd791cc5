package app.crypto;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google Mobile Ads SDK's ad request builder internals: what is added. */
public class AdRequestBuilder {
  public final List<String> testDevices = new ArrayList<>();
  public final List<String> keywords = new ArrayList<>();
}

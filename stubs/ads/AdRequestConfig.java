package ads;

import java.util.List;

/** Stand-in for the Google Mobile Ads SDK's RequestConfiguration: the values it was made with. */
public class AdRequestConfig {
  public final int tagForChildDirectedTreatment;
  public final int tagForUnderAgeOfConsent;
  public final String maxAdContentRating;
  public final List<String> testDeviceIds;

  public AdRequestConfig(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent,
      String maxAdContentRating, List<String> testDeviceIds) {
    this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
    this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    this.maxAdContentRating = maxAdContentRating;
    this.testDeviceIds = testDeviceIds;
  }
}

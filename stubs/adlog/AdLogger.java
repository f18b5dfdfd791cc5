package adlog;

import android.util.Log;

/** Stand-in for the Google Mobile Ads SDK's internal logger: writes to the Android log. */
public final class AdLogger {
  private AdLogger() {
  }

  public static void error(String message, Throwable error) {
    Log.e("Ads", message, error);
  }
}

/*
 * Passes each app-op call straight to AppOpsManagerCompat, AppOpsManager or Context, adding
 * nothing.
 */
package compat;

import android.app.AppOpsManager;
import android.content.Context;

import androidx.core.app.AppOpsManagerCompat;

/**
 * Stand-in for the AndroidX app-ops compatibility helper; hands on to AppOpsManagerCompat and
 * AppOpsManager.
 */
public final class AppOpsHelper {
  public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
    return AppOpsManagerCompat.noteProxyOpNoThrow(context, op, proxiedPackageName);
  }

  public static final class Api29 {
    public static AppOpsManager getAppOpsManager(Context context) {
      return context.getSystemService(AppOpsManager.class);
    }

    public static int checkOp(AppOpsManager manager, String op, int uid, String packageName) {
      return manager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
      return context.getOpPackageName();
    }
  }
}

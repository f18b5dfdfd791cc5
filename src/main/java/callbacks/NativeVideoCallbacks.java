package callbacks;

import android.app.Activity;

import com.google.android.gms.ads.VideoController;

/**
 * The video callbacks of a screen's native ad. The constructor keeps no reference to the screen,
 * and nothing is overridden.
 */
public class NativeVideoCallbacks extends VideoController.VideoLifecycleCallbacks {

    /**
     * The activity is not kept, and the inherited callbacks do nothing.
     */
    public NativeVideoCallbacks(Activity activity) {
    }
}

package callbacks;

import android.app.Activity;

import adinit.AdInitListener;
import adinit.AdInitStatus;

/**
 * Answers the ads initialisation of a screen. The constructor keeps no reference to the screen,
 * and the answer does nothing.
 */
public class AdsInitCallback implements AdInitListener {

    /**
     * The activity is not stored, so this holds no screen alive.
     */
    public AdsInitCallback(Activity activity) {
    }

    @Override
    public void onInitComplete(AdInitStatus status) {
    }
}

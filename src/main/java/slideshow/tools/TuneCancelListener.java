/*
 * Clears the activity's keepLoading flag when the dialog is cancelled. ProgressUpdateListener
 * returns that flag to the decoder, and LoadSoundFileThread checks it before showing results.
 */
package slideshow.tools;

import android.content.DialogInterface;

import com.video.slideshow.Activity.TuneActivity;

public class TuneCancelListener implements DialogInterface.OnCancelListener {

  public final TuneActivity activity;

  public TuneCancelListener(TuneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    activity.keepLoading = false;
  }
}

/*
 * Passes audio decoding progress to the activity's progress dialog at most once per 100 ms, and
 * tells the decoder whether loading should continue.
 */
package slideshow.tools;

import android.app.ProgressDialog;

import com.video.slideshow.Activity.TuneActivity;

import audio.AudioCutter;

public class ProgressUpdateListener implements AudioCutter.ProgressListener {

  public final TuneActivity activity;

  public ProgressUpdateListener(TuneActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onProgress(double fractionComplete) {
    long now = System.currentTimeMillis();
    if (now - activity.lastProgressTime > 100) {
      ProgressDialog progressDialog = activity.progressDialog;
      // The fraction is scaled to the dialog's range: with a max of 100 and 0.42 complete, the
      // progress becomes 42.
      progressDialog.setProgress((int) (((double) progressDialog.getMax()) * fractionComplete));
      activity.lastProgressTime = now;
    }
    // keepLoading is cleared by TuneCancelListener when the dialog is cancelled.
    return activity.keepLoading;
  }
}

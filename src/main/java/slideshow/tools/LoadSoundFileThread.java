/*
 * Decodes the activity's source audio on a background thread, reporting progress to the given
 * listener, then returns to the UI thread through the activity's handler. On success it posts
 * SoundFileLoadedRunnable, which loads the sound into the waveform view and resets scroll, fling,
 * drag and selection state. A null result or an exception posts an error message instead.
 */
package slideshow.tools;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.Activity.TuneActivity;

import audio.AudioCutter;

import java.util.Locale;

public class LoadSoundFileThread extends Thread {

  public final TuneActivity activity;
  public final AudioCutter.ProgressListener listener;

  public class SoundFileLoadedRunnable implements Runnable {

    @Override
    public void run() {
      activity.waveformView.setSoundFile(activity.soundFile);
      activity.waveformView.setDensity(activity.density);
      activity.maxPos = activity.waveformView.maxPos();
      activity.lastDisplayedStartPos = -1;
      activity.lastDisplayedEndPos = -1;
      activity.touchDragging = false;
      activity.offset = 0;
      activity.offsetGoal = 0;
      activity.flingVelocity = 0;
      activity.startPos = activity.waveformView.secondsToPos(0.0);
      activity.endPos = activity.waveformView.secondsToPos((double) activity.maxPos);
      // The clamp keeps the end marker inside the waveform, because secondsToPos of maxPos, read
      // as seconds, can land past maxPos.
      if (activity.endPos > activity.maxPos) {
        activity.endPos = activity.maxPos;
      }
      activity.updateDisplay();
      if (activity.playing) {
        activity.playFrom(activity.startPos);
      }
    }
  }

  public LoadSoundFileThread(TuneActivity activity, AudioCutter.ProgressListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      activity.soundFile = AudioCutter.create(activity.sourceFile.getAbsolutePath(), listener);
      if (activity.soundFile == null) {
        activity.progressDialog.dismiss();
        // The error names the file extension. For "song.MP3" the lowercased split gives ["song",
        // "mp3"], so the message is the cutter text plus " mp3". A name with no dot gives one
        // component and the generic edit-file text.
        String[] components = activity.sourceFile.getName().toLowerCase(Locale.ENGLISH).split("\\.");
        String errorMessage = components.length < 2 ? activity.getResources().getString(R.string.ri_editfile) : new StringBuilder(String.valueOf(activity.getResources().getString(R.string.ri_cutter))).append(" ").append(components[components.length - 1]).toString();
        activity.handler.post(new Runnable() {

          @Override
          public void run() {
            activity.showError(errorMessage);
          }
        });
        return;
      }

      activity.progressDialog.dismiss();
      // keepLoading is cleared when the dialog is cancelled, and then the activity closes instead
      // of showing the waveform.
      if (activity.keepLoading) {
        activity.handler.post(new SoundFileLoadedRunnable());
      } else {
        activity.finish();
      }
    } catch (Exception e2) {
      activity.progressDialog.dismiss();
      e2.printStackTrace();
      activity.handler.post(new Runnable() {
        @Override
        public void run() {
          activity.showError(activity.getResources().getText(R.string.ri_read));
        }
      });
    }
  }
}

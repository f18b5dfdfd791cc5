/*
 * Writes the selected span of the activity's decoded sound to a file on a background thread,
 * re-reads that file through AudioCutter, and posts the outcome to the UI thread. There, a file of
 * 512 bytes or less is deleted and reported as a save error. A larger file is inserted into the
 * media store as music, returned as the activity result and stored as the application's current
 * music, and then the activity finishes. A failure dismisses the dialog and posts an error
 * message, using the disk-full text when the exception reports no space.
 */
package slideshow.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.Activity.TuneActivity;
import com.video.slideshow.MyApplication;

import audio.AudioCutter;
import model.MusicData;

import java.io.File;

public class SaveAudioThread extends Thread {

  public final TuneActivity activity;
  public final String filePath;
  public final int startMs;
  public final int endMs;
  public final int durationSeconds;
  public final CharSequence title;

  /**
   * This is the listener for the re-read; it ignores progress and returns true every time.
   */
  public class ProgressCallback implements AudioCutter.ProgressListener {

    @Override
    public boolean onProgress(double d) {
      return true;
    }
  }

  public SaveAudioThread(TuneActivity activity, String filePath, int startMs, int endMs, int durationSeconds, CharSequence title) {
    this.activity = activity;
    this.filePath = filePath;
    this.startMs = startMs;
    this.endMs = endMs;
    this.durationSeconds = durationSeconds;
    this.title = title;
  }

  @Override
  public void run() {
    File outFile = new File(filePath);
    try {
      // The third argument is the span length, endMs minus startMs, so a start of 2000 and an end
      // of 7000 give 5000.
      activity.soundFile.writeFile(outFile, startMs, endMs - startMs);
      // The result of the re-read is discarded, and any exception it throws is handled by the same
      // catch as a write failure.
      AudioCutter.create(filePath, new ProgressCallback());
      activity.progressDialog.dismiss();
      String path = filePath;
      int duration = durationSeconds;
      activity.handler.post(new Runnable() {

        @Override
        public void run() {
          // A file this small is treated as a failed save
          if (outFile.length() <= 512L) {
            outFile.delete();
            new AlertDialog.Builder(activity, R.style.ActTheme10).setTitle(R.string.ri_error)
                .setMessage(R.string.ri_save_error).setPositiveButton(R.string.ri_ok, null)
                .setCancelable(false).show();
          } else {
            long length = outFile.length();
            String artist = (String) activity.getResources().getText(R.string.ri_movie);
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("title", title.toString());
            values.put("_size", Long.valueOf(length));
            values.put("mime_type", "audio/mpeg");
            values.put("artist", artist);
            values.put("duration", Integer.valueOf(duration));
            values.put("is_music", Boolean.TRUE);
            activity.setResult(Activity.RESULT_OK,
                new Intent()
                .setData(activity.getContentResolver()
                .insert(MediaStore.Audio.Media.getContentUriForPath(path), values)));
            MusicData musicData = activity.musicData;
            musicData.path = path;
            // The media store receives the duration in seconds while MusicData receives it in
            // milliseconds, so 30 becomes 30000.
            musicData.durationMs = duration * 1000;
            MyApplication.instance.setMusicData(musicData);
            activity.finish();
          }
        }
      });
    } catch (Exception e) {
      activity.progressDialog.dismiss();
      CharSequence errorMessage;
      // Only this exact message selects the disk-full text; any other message, or a null one, gets
      // the generic write error.
      if ("No space left on device".equals(e.getMessage())) {
        errorMessage = activity.getResources().getText(R.string.ri_sdfull);
      } else {
        errorMessage = activity.getResources().getText(R.string.ri_write);
      }
      activity.handler.post(new Runnable() {

        @Override
        public void run() {
          activity.showError(errorMessage);
        }
      });
    }
  }
}

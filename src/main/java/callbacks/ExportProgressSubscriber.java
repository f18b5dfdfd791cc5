package callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.Activity.SlideShareActivity;
import com.video.status.activity.ExportActivity;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * Follows the template export's ffmpeg run: the percent goes on the progress dialog; at the end
 * the dialog closes and the share screen opens with the video, or a toast tells of the failure.
 */
public class ExportProgressSubscriber extends RxFFmpegSubscriber {
    public final ExportActivity activity;

    public ExportProgressSubscriber(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        activity.progressText.setText(progress + "%");
    }

    @Override
    public void onFinish() {
        activity.saverDialog.dismiss();
        Intent share = new Intent(activity, SlideShareActivity.class);
        share.putExtra(Intent.EXTRA_TEXT, activity.outputPath);
        activity.startActivity(share);
    }

    @Override
    public void onError(String message) {
        activity.saverDialog.dismiss();
        Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_LONG).show();
    }
}

package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.Activity.SlideShareActivity;
import com.video.status.activity.ExportActivity;
import com.video.status.activity.PhotoActivity;

import java.io.File;
import java.util.ArrayList;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * Follows the template export's ffmpeg run: the percent goes on the progress dialog; at the end
 * the dialog closes, the share screen opens with the video, the media scanner is asked to list it
 * and the editor's slots and picks are emptied; or a toast tells of the failure.
 */
public class ExportProgressSubscriber extends RxFFmpegSubscriber {
    public final ExportActivity activity;

    public ExportProgressSubscriber(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        // progress is already a percent.
        activity.progressText.setText(progress + "%");
    }

    @Override
    public void onFinish() {
        activity.saverDialog.dismiss();
        Intent share = new Intent(activity, SlideShareActivity.class);
        // The video's path travels as EXTRA_TEXT.
        share.putExtra(Intent.EXTRA_TEXT, activity.outputPath);
        activity.startActivity(share);
        // The media scanner is told of the new file so it is listed with the device's media.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(activity.outputPath))));
        // the editor is not left through its back: the next template's Use starts as after it
        PhotoActivity.canStartDownload = true;
        // Fresh lists rather than cleared ones, so any other holder of the old lists keeps their
        // contents.
        ExportActivity.displayPaths = new ArrayList<String>();
        ExportActivity.selectedPaths = new ArrayList<String>();
        ExportActivity.imagePaths = new ArrayList<String>();
        ExportActivity.selectedIndex = 0;
        activity.app.resetSelection();
    }

    @Override
    public void onError(String message) {
        // On failure the picks and slots are kept, unlike at finish.
        activity.saverDialog.dismiss();
        Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_LONG).show();
    }
}

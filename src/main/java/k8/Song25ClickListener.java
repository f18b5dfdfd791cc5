package k8;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.status.activity.PhotoActivity;

/** The info dialog's "Send report": a mail naming the template and the chosen reason. */
public class Song25ClickListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public Song25ClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.report_mail)));
        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.report_subject, activity.selectedOption));
        mail.putExtra(Intent.EXTRA_TEXT, activity.videoUrl);
        activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.report_send)));
    }
}

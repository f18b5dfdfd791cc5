/*
 * Opens a chooser of mail apps with a report about the current template and the reason picked.
 */
package com.video.status.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;

/** The info dialog's "Send report": a mail naming the template and the chosen reason. */
public class SendReportListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public SendReportListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ACTION_SENDTO with a mailto: Uri offers only apps that handle mail.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.report_mail)));
        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.report_subject, activity.reportReason));
        // The body carries the template's video URL so the report identifies which template it is
        // about.
        mail.putExtra(Intent.EXTRA_TEXT, activity.videoUrl);
        activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.report_send)));
    }
}

package k8;

import android.view.View;

import com.video.status.activity.PhotoActivity;

/** The info dialog's "Close". */
public class Song26ClickListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public Song26ClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.copyrightDialog.dismiss();
    }
}

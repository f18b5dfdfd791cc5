package com.video.status.activity;

import android.view.View;

/** The info dialog's "Close". */
public class CloseInfoListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public CloseInfoListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only dismisses; the reason chosen so far stays in reportReason.
        activity.copyrightDialog.dismiss();
    }
}

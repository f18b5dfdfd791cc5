package com.video.status.activity;

import android.widget.CompoundButton;

/**
 * A report reason of the info dialog: checking it makes it the one reason reported and unchecks the
 * other two. All three reasons use this listener.
 */
public class ReportReasonListener implements CompoundButton.OnCheckedChangeListener {
    public final PhotoActivity activity;

    public ReportReasonListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecking is ignored, so reportReason keeps the last reason checked.
        if (checked) {
            activity.reportReason = button.getText().toString();
            for (CompoundButton reason : new CompoundButton[]{activity.song18CheckBox, activity.song20CheckBox, activity.song22CheckBox}) {
                if (reason != button) {
                    // This call comes back here with checked false, which does nothing, so it
                    // can't loop.
                    reason.setChecked(false);
                }
            }
        }
    }
}

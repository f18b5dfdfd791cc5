package k8;

import android.widget.CompoundButton;

import com.video.status.activity.PhotoActivity;

/**
 * A report reason of the info dialog: checking it makes it the one reason reported and unchecks the
 * other two. The other reasons' listeners are this one.
 */
public class Song18CheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PhotoActivity activity;

    public Song18CheckListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            activity.selectedOption = button.getText().toString();
            for (CompoundButton reason : new CompoundButton[]{activity.song18CheckBox, activity.song20CheckBox, activity.song22CheckBox}) {
                if (reason != button) {
                    reason.setChecked(false);
                }
            }
        }
    }
}

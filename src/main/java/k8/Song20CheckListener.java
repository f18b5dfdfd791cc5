package k8;

import android.widget.CompoundButton;

import com.video.status.activity.PhotoActivity;

/** A report reason of the info dialog: checking it makes it the one reason reported. */
public class Song20CheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PhotoActivity activity;

    public Song20CheckListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            activity.selectedOption = button.getText().toString();
            activity.song18CheckBox.setChecked(false);
            activity.song22CheckBox.setChecked(false);
        }
    }
}

package k8;

import com.video.status.activity.PhotoActivity;

/** A report reason of the info dialog, handled as the first one is. */
public class Song22CheckListener extends Song18CheckListener {
    public Song22CheckListener(PhotoActivity activity) {
        super(activity);
    }
}

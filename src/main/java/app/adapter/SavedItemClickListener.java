/*
 * Opens a saved video when its row is tapped. It records the row as the adapter's selectedPosition
 * and sets a global flag telling the next screen it came from the saved list. It then starts
 * SlideShareActivity with the video's path in EXTRA_TEXT.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.video.slideshow.Activity.SlideShareActivity;
import com.video.slideshow.MyApplication;

public class SavedItemClickListener implements View.OnClickListener {
    public final SavedAdapter adapter;
    public final int position;

    public SavedItemClickListener(SavedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        MyApplication.openedFromSaved = Boolean.TRUE;
        Intent intent = new Intent(adapter.activity, SlideShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Intent.EXTRA_TEXT, adapter.videos.get(adapter.selectedPosition).path);
        adapter.activity.startActivity(intent);
    }
}

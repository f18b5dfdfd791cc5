/*
 * Removes a photo from the picked list when its remove button is clicked. It keeps the preview's
 * current index in range and warns when the selection has dropped to three or fewer in preview
 * mode.
 */
package app.album;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.video.slideshow.MyApplication;
import com.video.status.activity.ExportActivity;
import model.PhotoItem;

public class PhotoRemoveListener implements View.OnClickListener {
	public final PickedPhotoAdapter adapter;
	public final PhotoItem photo;
	public final int position;

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		adapter.app.selectedImages.indexOf(photo);
		// clamp the current index to the item before the removed one
		if (ExportActivity.fromPreview) {
			MyApplication app = adapter.app;
			// Example: with currentIndex 5, removing position 2 gives min(5, 1) = 1, and removing
			// position 0 gives 0.
			app.currentIndex = Math.min(app.currentIndex, Math.max(0, position - 1));
		}
		adapter.app.removeSelectedImage(position);
		if (adapter.listener != null) adapter.listener.onItemClick(v, photo);
		// validation
		if (adapter.isBelowMinimum()) {
			Toast.makeText(adapter.activity, "At least 3 images require \n" +
					"if you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
		}
		// A full rebind is needed because the captured position of every later item has shifted
		// down by one.
		adapter.notifyDataSetChanged();
	}

	public PhotoRemoveListener(PickedPhotoAdapter adapter, PhotoItem photo, int position) {
		this.adapter = adapter;
		this.photo = photo;
		this.position = position;
	}
}

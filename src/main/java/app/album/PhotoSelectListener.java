/*
 * Adds a photo to the application's picked list when its grid cell is clicked, after checking the
 * loaded image and the current selection size.
 */
package app.album;

import android.view.View;
import android.widget.Toast;

import model.PhotoItem;

public class PhotoSelectListener implements View.OnClickListener {
	public final PhotoAdapter adapter;
	public final PhotoAdapter.PhotoHolder holder;
	public final PhotoItem photo;
	public final int position;

	@Override
	public void onClick(View v) {
		// A null drawable means no image has been put into the view, and that case is treated as
		// an unreadable file.
		if (holder.image.getDrawable() == null) {
			Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
		} else if (adapter.app.selectedImages.size() == 1) {
			Toast.makeText(adapter.app, "Only One Photo Allow!", Toast.LENGTH_LONG).show();
		} else {
			// The same photo can be added more than once; selectCount tracks how many times for
			// the label.
			adapter.app.selectedImages.add(photo);
			photo.selectCount++;
			adapter.notifyItemChanged(position);
			// Forward event to the listener
			if (adapter.listener != null) adapter.listener.onItemClick(v, photo);
		}
	}


	public PhotoSelectListener(PhotoAdapter adapter, PhotoAdapter.PhotoHolder holder, PhotoItem photo, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.photo = photo;
		this.position = position;
	}
}

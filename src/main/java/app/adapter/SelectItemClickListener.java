/*
 * Removes one selected image when its remove button is tapped. It then notifies the adapter's
 * listener, warns when edit mode leaves too few images, and rebinds every row.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import model.PhotoItem;

public class SelectItemClickListener implements View.OnClickListener {
	public final SelectPicAdapter adapter;
	public final PhotoItem item;
	public final int position;

	public SelectItemClickListener(SelectPicAdapter adapter, PhotoItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		adapter.app.selectedImages.indexOf(item);
		if (adapter.activity.isEditMode) {
			// In edit mode the lowest changed index is pulled back to one before the removed slot,
			// clamped at 0: removing position 5 records 4, removing position 0 records 0.
			int previousIndex = Math.max(0, position - 1);
			adapter.app.minChangedIndex = Math.min(
					adapter.app.minChangedIndex, previousIndex);

		}
		adapter.app.removeSelectedImage(position);
		if (adapter.listener != null) {
			adapter.listener.onItemClick(v, item);
		}
		
		if(adapter.isBelowMinimum()) {
			Toast.makeText(adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
		}
		// A full rebind also gives every row a listener with its new position after the removal
		// shifts later images down.
		adapter.notifyDataSetChanged();
	}
}

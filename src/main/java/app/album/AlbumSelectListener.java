/*
 * Click handler for one folder row: it records the folder as the app-wide selection, passes the
 * cover photo to the adapter's listener, then rebinds every row so only the new folder shows
 * checked.
 */
package app.album;

import android.view.View;

import model.PhotoItem;

public class AlbumSelectListener implements View.OnClickListener
{

	public final FolderAdapter adapter;
	public final String folderName;
	public final PhotoItem photo;

	@Override
	public void onClick(View v) {
		adapter.app.selectedFolder = folderName;
		if (adapter.listener != null) adapter.listener.onItemClick(v, photo);
		// update check box
		adapter.notifyDataSetChanged();
	}

	public AlbumSelectListener(FolderAdapter adapter, String folderName, PhotoItem photo) {
		this.adapter = adapter;
		this.folderName = folderName;
		this.photo = photo;
	}
}

/*
 * Click handler for an export thumbnail: it stores its position as the selected index, points the
 * shared path adapter at the activity's selected paths, and redraws it so the highlight frame
 * moves.
 */
package app.album;

import android.view.View;

import com.video.status.activity.ExportActivity;

public class ExportPositionListener implements View.OnClickListener
{
	public final PathAdapter adapter;
	public final int position;

	@Override
	public void onClick(View v) {
		ExportActivity activity = (ExportActivity) adapter.context;
		activity.selectedIndex = position;
		ExportActivity.pathAdapter.paths = activity.selectedPaths;
		ExportActivity.pathAdapter.notifyDataSetChanged();
	}

	public ExportPositionListener(PathAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
}

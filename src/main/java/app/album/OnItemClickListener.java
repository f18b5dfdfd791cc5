/*
 * Callback the adapters use to pass on a clicked view and its item.
 */
package app.album;

import android.view.View;

public interface OnItemClickListener<T> {
	void onItemClick(View v, T item);
}

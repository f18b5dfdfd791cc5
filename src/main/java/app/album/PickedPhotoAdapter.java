/*
 * Shows the application's picked photos as a strip of thumbnails, each with a remove button.
 * Outside unlimited mode it adds twenty invisible placeholder slots after the real items, and in
 * unlimited mode every position is a real slot. Removal goes through PhotoRemoveListener. Remove
 * buttons are hidden while isBelowMinimum holds, so these buttons cannot reduce a preview
 * selection that holds three or fewer photos.
 */
package app.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import com.video.status.activity.ExportActivity;
import model.PhotoItem;

public class PickedPhotoAdapter extends RecyclerView.Adapter
{
	private static final int VIEW_REAL = 0;
	private static final int VIEW_EMPTY = 1;
	public Activity activity;
	public MyApplication app;
	public RequestManager glide;
	public LayoutInflater inflater;
	public OnItemClickListener<Object> listener;

	// unlimited mode
	public boolean unlimited = false;

	public PickedPhotoAdapter(Activity activity) {
		this.activity = activity;
		app = MyApplication.instance;
		inflater = LayoutInflater.from(activity);
		glide = Glide.with(activity.getApplicationContext());
	}

	public class PickedPhotoHolder extends RecyclerView.ViewHolder {

		public View rootView;

		public ImageView image;
		public ImageView removeButton;
		public View overlay;

		public PickedPhotoHolder(View view) {
			super(view);
			rootView = view;
			image = view.findViewById(R.id.itemImg5);
			removeButton = view.findViewById(R.id.itemImg6);
			overlay = view.findViewById(R.id.itemView5);
		}
	}

	public final boolean isBelowMinimum() {
		// True only in preview mode with three or fewer photos: four picked photos give false,
		// three give true.
		return app.selectedImages.size() <= 3 && ExportActivity.fromPreview;
	}

	@Override
	public int getItemCount() {
		// Example: outside unlimited mode, four picked photos give 24 items, and positions 4 to 23
		// are placeholders.
		return app.selectedImages.size() + (unlimited ? 0 : 20);
	}

	@Override
	public int getItemViewType(int position) {
		if (unlimited || position < app.selectedImages.size()) return VIEW_REAL;
		return VIEW_EMPTY;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.album5_item, parent, false);
		PickedPhotoHolder holder = new PickedPhotoHolder(view);
		if (getItemViewType(viewType) == VIEW_EMPTY) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		PickedPhotoHolder photoHolder = (PickedPhotoHolder) holder;
		// INVISIBLE rather than GONE keeps each placeholder's space in the layout. Visibility is
		// set on every bind because holders are reused.
		if (getItemViewType(position) == VIEW_EMPTY) {
			photoHolder.rootView.setVisibility(View.INVISIBLE);
		} else {
			photoHolder.rootView.setVisibility(View.VISIBLE);
			final PhotoItem photo;
			// A position past the end of the selection gets an empty PhotoItem instead of an
			// out-of-range get.
			if (app.selectedImages.size() <= position) {
				photo = new PhotoItem();
			} else {
				photo = app.selectedImages.get(position);
			}
			glide.load(photo.path).into(photoHolder.image);
			if (isBelowMinimum()) {
				photoHolder.removeButton.setVisibility(View.GONE);
			} else {
				photoHolder.removeButton.setVisibility(View.VISIBLE);
			}

			// The listener captures this position, so the adapter must rebind after any removal.
			photoHolder.removeButton.setOnClickListener(new PhotoRemoveListener(PickedPhotoAdapter.this, photo, position));

		}
	}
}

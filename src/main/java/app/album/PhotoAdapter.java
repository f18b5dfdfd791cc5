/*
 * Grid of the photos in the currently selected folder, each loaded with Glide and labelled with
 * how many times it has been picked. The size and the items are read from the application on every
 * call, so changing the selected folder and then notifying the adapter switches its contents.
 * Clicks go to PhotoSelectListener, which gets the holder so it can check whether the image
 * loaded.
 */
package app.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import model.PhotoItem;

public class PhotoAdapter extends RecyclerView.Adapter {
	public MyApplication app;
	public RequestManager glide;
	public LayoutInflater inflater;
	public OnItemClickListener<Object> listener;

	public PhotoAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		app = MyApplication.instance;
		glide = Glide.with(activity.getApplicationContext());
	}

	@Override
	public int getItemCount() {
		return app.getFolderPhotos(app.selectedFolder).size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PhotoHolder(inflater.inflate(R.layout.album2_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		PhotoHolder photoHolder = (PhotoHolder) holder;
		final PhotoItem photo = app.getFolderPhotos(app.selectedFolder).get(position);
		photoHolder.title.setSelected(true);
		// A photo picked twice shows "2". An unpicked photo shows a blank label rather than "0".
		photoHolder.title.setText(photo.selectCount == 0 ? "" : String.valueOf(photo.selectCount));
		glide.load(photo.path).into(photoHolder.image);

		// The listener keeps this bind's position and holder. PhotoSelectListener uses them to
		// check the image and refresh just this cell.
		photoHolder.clickArea.setOnClickListener(new PhotoSelectListener(this, photoHolder, photo, position));
	}

	public class PhotoHolder extends RecyclerView.ViewHolder {
		public View rootView;
		public ImageView image;
		public TextView title;
		public View clickArea;

		public PhotoHolder(View view) {
			super(view);
			rootView = view;
			image = (ImageView) view.findViewById(R.id.itemImg2);
			title = (TextView) view.findViewById(R.id.itemTxt2);
			clickArea = view.findViewById(R.id.itemView5);
		}
	}
}

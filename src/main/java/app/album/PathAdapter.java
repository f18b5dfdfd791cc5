/*
 * Shows a row of export thumbnails from a list of file paths and highlights the one at
 * ExportActivity's static selected index. Thumbnails are decoded from disk each time a slot binds.
 * An empty-string path leaves a slot with its image hidden. Clicking a slot hands its position to
 * ExportPositionListener, which updates the index and redraws.
 */
package app.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.status.activity.ExportActivity;

import java.util.ArrayList;

public class PathAdapter extends RecyclerView.Adapter
{
	public Context context;
	public ArrayList<String> paths = new ArrayList<>();

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no rows are bound.
		if (paths != null) {
			return paths.size();
		} else {
			return 0;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PathHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album4_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
		PathHolder pathHolder = (PathHolder) holder;
		if (!paths.get(position).equals("")) {
			// Decoding runs synchronously, at full size and with default options, on each bind.
			pathHolder.image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), new BitmapFactory.Options()));
			pathHolder.image.setVisibility(View.VISIBLE);
		} else {
			pathHolder.image.setVisibility(View.GONE);
		}
		// The frame is compared against the static index, so it follows whatever
		// ExportPositionListener last stored.
		if (ExportActivity.selectedIndex == position)
			pathHolder.selectedFrame.setVisibility(View.VISIBLE);
		else
			pathHolder.selectedFrame.setVisibility(View.GONE);
		pathHolder.itemView.setOnClickListener(new ExportPositionListener(PathAdapter.this, position));
	}

	public class PathHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public FrameLayout frame;
		public FrameLayout selectedFrame;

		public PathHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.itemImg4);
			frame = (FrameLayout) view.findViewById(R.id.itemFrame2);
			TextView title = (TextView) view.findViewById(R.id.itemTxt3);
			ImageView imageView = view.findViewById(R.id.itemImg3);
			selectedFrame = (FrameLayout) view.findViewById(R.id.itemFrame1);
		}
	}

	/**
	 * The list is kept by reference, not copied; ExportPositionListener later replaces it through
	 * the public field.
	 */
	public PathAdapter(Context context, ArrayList<String> arrayList) {
		this.context = context;
		paths = arrayList;
	}
}

/*
 * Lists photo folders in a RecyclerView, one row per key of the application's folder map, sorted
 * by name ignoring case. Each row shows the folder's first photo as a cover, loaded through Glide,
 * with a checkbox that is ticked only for the folder held in the shared application state.
 * Clicking a row goes through AlbumSelectListener, which changes that shared selection and asks
 * this adapter to rebind.
 */
package app.album;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import model.PhotoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderAdapter extends RecyclerView.Adapter {
	public ArrayList<String> folderNames;
	public MyApplication app;
	public RequestManager glide;
	public LayoutInflater inflater;
	public OnItemClickListener<Object> listener;
	
	public FolderAdapter(Activity activity) {
		app = MyApplication.instance;
		folderNames = new ArrayList<String>(app.folderMap.keySet());
		glide = Glide.with(activity.getApplicationContext());
		Collections.sort(folderNames, new NameComparator());
		// This throws if the folder map is empty. The first name after sorting becomes the default
		// selection and overwrites any earlier one.
		app.selectedFolder = folderNames.get(0); // set initial select folder
		inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getItemCount() {
		return folderNames.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		FolderHolder folderHolder = (FolderHolder) holder;
		String folderName = folderNames.get(position);
		// Every listed folder needs at least one photo, because its first photo supplies both the
		// cover image and the displayed title.
		PhotoItem photo = app.getFolderPhotos(folderName).get(0); // get cover

		folderHolder.title.setSelected(true);
		folderHolder.title.setText(photo.folderName);
		glide.load(photo.path).into(folderHolder.image);
		folderHolder.checkBox.setChecked(folderName.equals(app.selectedFolder));
		folderHolder.clickArea.setOnClickListener(new AlbumSelectListener(FolderAdapter.this, folderName, photo));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FolderHolder(inflater.inflate(R.layout.album3_item, parent, false));
	}

	public class FolderHolder extends RecyclerView.ViewHolder {
		public View rootView;
		public CheckBox checkBox;
		public ImageView image;
		public TextView title;
		public View clickArea;

		public FolderHolder(View view) {
			super(view);
			rootView = view;
			checkBox = (CheckBox) view.findViewById(R.id.itemChk2);
			image = (ImageView) view.findViewById(R.id.itemImg2);
			title = (TextView) view.findViewById(R.id.itemTxt2);
			clickArea = view.findViewById(R.id.itemView5);
		}
	}
	
	public class NameComparator implements Comparator
	{
		
		@Override
		public int compare(Object obj1, Object obj2)
		{
			// The order ignores case: "beach" sorts before "Birthday" because e comes before i.
			// Plain compareTo would put "Birthday" first because uppercase letters sort lower.
			return ((String) obj1).compareToIgnoreCase((String) obj2);
		}
	}
}

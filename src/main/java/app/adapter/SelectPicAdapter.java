/*
 * Shows the images in the app-wide selection as a grid, each with a remove button. Until
 * loadComplete is set, 20 invisible placeholder rows are appended after the real ones; afterwards
 * only the selection is shown. Each bind reads MyApplication's selectedImages directly, so the
 * adapter keeps no copy and must be notified after the selection changes, as
 * SelectItemClickListener does.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.Activity.SLideAlbum;
import com.video.slideshow.MyApplication;

import model.PhotoItem;
import app.album.OnItemClickListener;

public class SelectPicAdapter extends RecyclerView.Adapter {

    public SLideAlbum activity;
    public LayoutInflater inflater;
    public RequestManager glideManager;
    public MyApplication app;
    public OnItemClickListener<Object> listener;
    public boolean loadComplete = false;

    public SelectPicAdapter(SLideAlbum activity) {
        this.activity = activity;
        app = MyApplication.instance;
        inflater = LayoutInflater.from(activity);
        glideManager = Glide.with(activity);
    }

    @Override
    public int getItemCount() {
        if (loadComplete) {
            return app.selectedImages.size();
        }
        // With 5 selected images the grid reports 25 rows, positions 5 through 24 being
        // placeholders.
        return app.selectedImages.size() + 20;
    }

    @Override
    public int getItemViewType(int position) {
        if (loadComplete) {
            return 0;
        }
        // Type 1 marks a placeholder past the end of the selection; once loading is complete,
        // every row is type 0.
        return position < app.selectedImages.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        SelectPicViewHolder holder = (SelectPicViewHolder) holder1;
        int viewType = getItemViewType(position);

        if (viewType == 1) {
            // INVISIBLE rather than GONE keeps the placeholder's space in the grid.
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // A position beyond the selection gets an empty PhotoItem instead of an out-of-range
            // read.
            PhotoItem item = app.selectedImages.size() <= position ? new PhotoItem() : app.selectedImages.get(position);
            glideManager.load(item.path).into(holder.thumbnail);
       
            // With three or fewer images in edit mode the remove button is hidden, so the count
            // cannot be reduced further from this grid.
            if (isBelowMinimum()) {
                holder.removeButton.setVisibility(View.GONE);
            } else {
                holder.removeButton.setVisibility(View.VISIBLE);
            }

            holder.removeButton.setOnClickListener(new SelectItemClickListener(this, item, position));
        }
    }

  

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.select_pic_item, parent, false);
        SelectPicViewHolder holder = new SelectPicViewHolder(itemView);

        viewType = getItemViewType(viewType);

        if (viewType == 1) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            // onBindViewHolder sets visibility again for each position, so the state set here is
            // replaced before display.
            itemView.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    public class SelectPicViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView thumbnail;
        public ImageView removeButton;
        public View clickArea;

        public SelectPicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            thumbnail = itemView.findViewById(R.id.itemImg7);
            removeButton = itemView.findViewById(R.id.itemImg9);
            clickArea = itemView.findViewById(R.id.itemView1);

        }
    }


    /**
     * Holds only in edit mode with at most three images: 3 images gives true, 4 gives false, and
     * outside edit mode it is false.
     */
    public final boolean isBelowMinimum() {
        return app.selectedImages.size() <= 3 && activity.isEditMode;
    }
}

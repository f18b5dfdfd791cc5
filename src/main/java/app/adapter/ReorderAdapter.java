package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.Activity.ReArrangeActivity;
import com.video.slideshow.MyApplication;

import java.util.Collections;

/**
 * The selected photos in the reorder grid; a drag step swaps two of them.
 */
public class ReorderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ReArrangeActivity activity;

    public ReorderAdapter(ReArrangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared selection, so a change made elsewhere needs a
        // notify on this adapter.
        return MyApplication.instance.selectedImages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.reorder_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity).load(MyApplication.instance.selectedImages.get(position).path).into((ImageView) holder.itemView);
    }

    /** Swaps the photos at from and to, and tells the view: from moves to to, then to's old neighbour to from. */
    public void swapItems(int from, int to) {
        Collections.swap(MyApplication.instance.selectedImages, from, to);
        notifyItemMoved(from, to);
        // Example, from 2 to 5: after the first move the old item 5 sits at 4, and moving it to 2
        // matches the swapped list.
        notifyItemMoved(from < to ? to - 1 : to + 1, from);
    }
}

/*
 * Fills a grid with one Glide-loaded thumbnail per string in its list. A tap reads the entries at
 * that grid position from AppData's parallel lists and stores them on the shared MyApplication
 * instance, then opens PhotoActivity. The grid position is the index into every one of those
 * lists, so they must line up with the adapter's list.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import com.video.status.activity.PhotoActivity;
import com.video.status.activity.StatusActivity;

import java.io.File;
import java.util.ArrayList;

import data.AppData;
import storage.StorageDirProvider;

/**
 * The template list's grid: one thumbnail per template. A tap makes that template the current one
 * and opens its preview.
 */
public class StatusGridAdapter extends ArrayAdapter<String> {
    public final Activity activity;
    public final int itemLayout;

    public StatusGridAdapter(Activity activity, int itemLayout, ArrayList<String> images) {
        super(activity, itemLayout, images);
        this.activity = activity;
        this.itemLayout = itemLayout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A row is inflated only when the list has none to recycle; a recycled row gets its
            // image and listener replaced below.
            view = LayoutInflater.from(activity).inflate(itemLayout, parent, false);
        }
        Glide.with(activity).load(getItem(position)).into((ImageView) view.findViewById(R.id.statusThumb));
        // the list shows: its loading animation is done
        StatusActivity.loadingAnimation.setVisibility(View.GONE);
        // A new listener is set on every bind because a recycled row may still carry the listener
        // of another position.
        view.setOnClickListener(new TemplateClickListener(position));
        return view;
    }

    public class TemplateClickListener implements View.OnClickListener {
        public final int position;

        public TemplateClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            MyApplication app = MyApplication.instance;
            // The same position indexes each AppData list, so a list shorter than the grid throws
            // IndexOutOfBoundsException here or on a later line.
            app.videoUrl = AppData.videoLinks.get(position);
            app.fileUrl = AppData.filterZips.get(position);
            app.fileSize = AppData.sizes.get(position);
            app.themeFolder = File.separator + StorageDirProvider.folderName;
            // If the entry is not a plain integer, parseInt throws NumberFormatException before
            // PhotoActivity is started.
            app.requiredImageCount = Integer.parseInt(AppData.photoNumbers.get(position));
            // the credits the preview's info dialog shows
            app.songTitle = AppData.songs.get(position);
            app.songArtist = AppData.artists.get(position);
            app.songAlbum = AppData.albums.get(position);
            app.songCreditBy = AppData.creditBy.get(position);
            app.songUploader = AppData.uploadBy.get(position);
            // Every field is filled in before the next screen starts.
            activity.startActivity(new Intent(activity, PhotoActivity.class));
        }
    }
}

/*
 * Shows saved videos in a RecyclerView list. Each row has a thumbnail, duration, title and date
 * taken, and offers open, delete and share actions. onCreateViewHolder inflates a row and
 * SavedViewHolder finds its views. onBindViewHolder fills them from the videos list and wires a
 * SavedItemClickListener for taps and a SavedMenuClickListener for the row's toolbar menu. The
 * videos list is held by reference, so deletions through the menu change the caller's list, and
 * selectedPosition is written by SavedItemClickListener when a row is opened.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;

import model.VideoItem;
import storage.StorageDirProvider;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;

public class SavedAdapter extends RecyclerView.Adapter {
    /**
     * Set by SavedItemClickListener to the tapped row just before it opens that video.
     */
    public int selectedPosition;
    public Activity activity;
    public ArrayList<VideoItem> videos;

    public SavedAdapter(Activity activity, ArrayList<VideoItem> videos) {
        this.videos = videos;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, @SuppressLint("RecyclerView") int position) {
        SavedViewHolder holder = (SavedViewHolder) holder1;

        // A duration of 3725000 ms shows as 01:02:05, and 125000 ms as 02:05.
        holder.durationText.setText(formatDuration(videos.get(position).duration));

        Glide.with(activity).load(videos.get(position).path).into(holder.thumbnail);

        holder.titleText.setText(videos.get(position).title);

        holder.dateText.setText(DateFormat.getDateInstance().format(videos.get(position).dateTaken));
        // The position is fixed at bind time; the listener reads the path at that index when
        // tapped.
        holder.clickArea.setOnClickListener(new SavedItemClickListener(this, position));
        Toolbar menu = holder.menuToolbar;
        // The listener holds the VideoItem itself rather than a position, and looks up its current
        // index on each click.
        SavedMenuClickListener listener= new SavedMenuClickListener(videos.get(position));
        // Recycled rows already carry a menu, so it is cleared before inflating to avoid duplicate
        // entries.
        menu.getMenu().clear();
        menu.inflateMenu(R.menu.allmn2);
        menu.setOnMenuItemClickListener(listener);
    }

    // Formats milliseconds as mm:ss, or hh:mm:ss when at least one hour long.
    private static String formatDuration(long millis) {
        // Any duration below one second, including zero or negative values, shows as 00:00.
        if (millis < 1000L) {
            return String.format("%02d:%02d", 0, 0);
        }
        long totalSeconds = millis / 1000L;
        long hours = totalSeconds / 3600L;
        long hourSeconds = hours * 3600L;
        // Subtracts whole hours and whole minutes, leaving totalSeconds modulo 60; for 3725
        // seconds the remainder within the hour is 125, and 125 minus 120 gives 5.
        long seconds = totalSeconds - ((totalSeconds - hourSeconds) / 60L * 60L + hourSeconds);
        // Minutes within the current hour: 3725 % 3600 is 125, and 125 / 60 is 2.
        long minutes = totalSeconds % 3600L / 60L;
        return hours == 0L ? String.format("%02d:%02d", minutes, seconds)
                : String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate
                (R.layout.saved_item, parent, false);
        return new SavedViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Views are looked up once per created row and reused on each bind.
     */
    public class SavedViewHolder extends RecyclerView.ViewHolder {
         public View clickArea;
         public Toolbar menuToolbar;
        public ImageView thumbnail;
        public TextView durationText, titleText, dateText;

        public SavedViewHolder(View itemView) {
            super(itemView);
            clickArea = itemView.findViewById(R.id.itemCreation9);
            thumbnail = itemView.findViewById(R.id.itemCreation1);
            durationText = itemView.findViewById(R.id.itemCreation6);
            titleText = itemView.findViewById(R.id.itemCreation5);
            dateText = itemView.findViewById(R.id.itemCreation7);
            this.menuToolbar = (Toolbar) itemView.findViewById(R.id.creationMenu);
        }
    }

      /**
       * Handles the delete and share items of one video's toolbar menu.
       */
      public class SavedMenuClickListener implements Toolbar.OnMenuItemClickListener{
        public VideoItem video;

        public SavedMenuClickListener(VideoItem video){
            this.video = video;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The index is resolved at click time, so earlier deletions that shifted rows do not
            // point this menu at the wrong video.
            final int index = videos.indexOf(video);
            int itemId = item.getItemId();
            if (itemId == R.id.menDelete) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.ActTheme10);
                alertDialogBuilder.setTitle("Delete Video !");
                alertDialogBuilder.setMessage("Are you sure want to delete " + videos.get(index).title + " ?");
                alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Removes the entry from the list and the file from storage, then tells
                        // the RecyclerView the row is gone before the activity is closed.
                        File videoFile = new File(videos.remove(index).path);
                        StorageDirProvider.delete(videoFile);
                        notifyItemRemoved(index);
                        activity.finish();
                    }
                });
                // A null listener lets Cancel simply dismiss the dialog.
                alertDialogBuilder.setNegativeButton("Cancel", null);
                alertDialogBuilder.create().show();
            } else if (itemId == R.id.menShare) {
                File vidFile = new File(videos.get(index).path);
                Uri uri = null;
                // Looks up the MediaStore row whose stored file path equals this file, so a
                // content URI can be shared instead of a raw path.
                Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{vidFile.getAbsolutePath()}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);
                } else if (vidFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, vidFile.getAbsolutePath());
                    uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, videos.get(index).title);
                shareIntent.putExtra(Intent.EXTRA_TITLE, videos.get(index).title);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                activity.startActivity(Intent.createChooser(shareIntent, "Share Video"));
            }
            // Returning false leaves the menu event unconsumed.
            return false;
        }
    }
}

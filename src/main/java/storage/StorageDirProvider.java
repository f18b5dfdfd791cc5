package storage;

import android.content.Context;
import android.os.Environment;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;

import java.io.File;

/**
 * The app's folders and files. Every saved video, slideshow or template, lands in videoDir, which
 * My creations lists.
 */
public class StorageDirProvider {
    // No spaces in it: the slideshow's ffmpeg command is split into words at spaces.
    public static String appDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "BirthdayVideoMaker").getAbsolutePath();
    /**
     * The same folder as appDirectory. It is not created here.
     */
    public static File videoDir = new File(appDirectory);
    // Template previews downloaded to be shared.
    public static File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Birthday Video Maker");
    // The template folder's name and the downloaded template zip, set by the template list.
    public static String folderName;
    /**
     * Both stay null until the template list sets them.
     */
    public static File zipFile;

    /** The app's own folder: downloaded templates, crops. */
    public static File getDir(Context context) {
        // No mkdirs here: getFilesDir creates the folder itself.
        return context.getFilesDir();
    }

    public static File getTempDirectory(Context context) {
        // Under the cache folder, so the system may clear it between runs; it is made again on
        // every call.
        return createdDir(new File(context.getCacheDir(), "temp"));
    }

    /** Where an audio track is joined or cut to length. */
    public static File getAudioDir(Context context) {
        return createdDir(new File(context.getFilesDir(), "audio"));
    }

    /** Where the list of tracks to join is written. */
    public static File getAudioListDir(Context context) {
        return createdDir(new File(context.getCacheDir(), "audioList"));
    }

    /** The picture laid over a slideshow. */
    public static File getFrameFile(Context context) {
        // Through getTempDirectory the folder exists, but the file itself may not.
        return new File(getTempDirectory(context), "frame.png");
    }

    /** The ffmpeg program: a setting whose default is the ffmpeg on PATH. */
    public static String getFfmpegPath(Context context) {
        // The same "settings" file that JsonFetcher reads the server from.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("ffmpeg_path", context.getString(R.string.ffmpeg_path));
    }

    public static void createDir(String path) {
        // The result is ignored: a folder that cannot be made goes unnoticed here.
        new File(path).mkdirs();
    }

    public static void delete(File file) {
        // The result is ignored: a file that cannot be deleted goes unnoticed here.
        file.delete();
    }

    private static File createdDir(File dir) {
        // mkdirs is also false when the folder already exists, so its result is no failure signal.
        dir.mkdirs();
        return dir;
    }
}

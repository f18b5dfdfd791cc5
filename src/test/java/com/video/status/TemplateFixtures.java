/*
 * Builds the shared files, local server and device photos the template tests run on, plus helpers
 * that shell out to the host's ffmpeg and ffprobe, poll the main looper, and drive the editor's
 * crop and export flows. The constructor writes the config and song, zips them, makes the preview
 * and thumbnails, writes the list JSON, and saves the server's URL in the app's settings before
 * any screen reads it. It then resets the editor statics. devicePhotos is a separate call for
 * tests that need gallery photos. Every helper needs ffmpeg and ffprobe on the PATH.
 */
package com.video.status;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;
import com.video.status.activity.ExportActivity;
import com.video.status.activity.PhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mediastore.MediaStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import server.TemplateServer;

/**
 * What the template tests run on: the template server stand-in serving a birthday.json of three
 * templates (thumbnails, a preview MP4 and the "cake" template zip; template i asks for 2 + i
 * photos), the device's photos, and the template itself unzipped (two image slots; ffmpeg joins
 * them over its song).
 */
public class TemplateFixtures {
    /**
     * Single quotes become double quotes when written. The two slots are 320x240 and 240x320,
     * song.mp3 is the one initial input, and the output is capped at 2 s in yuv420p.
     */
    public static final String CONFIG = "{'images':[" + slot(320, 240) + "," + slot(240, 320) + "],"
            + "'initial_inputs':[{'prefix':['-i'],'name':'song.mp3','postfix':[]}],'a':['{system}'],"
            + "'b':['[0:v]scale=320:240,{sarlog}=1[a];[1:v]scale=320:240,{sarlog}=1[b];[a][b]{syscon}=n=2:v=1:a=0[v]'],"
            + "'c':['{dashcode}','[v]','{dashcode}','2:a','3:a','-shortest'],'d':['-t','2','-pix_fmt','yuv420p']}";
    public final File root;
    public final File template;
    public final File zip;
    public final TemplateServer server;
    public final String base;
    /**
     * Captured at construction, so fixtures must be built inside a running Robolectric test, after
     * the application exists.
     */
    public final MyApplication app = MyApplication.instance;

    private static String slot(int w, int h) {
        // Each slot input is a still image looped for 1 s.
        return "{'w':'" + w + "','h':'" + h + "','prefix':['-loop','1','-t','1','-i'],'postfix':[]}";
    }

    public static String run(String... command) throws Exception {
        // Merging stderr into stdout makes a failed command's own message the assertion message.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        // Output is read to the end before waiting, so a process that writes a lot cannot stall on
        // a full pipe.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    public static String probe(String entries, File file) throws Exception {
        // csv=p=0 drops the section names, leaving bare values with one stream per line, for
        // example "h264,320,240" then "aac,22050".
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath());
    }

    public static void ffmpeg(File out, String... args) throws Exception {
        // Four fixed options, then the arguments, then the output path last; three arguments give
        // eight entries, with the path at index 7.
        String[] cmd = new String[args.length + 5];
        System.arraycopy(new String[]{"ffmpeg", "-v", "error", "-y"}, 0, cmd, 0, 4);
        System.arraycopy(args, 0, cmd, 4, args.length);
        cmd[cmd.length - 1] = out.getPath();
        run(cmd);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 3000 polls 10 ms apart, about 30 s in all. Each round idles the main looper, so
        // callbacks posted by background work actually run.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 3000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // What the cropper hands back for each slot in turn.
    public static void fill(ExportActivity activity, String... crops) {
        for (String crop : crops) {
            // Each call fills the next slot: openCrop records a cropper start, and its result is
            // fed straight back with the given path as "cropUrl".
            activity.openCrop(Uri.parse(crop));
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("cropUrl", crop));
        }
    }

    // Done, the quality, OK; once the progress dialog closes, the screen started last.
    public static Intent export(ExportActivity activity, int quality) throws Exception {
        activity.findViewById(R.id.doneGallery).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's item index is the quality: 0, 1 or 2.
        shadowOf(dialog).clickOnItem(quality);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running posted work lets the progress dialog appear before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.saverDialog.isShowing());
        waitFor(() -> !activity.saverDialog.isShowing());
        return shadowOf(MyApplication.instance).getNextStartedActivity(); // the latest
    }

    public TemplateFixtures(File root) throws Exception {
        this.root = root;
        server = new TemplateServer(root, 0);
        // The port is read back from the server, so base and the saved setting point wherever it
        // listens.
        base = "http://localhost:" + server.getPort() + "/Happy_Birthday/";
        // commit writes synchronously, so a list screen started right after sees the URL.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("template_server_url", "http://localhost:" + server.getPort() + "/").commit();
        File dir = new File(root, "Happy_Birthday");
        template = new File(root, "cake");
        template.mkdirs();
        // The config and song are written before zipping, so the zip holds both.
        Files.writeString(new File(template, "system_log.json").toPath(), CONFIG.replace('\'', '"'));
        ffmpeg(new File(template, "song.mp3"), "-f", "lavfi", "-i", "sine=duration=2", "-ar", "22050");
        zip = new File(dir, "cake.zip");
        dir.mkdirs();
        // The zip holds the template's files flat, under their bare names.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File f : template.listFiles()) {
                out.putNextEntry(new ZipEntry(f.getName()));
                out.write(Files.readAllBytes(f.toPath()));
            }
        }
        ffmpeg(new File(dir, "preview.mp4"), "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p");
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Each thumbnail is a 64x64 solid colour, one per template.
            ffmpeg(new File(dir, "thumb" + i + ".png"), "-f", "lavfi", "-i", "color=c=" + new String[]{"red", "green", "blue"}[i] + ":s=64x64", "-frames:v", "1");
            // %1$s is base, %2$d the index, %3$d the zip's size and %4$d the photo count. Template
            // 1, for example, gets thumb1.png, PhotoNumber 3 and "Song 1".
            list.append(i == 0 ? "" : ",").append(("{'Show_Image':'%sthumb%d.png','Filter_Name':'T%2$d','Filter_Zip':'%1$scake.zip','VideoLink':'%1$spreview.mp4',"
                    + "'PhotoNumber':'%4$d','Size':'%3$d','Song':'Song %2$d','Artist':'Artist %2$d','Album':'Album %2$d','Creditby':'Credit %2$d',"
                    + "'Uploadby':'Uploader %2$d','Description':'D'}").replace('\'', '"').formatted(base, i, zip.length(), 2 + i));
        }
        Files.writeString(new File(dir, "birthday.json").toPath(), "{\"Applications\":[" + list + "]}");
        // statics that outlive a screen start as a fresh app has them
        PhotoActivity.canStartDownload = true;
        ExportActivity.selectedIndex = 0;
        ExportActivity.imagePaths.clear();
        ExportActivity.selectedPaths.clear();
        ExportActivity.displayPaths.clear();
    }

    /** Two photos in the device's "Party" folder and one in "Cake", in the media provider. */
    public void devicePhotos() throws Exception {
        // The provider must exist before the inserts below reach it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // Landscape, portrait and square sizes give the crops and scaling different shapes to
        // handle.
        String[][] photos = {{"Party", "a.jpg", "red", "400x300"}, {"Party", "b.jpg", "green", "300x400"}, {"Cake", "c.jpg", "blue", "200x200"}};
        for (String[] p : photos) {
            File file = new File(root, p[0] + "/" + p[1]);
            file.getParentFile().mkdirs();
            ffmpeg(file, "-f", "lavfi", "-i", "color=c=" + p[2] + ":s=" + p[3], "-frames:v", "1");
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getPath());
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        // Loading after the inserts fills the folder map with Party and Cake.
        app.loadImageFolders();
    }
}

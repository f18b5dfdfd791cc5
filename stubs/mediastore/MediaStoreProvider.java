package mediastore;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Stand-in for Android's media provider (authority "media"; Robolectric has none): the images,
 * video and audio tables of MediaStore (content://media/<volume>/images|video|audio/media[/id])
 * in an in-memory SQLite database. Query and insert; like the real provider, an insert fills the
 * display name, title and folder (bucket) from _data when they are not given. An item's type and
 * file are its mime_type and _data. It is the media scanner too: call("scan_file") and the
 * ACTION_MEDIA_SCANNER_SCAN_FILE broadcast list one file in the table of its type (durations read
 * with Debian's ffprobe), and none under a hidden folder (a name that begins with '.'). Tests
 * register it: Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, _size INTEGER, bucket_display_name TEXT,"
            + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, duration INTEGER, width INTEGER,"
            + " height INTEGER, artist TEXT, album TEXT, is_music INTEGER)";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : new String[]{"images", "video", "audio"}) {
                    db.execSQL("CREATE TABLE " + table + " " + COLUMNS);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        IntentFilter scanFile = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFile.addDataScheme("file");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scan(new File(intent.getData().getPath()));
            }
        }, scanFile, Context.RECEIVER_EXPORTED);
        return true;
    }

    // The scanner's call: the file's path as the argument (or its Uri under EXTRA_STREAM), its row's
    // Uri back under EXTRA_STREAM.
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, scan(new File(arg != null ? arg : ((Uri) extras.getParcelable(Intent.EXTRA_STREAM)).getPath())));
        return out;
    }

    // Lists one file in the table of its MIME type (from its extension), once; none under a hidden folder.
    private Uri scan(File file) {
        String name = file.getName();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        String table = mime == null ? "" : mime.startsWith("image/") ? "images" : mime.startsWith("video/") ? "video" : mime.startsWith("audio/") ? "audio" : "";
        if (table.isEmpty() || !file.isFile()) {
            return null;
        }
        for (File dir = file.getParentFile(); dir != null; dir = dir.getParentFile()) {
            if (dir.getName().startsWith(".")) {
                return null; // under a hidden folder
            }
        }
        Uri uri = Uri.parse("content://media/external/" + table + "/media");
        try (Cursor listed = db.query(table, new String[]{"_id"}, "_data = ?", new String[]{file.getPath()}, null, null, null)) {
            if (listed.moveToFirst()) {
                return ContentUris.withAppendedId(uri, listed.getLong(0));
            }
        }
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("mime_type", mime);
        row.put("_size", file.length());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("datetaken", file.lastModified());
        if (!table.equals("images")) {
            row.put("duration", durationMs(file));
        }
        return insert(uri, row);
    }

    // Android's metadata reader's part: the length in ms, from ffprobe; null when it can't tell.
    private static Long durationMs(File file) {
        try {
            Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).start();
            String seconds = new String(ffprobe.getInputStream().readAllBytes()).trim();
            return ffprobe.waitFor() == 0 ? Math.round(Double.parseDouble(seconds) * 1000) : null;
        } catch (Exception e) {
            return null;
        }
    }

    // content://media/<volume>/<table>/media[/<id>]
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || !segments.get(2).equals("media")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The volume is ignored: internal and external share these three tables, unlike Android's
        // provider.
        return segments.get(1);
    }

    // An item URI (…/media/<id>) adds "_id = ?" to the selection, its value as a parameter.
    private static String withId(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] withIdArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 4) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = uri.getLastPathSegment();
        for (int i = 0; i < n; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, withId(uri, selection), withIdArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String data = row.getAsString("_data");
        if (data != null) {
            File file = new File(data);
            String name = file.getName();
            File folder = file.getParentFile();
            putIfAbsent(row, "_display_name", name);
            putIfAbsent(row, "title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            if (folder != null) {
                putIfAbsent(row, "bucket_display_name", folder.getName());
            }
        }
        // No change notification is sent on insert, update or delete, unlike Android's provider.
        long id = db.insert(table(uri), null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    private static void putIfAbsent(ContentValues row, String key, String value) {
        if (!row.containsKey(key)) {
            row.put(key, value);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, withId(uri, selection), withIdArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), withId(uri, selection), withIdArgs(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // For a table URI this gives the first row's type, or null; Android's provider gives the
        // table's directory type.
        return column(uri, "mime_type");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String data = column(uri, "_data");
        if (data == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode is ignored and the file always opens read-only; Android's provider also opens
        // for writing.
        return ParcelFileDescriptor.open(new File(data), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    // One column of the item's row; null when there is no such item.
    private String column(Uri uri, String column) {
        try (Cursor cursor = query(uri, new String[]{column}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}

/*
 * Unpacks a zip archive entry by entry into a folder and recreates the folders named in the entry
 * paths. A read or write error is logged and ends the extraction, and files already written stay
 * in place.
 */
package fileio;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /** Unpacks every entry of the zip file into destDir, keeping the entries' folders. */
    public static void extract(String zipPath, String destDir) {
        // Try-with-resources closes the zip stream whether the loop ends normally or by an
        // IOException.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry can come before its folder's entry, or have no folder entry at all,
                // so the parent is created for each file.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // For a ZipInputStream, read stops at the end of the current entry and returns
                    // -1, so each output file gets only its own entry's bytes.
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.e("ZipUtil", "extract " + zipPath, e);
        }
    }
}

/*
 * pickFile starts the chooser from a fragment under REQUEST_CODE. The fragment's result then goes
 * to getFilePath. For a file: URI it returns the path directly; otherwise it copies the content
 * into a fresh cache folder and returns the copy's path. A failed copy is logged and gives null.
 */
package app.net;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one file with the system's document chooser and gives its local path; a picked document
 * is copied into the cache under its display name.
 */
public class FilePicker {
    public static final int REQUEST_CODE = 0x66;

    public static void pickFile(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The picked file's path, or null for another request, a cancel or an unreadable file. */
    public static String getFilePath(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file: URI already names a local path, so nothing is copied.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The name stays "file" when the provider gives no display name or the query throws.
        String name = "file";
        try (Cursor c = AppContextHolder.context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                // getName() keeps only the last path segment of the display name; for example,
                // "a/b.pdf" becomes "b.pdf".
                name = new File(c.getString(0)).getName();
            }
        } catch (RuntimeException ignored) {
        }
        // Each pick gets its own folder, named by the current time in milliseconds, so two picks
        // with the same name do not overwrite each other.
        File dir = new File(AppContextHolder.context.getCacheDir(), "picked/" + System.currentTimeMillis());
        File file = new File(dir, name);
        try (InputStream in = AppContextHolder.context.getContentResolver().openInputStream(uri)) {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read signals the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogHelper.e("file pick failed: " + e);
            return null;
        }
    }
}

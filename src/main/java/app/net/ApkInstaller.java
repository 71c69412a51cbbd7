/*
 * Looks up a DownloadManager download by id and, when it finished successfully and its file still
 * exists, returns that file so install can hand it to the system package installer as a
 * FileProvider content URI; one shared instance is reached through getInstance.
 */
package app.net;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Finds a finished download and hands the APK to the system installer.
 */
public class ApkInstaller {
    public static final String APK_MIME = "application/vnd.android.package-archive";
    private static final ApkInstaller INSTANCE = new ApkInstaller();

    public static ApkInstaller getInstance() {
        return INSTANCE;
    }

    /** The file of a download that succeeded, else null. */
    public File getDownloadedFile(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // try-with-resources closes the cursor; a null cursor skips the close and is checked on
        // the next line.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor == null || !cursor.moveToFirst()) return null;
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            // A pending, running, paused or failed download, or one with no local URI, gives null.
            if (status != DownloadManager.STATUS_SUCCESSFUL || localUri == null) return null;
            File file = new File(Uri.parse(localUri).getPath());
            return file.exists() ? file : null;
        }
    }

    public void install(Context context, File apk) {
        // The authority is the package name plus ".fileprovider" and must match the FileProvider
        // the app declares, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, APK_MIME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

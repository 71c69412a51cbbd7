/*
 * Copies an image or video file into the shared media collection and returns its content URI, or
 * null on failure. saveToMediaStore checks the source and turns the display name into a safe file
 * name. On Android Q and later it inserts a pending MediaStore entry and streams into it; on older
 * versions it copies into the public Pictures or Movies directory and then registers the file
 * path. Both paths choose a MIME type from the file extension and share copyStream and
 * closeQuietly.
 */
package app.net;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class MediaFileUtils {
    public static Uri saveImage(Context context, File sourceFile, String displayName) {
        return saveToMediaStore(context, sourceFile, displayName, false);
    }

    public static Uri saveVideo(Context context, File sourceFile, String displayName) {
        return saveToMediaStore(context, sourceFile, displayName, true);
    }

    /**
     * Keeps only the last path segment, cuts off a query string and replaces characters that are
     * invalid in file names with underscores; for example "a/b/c:d.png?x=1" becomes "c_d.png".
     */
    public static String toSafeFileName(String displayName, boolean isVideo) {
        String name = displayName == null ? "" : displayName.trim();
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int questionMark = name.indexOf('?');
        if (questionMark >= 0) {
            name = name.substring(0, questionMark);
        }
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");

        String defaultExt = isVideo ? ".mp4" : ".jpg";
        // An empty or null name becomes IMG_ or VID_ plus the current milliseconds and the default
        // extension.
        if (TextUtils.isEmpty(name)) {
            name = (isVideo ? "VID_" : "IMG_") + System.currentTimeMillis() + defaultExt;
        } else if (name.lastIndexOf('.') <= 0) {
            name += defaultExt;
        }
        return name;
    }

    public static Uri saveToMediaStore(Context context, File sourceFile, String displayName, boolean isVideo) {
        // A missing context or file, a directory, or an empty file returns null before anything is
        // written.
        if (context == null || sourceFile == null || !sourceFile.isFile() || sourceFile.length() <= 0) {
            return null;
        }

        String fileName = toSafeFileName(displayName, isVideo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return insertToMediaStore(context, sourceFile, fileName, isVideo);
        }
        return copyToExternalStorage(context, sourceFile, fileName, isVideo);
    }

    public static Uri copyToExternalStorage(Context context, File sourceFile, String fileName, boolean isVideo) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            File dir = Environment.getExternalStoragePublicDirectory(isVideo
                    ? Environment.DIRECTORY_MOVIES
                    : Environment.DIRECTORY_PICTURES);
            // The public directory is created when missing, and a failure to create it returns
            // null.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }

            // FileOutputStream truncates any existing file with the same name, so that file is
            // overwritten.
            File targetFile = new File(dir, fileName);
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(targetFile);
            copyStream(inputStream, outputStream);
            // The output is closed before the row is inserted, so the file is complete on disk;
            // setting the variable to null keeps finally from closing it again.
            closeQuietly(outputStream);
            outputStream = null;

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(fileName, isVideo));
            // On these releases the file is registered by its absolute path in the DATA column.
            values.put(MediaStore.MediaColumns.DATA, targetFile.getAbsolutePath());

            if (isVideo) {
                return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception ignored) {
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    public static Uri insertToMediaStore(Context context, File sourceFile, String fileName, boolean isVideo) {
        ContentResolver resolver = context.getContentResolver();
        Uri collection = isVideo
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String relativePath = isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(fileName, isVideo));
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        // IS_PENDING=1 hides the new entry from other apps until the copy finishes and it is set
        // back to 0.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        Uri targetUri = resolver.insert(collection, values);
        // A null from insert means no entry was created, so there is nothing to clean up.
        if (targetUri == null) {
            return null;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = resolver.openOutputStream(targetUri);
            if (outputStream == null) {
                // Without an output stream the pending row is deleted, so no empty entry remains.
                resolver.delete(targetUri, null, null);
                return null;
            }

            copyStream(inputStream, outputStream);
            closeQuietly(outputStream);
            outputStream = null;

            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // Clearing values first means the update changes only IS_PENDING, which publishes the
            // finished file.
            resolver.update(targetUri, values, null, null);
            return targetUri;
        } catch (Exception ignored) {
            // 写入失败时删除已插入的待定条目
            try {
                // Errors during cleanup are swallowed so the method still returns null.
                resolver.delete(targetUri, null, null);
            } catch (Exception ignoredAgain) {
            }
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws Exception {
        // Copies in 8 KB chunks until read returns -1, then flushes; neither stream is closed
        // here.
        byte[] buffer = new byte[8192];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
    }

    /**
     * Accepts null and ignores close exceptions, so the finally blocks that call it do not throw.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static String getMimeType(String fileName, boolean isVideo) {
        // Matching is case-insensitive on the extension; videos default to video/mp4 and images to
        // image/jpeg, so "A.PNG" gives image/png and "a.txt" gives image/jpeg.
        String name = fileName.toLowerCase();
        if (isVideo) {
            if (name.endsWith(".3gp")) {
                return "video/3gpp";
            }
            if (name.endsWith(".mkv")) {
                return "video/x-matroska";
            }
            if (name.endsWith(".mov")) {
                return "video/quicktime";
            }
            if (name.endsWith(".avi")) {
                return "video/x-msvideo";
            }
            return "video/mp4";
        }

        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        if (name.endsWith(".bmp")) {
            return "image/bmp";
        }
        // Both HEIC and HEIF map to image/heif.
        if (name.endsWith(".heic") || name.endsWith(".heif")) {
            return "image/heif";
        }
        return "image/jpeg";
    }
}

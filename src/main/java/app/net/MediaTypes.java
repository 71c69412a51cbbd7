package app.net;

import java.util.Locale;

/**
 * Media kind of a local file, by its extension.
 */
public class MediaTypes {
    public static boolean isVideo(String path) {
        String ext = extension(path);
        return ext.equals("mp4") || ext.equals("3gp") || ext.equals("mkv") || ext.equals("mov") || ext.equals("webm") || ext.equals("avi");
    }

    public static boolean isGif(String path) {
        return extension(path).equals("gif");
    }

    /** A still image (GIFs count separately). */
    public static boolean isImage(String path) {
        String ext = extension(path);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("webp") || ext.equals("bmp");
    }

    /** Any picture: a still image or a GIF. */
    public static boolean isPhoto(String path) {
        return isImage(path) || isGif(path);
    }

    private static String extension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}

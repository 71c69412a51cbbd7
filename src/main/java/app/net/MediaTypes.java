package app.net;

import java.util.Locale;

/** Tells a file's kind by its name's extension. */
public class MediaTypes {

    private static String ext(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isGif(String path) {
        return ext(path).equals("gif");
    }

    /** A still image (GIFs count separately). */
    public static boolean isImage(String path) {
        String ext = ext(path);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("webp") || ext.equals("bmp");
    }
}

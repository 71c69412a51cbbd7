package app.net;

public class StringFormatter {

    /** The text itself, or "" for null. */
    public static String format(String text) {
        return text == null ? "" : text;
    }

    /** A string resource of the app. */
    public static String getString(int resId) {
        return AppContextHolder.context.getString(resId);
    }
}

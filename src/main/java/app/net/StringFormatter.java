package app.net;

public class StringFormatter {

    /** The text itself, or "" for null. */
    public static String format(String text) {
        return text == null ? "" : text;
    }
}

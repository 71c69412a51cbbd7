package app.net;

/**
 * Text for a name that may be missing: null becomes "".
 */
public class NickFormatter {

    public static String format(String nick) {
        return nick == null ? "" : nick;
    }
}

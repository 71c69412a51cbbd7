package app.net;

/**
 * String settings kept in the app's preferences (PrefsHelper); commit writes at once, otherwise
 * the write is applied in the background.
 */
public class KeyValueStore {

    public static void putString(String key, String value, boolean commit) {
        if (commit) {
            PrefsHelper.putString(key, value);
        } else {
            PrefsHelper.getPrefs().edit().putString(key, value).apply();
        }
    }

    public static String getString(String key, String defaultValue) {
        return PrefsHelper.getString(key, defaultValue);
    }
}

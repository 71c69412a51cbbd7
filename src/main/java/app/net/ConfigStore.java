package app.net;

import android.content.Context;

/**
 * App settings kept on the device by key; null when a key has no value.
 */
public class ConfigStore {

    public static String get(String key) {
        return AppContextHolder.context.getSharedPreferences("tio_config", Context.MODE_PRIVATE).getString(key, null);
    }
}

package app.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user agreed to the user agreement and privacy policy.
 */
public class ProtectGuidePrefs {

    private static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences("tio_protect_guide", Context.MODE_PRIVATE);
    }

    public static boolean isAgreed() {
        return prefs().getBoolean("agreed", false);
    }

    public static void setAgreed(boolean agreed) {
        prefs().edit().putBoolean("agreed", agreed).apply();
    }
}

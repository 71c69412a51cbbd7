package app.net;

import android.util.Log;

/**
 * Stand-in for the push SDK's logger: debug lines go to logcat.
 */
public class Logger {
    public static void logDebug(String msg) {
        Log.d("push", msg);
    }
}

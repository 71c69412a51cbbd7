/*
 * Writes error and debug messages to the Android log under one shared tag.
 */
package app.net;

import android.util.Log;

public class LogHelper {
    public static final String TAG = "imdemo";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}

/*
 * Sends messages to logcat under the tag "wepay" unconditionally; a null message prints as "null".
 */
package com.fenretix.sdk.wepay.utlis;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "wepay";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

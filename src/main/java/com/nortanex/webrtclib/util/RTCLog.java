package com.nortanex.webrtclib.util;

import android.util.Log;

/**
 * Call logging, off until switched on: f sets logging on or off, b logs an error.
 */
public class RTCLog {
    private static final String TAG = "RTC";
    private static volatile boolean enabled;

    public static void f(boolean enabled) {
        RTCLog.enabled = enabled;
    }

    public static void b(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}

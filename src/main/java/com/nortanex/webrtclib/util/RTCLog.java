package com.nortanex.webrtclib.util;

import android.util.Log;

/**
 * Call logging, off until switched on: setEnabled sets logging on or off, e logs an error.
 */
public class RTCLog {
    private static final String TAG = "RTC";
    private static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        RTCLog.enabled = enabled;
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}

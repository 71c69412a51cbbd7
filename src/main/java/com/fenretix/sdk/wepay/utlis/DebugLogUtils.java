package com.fenretix.sdk.wepay.utlis;

import android.util.Log;

import com.fenretix.sdk.wepay.constant.ConfigConstants;

/** Logs only while the host has turned debug on. */
public class DebugLogUtils {
    public static void e(String tag, String msg) {
        if (ConfigConstants.isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (ConfigConstants.isDebug) Log.i("wepay", String.valueOf(msg));
    }
}

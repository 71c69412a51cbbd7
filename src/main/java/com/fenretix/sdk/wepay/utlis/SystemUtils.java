/*
 * Reads the device's ANDROID_ID from secure settings and returns an empty string instead of null,
 * so callers can use the result directly.
 */
package com.fenretix.sdk.wepay.utlis;

import android.content.Context;
import android.provider.Settings;

public class SystemUtils {
    /** The device's ANDROID_ID, "" when it has none. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

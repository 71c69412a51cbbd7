package com.xiaomi.push;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK check that SettingsObserver makes before it enables push:
 * b(context) is always true.
 */
public class az {
    public static boolean b(Context context) {
        return true;
    }
}

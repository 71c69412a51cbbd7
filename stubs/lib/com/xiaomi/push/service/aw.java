package com.xiaomi.push.service;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK's settings reader that SettingsObserver calls: a(context)
 * gives the reader, a() the setting's value, here always 1 (on).
 */
public class aw {
    public static aw a(Context context) {
        return new aw();
    }

    public int a() {
        return 1;
    }
}

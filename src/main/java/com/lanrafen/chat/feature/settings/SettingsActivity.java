/*
 * Opens a settings page: start launches it with no extras, and the class adds nothing beyond
 * TioActivity.
 */
package com.lanrafen.chat.feature.settings;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * 设置
 */
public class SettingsActivity extends TioActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }
}

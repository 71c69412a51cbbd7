/*
 * Offers a static start helper that launches this TioActivity subclass through an explicit intent
 * carrying no extras.
 */
package com.lanrafen.chat.feature.account.device;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * 登录设备
 */
public class LoggedDevicesActivity extends TioActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoggedDevicesActivity.class));
    }
}

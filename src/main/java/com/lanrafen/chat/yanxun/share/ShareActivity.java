/*
 * start() launches the share page with a bare intent that carries no extras.
 */
package com.lanrafen.chat.yanxun.share;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * 分享
 */
public class ShareActivity extends TioActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShareActivity.class));
    }
}

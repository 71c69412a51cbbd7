/*
 * Page with no behaviour of its own beyond TioActivity; start opens it with an explicit Intent
 * built from the given context.
 */
package com.lanrafen.account.feature.login_sms;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * 验证码登录 page.
 */
public class SmsLoginActivity extends TioActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SmsLoginActivity.class));
    }
}

/*
 * Page with no code of its own beyond TioActivity; start launches it with an explicit Intent built
 * from the given context.
 */
package com.lanrafen.account.feature.modify_pwd;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends TioActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyPwdActivity.class));
    }
}

/*
 * Screen whose only shown member is start, which launches it from any Context with an Intent
 * carrying no extras.
 */
package com.nortanex.qrcode.feature.qrcode_my;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * 我的二维码
 */
public class MyQRCodeActivity extends TioActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyQRCodeActivity.class));
    }
}

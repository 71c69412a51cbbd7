/*
 * Screen whose only shown member is start, which launches it from any Context with an Intent
 * carrying no extras.
 */
package com.nortanex.qrcode.feature.qrcode_decoder;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * 扫一扫
 */
public class QRCodeDecoderActivity extends TioActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, QRCodeDecoderActivity.class));
    }
}

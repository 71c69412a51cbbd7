/*
 * Screen launched through start, which puts the given group id into the Intent under the key
 * "groupId" before starting it.
 */
package com.nortanex.qrcode.feature.qrcode_group;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * 群二维码
 */
public class GroupQRCodeActivity extends TioActivity {

    public static void start(Context context, String groupId) {
        context.startActivity(new Intent(context, GroupQRCodeActivity.class).putExtra("groupId", groupId));
    }
}

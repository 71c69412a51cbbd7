package com.nortanex.wallet.feature.wallet;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * 钱包
 */
public class WalletActivity extends TioActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }
}

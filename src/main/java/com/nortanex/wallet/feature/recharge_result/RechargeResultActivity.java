/*
 * Shows a single TextView as the whole screen, holding the order id that start passed under
 * EXTRA_ORDER_ID; there is no layout file and no other logic.
 */
package com.nortanex.wallet.feature.recharge_result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Result of a recharge: shows the order it was opened with.
 */
public class RechargeResultActivity extends Activity {
    public static final String EXTRA_ORDER_ID = "orderId";

    public static void start(Context context, String orderId) {
        context.startActivity(new Intent(context, RechargeResultActivity.class).putExtra(EXTRA_ORDER_ID, orderId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Without the extra, getStringExtra returns null and the TextView shows empty text.
        text.setText(getIntent().getStringExtra(EXTRA_ORDER_ID));
        setContentView(text);
    }
}

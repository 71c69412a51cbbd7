package com.fenretix.sdk.wepay.ui.activity;

import android.widget.TextView;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.ui.base.BaseActivity;

/** Shows the outcome of a step (extras bindCardId, contentText). */
public class ResultActivity extends BaseActivity {
    @Override
    public void fetchData() {
        ((TextView) findViewById(R.id.webox_tv_simple_content)).setText(getIntent().getStringExtra("contentText"));
    }
}

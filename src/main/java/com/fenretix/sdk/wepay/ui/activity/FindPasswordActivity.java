package com.fenretix.sdk.wepay.ui.activity;

import com.fenretix.sdk.wepay.ui.base.BaseActivity;

/** Finds a forgotten pay password (extras isSupportCredit, businessCode). */
public class FindPasswordActivity extends BaseActivity {
}

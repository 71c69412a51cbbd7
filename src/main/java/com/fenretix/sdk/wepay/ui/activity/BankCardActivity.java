package com.fenretix.sdk.wepay.ui.activity;

import com.fenretix.sdk.wepay.ui.base.BaseActivity;

/** The wallet's bank cards (extra startTime). */
public class BankCardActivity extends BaseActivity {
}

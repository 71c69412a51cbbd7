package com.fenretix.sdk.wepay.ui.activity;

import com.fenretix.sdk.wepay.ui.base.BaseActivity;

/** Checks the pay password before a card is added (extras sourceType, isSupportCredit, businessCode, cashierDeskBindingCard). */
public class CheckPwdActivity extends BaseActivity {
}

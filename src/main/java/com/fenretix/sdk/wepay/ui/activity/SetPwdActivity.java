package com.fenretix.sdk.wepay.ui.activity;

import com.fenretix.sdk.wepay.ui.base.BaseActivity;

/** Sets the pay password (extras businessCode, isFirstSetPwd, tokenId, isAdd and the forget-password token). */
public class SetPwdActivity extends BaseActivity {
}

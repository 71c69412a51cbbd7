package com.fenretix.sdk.wepay.ui.activity;

import com.fenretix.sdk.wepay.ui.base.BaseActivity;

/** Liveness check by face (extras tokenId, businessCode, currentBusinessCode, isPassword). */
public class FaceActivity extends BaseActivity {
}

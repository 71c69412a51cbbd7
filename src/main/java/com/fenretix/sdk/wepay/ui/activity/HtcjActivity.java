package com.fenretix.sdk.wepay.ui.activity;

import com.fenretix.sdk.wepay.ui.base.BaseActivity;

/** Liveness check of the second provider (same extras as FaceActivity). */
public class HtcjActivity extends BaseActivity {
}

package com.fenretix.sdk.wepay.ui.activity;

import com.fenretix.sdk.wepay.ui.base.BaseActivity;

/** The wallet's security settings (extras startTime, bean). */
public class SettingActivity extends BaseActivity {
    /** Told whether face pay was switched on or off. */
    public interface SwitchFaceCallBack {
        void onOpenResult(boolean success);

        void onCloseResult(boolean success);
    }
}

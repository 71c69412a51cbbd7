package com.fenretix.sdk.wepay.net.rxjava;

import android.app.Activity;

import com.fenretix.sdk.wepay.ui.base.BaseActivity;
import com.fenretix.sdk.wepay.utlis.ToastUtil;

/** Error handler of a screen's request: closes the screen's loading dialog and shows the error. */
public class FailedFlowable extends ExternalFlowable {
    public FailedFlowable(Activity activity) {
        super(activity);
    }

    @Override
    public void accept(Throwable e) {
        super.accept(e);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
        ToastUtil.showToast(activity, mMsg);
    }
}

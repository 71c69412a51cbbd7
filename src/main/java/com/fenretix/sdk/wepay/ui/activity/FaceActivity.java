package com.fenretix.sdk.wepay.ui.activity;

import android.content.Intent;

import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.ui.base.BaseActivity;
import com.sensetime.liveness.silent.SilentLivenessDialog;
import com.sensetime.liveness.silent.interfaces.FaceCallBackFlag;

/**
 * Liveness check by face (extras tokenId, businessCode, currentBusinessCode, isPassword): runs the liveness screen;
 * a passed check goes on with the business as the identity check does, any other outcome ends it with FAIL.
 */
public class FaceActivity extends BaseActivity {
    @Override
    public void fetchData() {
        SilentLivenessDialog.FaceActivityCallBack.mFaceCallBack = (flag, errorMessage, imagePath) -> {
            WalletPay pay = WalletPay.Companion.getInstance();
            if (flag == FaceCallBackFlag.SUCCESS) {
                pay.validateAndQueryInfo(getIntent().getStringExtra("tokenId"),
                        getIntent().getStringExtra("currentBusinessCode"), getIntent().getStringExtra("businessCode"));
            } else {
                if (pay.getWalletPayCallback() != null) pay.getWalletPayCallback().callback(pay.getSource(), "FAIL", errorMessage);
                if (pay.getMServicePayCallback() != null) pay.getMServicePayCallback().callback(pay.getSource(), "FAIL", errorMessage);
            }
            finish();
        };
        startActivity(new Intent(this, SilentLivenessDialog.class));
    }
}

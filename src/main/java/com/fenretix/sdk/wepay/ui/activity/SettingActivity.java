/*
 * Reads the wallet safety bean from the intent to decide whether face pay starts on. It registers
 * a SwitchFaceCallBack with WalletPay and sends switch taps either to closeFace or to the
 * face-permission flow. What the switch shows comes only from faceOn, which only the callback
 * changes.
 */
package com.fenretix.sdk.wepay.ui.activity;

import android.widget.Switch;
import android.widget.TextView;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.net.bean.AuthTypeName;
import com.fenretix.sdk.wepay.net.bean.Beans;
import com.fenretix.sdk.wepay.ui.base.BaseActivity;
import com.fenretix.sdk.wepay.utlis.AuthTypeConvertUtils;

/**
 * The wallet's security settings (extras startTime, bean): the face-pay switch. Switching on runs the liveness
 * check first; the switch shows what the backend answered, not the tap.
 */
public class SettingActivity extends BaseActivity {
    /** Told whether face pay was switched on or off. */
    public interface SwitchFaceCallBack {
        void onOpenResult(boolean success);

        void onCloseResult(boolean success);
    }

    /**
     * The last confirmed state; it is false when the bean is missing.
     */
    private boolean faceOn;

    @Override
    public void setContentView() {
        setContentView(R.layout.webox_activity_setting);
        ((TextView) findViewById(R.id.webox_toolbar_name)).setText(AuthTypeName.ACCESS_SAFETY.getCode());
    }

    @Override
    public void fetchData() {
        Beans.WalletSafety bean = (Beans.WalletSafety) getIntent().getSerializableExtra("bean");
        faceOn = bean != null && "FACE_SCAN".equals(AuthTypeConvertUtils.authTypeToNetWork(bean.payAuthType));
        Switch face = findViewById(R.id.webox_switch_face);
        face.setChecked(faceOn);
        WalletPay pay = WalletPay.Companion.getInstance();
        pay.setMSettingFaceCallback(new SwitchFaceCallBack() {
            @Override
            public void onOpenResult(boolean success) {
                // A successful open turns faceOn on; a failed one leaves it unchanged.
                faceOn = faceOn || success;
                face.setChecked(faceOn);
            }

            @Override
            public void onCloseResult(boolean success) {
                // A successful close turns faceOn off; a failed one leaves it unchanged.
                faceOn = faceOn && !success;
                face.setChecked(faceOn);
            }
        });
        face.setOnClickListener(v -> {
            // The tap has already toggled the switch, so it is set back to faceOn until the
            // callback reports the outcome.
            face.setChecked(faceOn);
            if (faceOn) {
                pay.closeFace(this);
            } else {
                pay.getFacePermission(this, "ACCESS_SAFETY_OPEN_FACE", null);
            }
        });
    }
}

/*
 * Collects the password in two keypad rounds, keeping the first in the first field and comparing
 * the second against it. On a match it sends the password with the forget-password token from the
 * intent. After a SUCCESS status it does one of three things, then closes: it reports to the host
 * callback for FIRSTSET_PASSWORD, resumes validation with the intent's tokenId when isFirstSetPwd
 * is set, or neither.
 */
package com.fenretix.sdk.wepay.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.constant.Constants;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.net.api.WepayApi;
import com.fenretix.sdk.wepay.net.bean.RequestBean;
import com.fenretix.sdk.wepay.net.client.RetrofitClient;
import com.fenretix.sdk.wepay.net.rxjava.FailedFlowable;
import com.fenretix.sdk.wepay.ui.base.BaseActivity;
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog;
import com.fenretix.sdk.wepay.ui.view.keyboard.KeyboardView;
import com.fenretix.sdk.wepay.utlis.ToastUtil;

import app.net.IoSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Sets the pay password (extras businessCode, isFirstSetPwd, tokenId, isAdd and the forget-password token):
 * six digits on the keypad, the same six again, then the backend keeps them.
 */
public class SetPwdActivity extends BaseActivity {
    /** The first entry, while the second is awaited. */
    private String first;
    private TextView hint;

    @Override
    public void setContentView() {
        setContentView(R.layout.webox_activity_password);
    }

    @Override
    public void fetchData() {
        ((TextView) findViewById(R.id.webox_toolbar_name)).setText("设置支付密码");
        hint = findViewById(R.id.webox_tv_password_hint);
        hint.setText("请设置6位支付密码");
        KeyboardView keyboard = findViewById(R.id.layout_password_keyboard);
        // Each keypad result is six keys joined by ';', so the comparison is between joined
        // strings, for example "1;2;3;4;5;6" against "1;2;3;4;5;6".
        keyboard.setPasswordField(findViewById(R.id.layout_password_input_password), pwd -> {
            // A null first means this entry is the first round.
            if (first == null) {
                first = pwd;
                hint.setText("请再次输入支付密码");
            } else if (first.equals(pwd)) {
                setPassword(pwd);
            } else {
                // A mismatch restarts from the first round rather than asking for the second one
                // again.
                first = null;
                hint.setText("请设置6位支付密码");
                ToastUtil.showToast(this, "两次输入的密码不一致");
            }
        });
    }

    /**
     * Sends the confirmed entry with the intent's forget-password token, which is null when that
     * extra is missing.
     */
    private void setPassword(String pwd) {
        showLoadingDialog();
        RetrofitClient.getInstance().create(getApplicationContext(), WepayApi.class)
                .setPassword(new RequestBean.SetPassword(pwd, getIntent().getStringExtra(Constants.forgetPasswordToken)))
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoadingDialog();
                    // first and the hint are reset before the status check, so a rejected password
                    // also starts over from the first round.
                    first = null;
                    hint.setText("请设置6位支付密码");
                    if (!"SUCCESS".equals(result.status)) {
                        new Alert2ChooseDialog().showMessage(this,
                                TextUtils.isEmpty(result.cause) ? "未知异常" : result.cause, "", "确定");
                        return;
                    }
                    ToastUtil.showToast(this, "支付密码设置成功");
                    // The host asked for the password itself: it hears the result. A business that
                    // needed a password first goes on; after a forgotten one, the card check has
                    // already reopened the cashier.
                    WalletPay pay = WalletPay.getInstance();
                    String businessCode = getIntent().getStringExtra("businessCode");
                    // FIRSTSET_PASSWORD is checked before isFirstSetPwd, so a host-requested setup
                    // reports SUCCESS with an empty message and does not resume validation, even
                    // when both are set.
                    if ("FIRSTSET_PASSWORD".equals(businessCode)) {
                        if (pay.getWalletPayCallback() != null) {
                            pay.getWalletPayCallback().callback(businessCode, "SUCCESS", "");
                        }
                    } else if (getIntent().getBooleanExtra("isFirstSetPwd", false)) {
                        // Here businessCode goes in the second argument and the third is empty.
                        pay.validateAndQueryInfo(getIntent().getStringExtra("tokenId"), businessCode, "");
                    }
                    finish();
                }, new FailedFlowable(this));
    }
}

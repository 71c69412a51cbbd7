/*
 * Shows one button on the plain screen; tapping it asks the backend to send the SMS code and waits
 * behind the loading dialog. On a SUCCESS status the screen hands every extra it received, plus
 * isCer and the returned kaptchaId, to AuthenticationActivity and closes itself. Any other status
 * shows the backend's cause in a one-button dialog.
 */
package com.fenretix.sdk.wepay.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.net.api.WepayApi;
import com.fenretix.sdk.wepay.net.bean.RequestBean;
import com.fenretix.sdk.wepay.net.client.RetrofitClient;
import com.fenretix.sdk.wepay.net.rxjava.FailedFlowable;
import com.fenretix.sdk.wepay.ui.base.BaseActivity;
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog;

import app.net.IoSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Installs the digital certificate (extras toolBarTitle, tokenId, currentBusinessCode, businessCode, isPassword):
 * install sends the SMS code, then the identity screen takes the ID number and the code.
 */
public class CertificateActivity extends BaseActivity {
    @Override
    public void fetchData() {
        Button install = findViewById(R.id.webox_btn_simple);
        install.setVisibility(View.VISIBLE);
        install.setText("安装数字证书");
        install.setOnClickListener(v -> {
            showLoadingDialog();
            // The request runs on the IO scheduler and the result arrives on the main thread, so
            // the handler can update views and start activities; errors go to FailedFlowable.
            RetrofitClient.getInstance().create(getApplicationContext(), WepayApi.class)
                    .authSms(new RequestBean.IsEncryption(false))
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        hideLoadingDialog();
                        if ("SUCCESS".equals(result.status)) {
                            // new Intent(getIntent()) copies all of this screen's extras,
                            // including tokenId and businessCode, so the identity screen receives
                            // them along with the two new ones.
                            startActivity(new Intent(getIntent()).setClass(this, AuthenticationActivity.class)
                                    .putExtra("isCer", true).putExtra("kaptchaId", result.kaptchaId));
                            finish();
                        } else {
                            // The empty cancel label leaves only the confirm button, which has no
                            // listener, so it just closes the dialog.
                            new Alert2ChooseDialog().showMessage(this,
                                    TextUtils.isEmpty(result.cause) ? "未知异常" : result.cause, "", "确定");
                        }
                    }, new FailedFlowable(this));
        });
    }
}

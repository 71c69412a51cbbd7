/*
 * Runs in two stages on one layout. First the password keypad hands six keys to checkPassword, and
 * a SUCCESS orderStatus swaps the keypad for the card form. That form's next button calls
 * submitCard. A bind submit that returns SUCCESS with bindStatus PROCESS stores bindCardId and
 * opens the phone-code screen with this screen's extras and the card details, leaving this screen
 * open. finish then treats bindCardId as the sign that a card was submitted, so it can set a
 * result and reload the card list.
 */
package com.fenretix.sdk.wepay.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.fenretix.sdk.wepay.utlis.AuthTypeConvertUtils;
import com.fenretix.sdk.wepay.utlis.SystemUtils;
import com.fenretix.sdk.wepay.utlis.ToastUtil;

import app.net.IoSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Checks the pay password before a card is added (extras sourceType, isSupportCredit, businessCode,
 * cashierDeskBindingCard), then takes the new card's bank and phone; the bank's code to that phone is
 * checked on the phone screen.
 */
public class CheckPwdActivity extends BaseActivity {
    /** Set once the bank has sent the code for the new card. */
    private String bindCardId;

    @Override
    public void setContentView() {
        setContentView(R.layout.webox_activity_check_pwd);
    }

    @Override
    public void fetchData() {
        ((TextView) findViewById(R.id.webox_toolbar_name)).setText("新增银行卡");
        ((TextView) findViewById(R.id.webox_tv_password_hint)).setText("请输入支付密码，以验证身份");
        KeyboardView keyboard = findViewById(R.id.layout_password_keyboard);
        // The keypad passes the six keys joined by ';' rather than the bare digits; keys 1 to 6
        // arrive as "1;2;3;4;5;6".
        keyboard.setPasswordField(findViewById(R.id.layout_password_input_password), this::checkPassword);
        // The credit checkbox is shown only when the caller allows credit cards, but submitCard
        // reads its state either way.
        findViewById(R.id.webox_cb_credit).setVisibility(
                getIntent().getBooleanExtra("isSupportCredit", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.webox_btn_add_card_next).setOnClickListener(v -> submitCard());
    }

    /**
     * Sends the keypad result for the current token, with PAY_PASSWORD converted to its network
     * form first.
     */
    private void checkPassword(String pwd) {
        showLoadingDialog();
        RetrofitClient.getInstance().create(getApplicationContext(), WepayApi.class)
                .validateForMerchant(new RequestBean.ValidatePassword(Constants.token, pwd,
                        AuthTypeConvertUtils.authTypeToNetWork("PAY_PASSWORD"), ""))
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoadingDialog();
                    // On failure the keypad stays on screen, and the keypad has already emptied
                    // the field, so the user can type again at once.
                    if (!"SUCCESS".equals(result.orderStatus)) {
                        new Alert2ChooseDialog().showMessage(this,
                                TextUtils.isEmpty(result.cause) ? "未知异常" : result.cause, "", "确定");
                        return;
                    }
                    ((TextView) findViewById(R.id.webox_tv_password_hint)).setText("请填写新卡信息");
                    findViewById(R.id.layout_password_input_password).setVisibility(View.GONE);
                    findViewById(R.id.layout_password_keyboard).setVisibility(View.GONE);
                    findViewById(R.id.webox_layout_add_card).setVisibility(View.VISIBLE);
                }, new FailedFlowable(this));
    }

    /**
     * Reads the bank name and reserved phone and asks the backend to start binding. The request
     * also carries the current time in milliseconds as text, the device's Android ID, and the
     * caller's credit flag.
     */
    private void submitCard() {
        String bankName = ((EditText) findViewById(R.id.webox_edit_bank_name)).getText().toString().trim();
        String phone = ((EditText) findViewById(R.id.webox_edit_phone)).getText().toString().trim();
        // Input that is only whitespace counts as empty because of the trims above.
        if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请填写开户银行和预留手机号");
            return;
        }
        boolean credit = ((CheckBox) findViewById(R.id.webox_cb_credit)).isChecked();
        // The string is "true" or "false" and comes from the caller's flag, not the checkbox; the
        // user's checkbox choice travels separately as isShowCvv.
        String allowCredit = String.valueOf(getIntent().getBooleanExtra("isSupportCredit", false));
        showLoadingDialog();
        RetrofitClient.getInstance().create(getApplicationContext(), WepayApi.class)
                .bindCardSubmit(new RequestBean.BindCardSubmit(phone, bankName,
                        String.valueOf(System.currentTimeMillis()), SystemUtils.getAndroidId(getApplicationContext()), allowCredit))
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bindCard -> {
                    hideLoadingDialog();
                    // Both conditions must hold, so a SUCCESS status with any bindStatus other
                    // than PROCESS is still shown as an error.
                    if (!"SUCCESS".equals(bindCard.status) || !"PROCESS".equals(bindCard.bindStatus)) {
                        new Alert2ChooseDialog().showMessage(this,
                                TextUtils.isEmpty(bindCard.cause) ? "未知异常" : bindCard.cause, "", "确定");
                        return;
                    }
                    // Only this path sets bindCardId, and finish relies on it to decide whether to
                    // report a result and reload cards.
                    bindCardId = bindCard.bindCardId;
                    startActivity(new Intent(getIntent()).setClass(this, AuthenticationPhoneActivity.class)
                            .putExtra("isAdd", true).putExtra("bindCardId", bindCardId)
                            .putExtra("phoneNumber", phone).putExtra("bankName", bankName)
                            .putExtra("allowCredit", allowCredit).putExtra("isShowCvv", credit));
                }, new FailedFlowable(this));
    }

    /**
     * Closed after the new card's code went out (a bound card closes this screen with the phone screen):
     * the caller gets its request code back (121 for APP_PAY, else 100) and the cashier reloads the cards.
     */
    @Override
    public void finish() {
        // Before a card is submitted, back just closes the screen with no result. The isFinishing
        // check stops a repeated finish call from reporting twice.
        if (bindCardId != null && !isFinishing()) {
            String businessCode = getIntent().getStringExtra("businessCode");
            // For example, businessCode APP_PAY gives result code 121, while any other value or a
            // missing extra gives 100.
            setResult("APP_PAY".equals(businessCode) ? 121 : 100);
            // Passes the caller's cashierDeskBindingCard flag, which is false when the extra is
            // absent.
            WalletPay.getInstance().getAllCardList(businessCode, true,
                    getIntent().getBooleanExtra("cashierDeskBindingCard", false));
        }
        super.finish();
    }
}

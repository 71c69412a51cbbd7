/*
 * Password reset page. The code link asks the presenter to send a code for the trimmed account
 * and, once the presenter calls back, runs a 60-second countdown on the link. The reset button
 * sends code, account and password and passes finish as the success callback. The presenter is
 * released in onDestroy.
 */
package com.lanrafen.account.feature.reset_pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrafen.account.R;
import com.nortanex.androidutils.page.TioActivity;

import java.util.Locale;

import app.net.CountdownListener;
import app.net.ResetPwdPresenter;
import app.net.ResetPwdView;

/**
 * 重置密码: the account gets its SMS code after the verify dialog; the code and the new password
 * reset it, then the page closes back to login.
 */
public class ResetPwdActivity extends TioActivity implements ResetPwdView {
    public ResetPwdPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetPwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_reset_pwd_activity);
        presenter = new ResetPwdPresenter(this);
        final EditText account = findViewById(R.id.et_account);
        final EditText code = findViewById(R.id.et_code);
        final EditText pwd = findViewById(R.id.et_pwd);
        final TextView getCode = findViewById(R.id.tv_get_code);
        // The countdown starts only when the presenter runs this callback, not on the click
        // itself.
        getCode.setOnClickListener(v -> presenter.sendVerifyCode(this, account.getText().toString().trim(),
                () -> presenter.startCountdown(60, new CountdownListener() {
                    @Override
                    public void onTick(int secondsLeft) {
                        getCode.setEnabled(false);
                        // The link is disabled on every tick so repeat taps are ignored; with 42
                        // seconds left, the format puts 42 into the %d slot.
                        getCode.setText(String.format(Locale.getDefault(), "已发送(%ds)", secondsLeft));
                    }

                    @Override
                    public void onFinish() {
                        getCode.setEnabled(true);
                        getCode.setText(R.string.get_code);
                    }
                })));
        // The argument order is code, account, password. The password is not trimmed, and finish
        // runs only if the presenter calls it.
        findViewById(R.id.btn_reset).setOnClickListener(v -> presenter.resetPassword(code.getText().toString().trim(),
                account.getText().toString().trim(), pwd.getText().toString(), this::finish));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}

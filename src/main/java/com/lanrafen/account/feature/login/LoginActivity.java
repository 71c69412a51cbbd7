package com.lanrafen.account.feature.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.register.RegisterActivity;
import com.lanrafen.account.feature.reset_pwd.ResetPwdActivity;
import com.nortanex.androidutils.page.TioActivity;

import app.net.LoginPresenter;
import app.net.LoginView;

/**
 * Login page. The login button hands the trimmed account, the password as typed and the activity
 * to the presenter, and two links open the register and reset-password pages. The presenter is
 * made in onCreate and detached in onDestroy.
 */
public class LoginActivity extends TioActivity implements LoginView {
    public LoginPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_login_activity);
        // Created before the listeners below, which read this field when clicked.
        presenter = new LoginPresenter(this);
        final EditText account = findViewById(R.id.et_account);
        final EditText pwd = findViewById(R.id.et_pwd);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed, so spaces at either end of the password are sent as
                // part of it.
                presenter.login(account.getText().toString().trim(), pwd.getText().toString(), getActivity());
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(v -> RegisterActivity.start(this));
        findViewById(R.id.tv_forget_pwd).setOnClickListener(v -> ResetPwdActivity.start(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}

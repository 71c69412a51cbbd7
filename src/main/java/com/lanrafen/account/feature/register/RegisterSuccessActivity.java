/*
 * Shows the outcome of a successful registration: the new uid, plus tip texts built from the app
 * name. It offers one-tap login with the credentials passed in by PhoneRegisterFragment. The uid
 * and login name are read from the intent in onCreate. The password stays in the intent and is
 * read only when login is pressed. A LoginPresenter performs the login and is detached in
 * onDestroy.
 */
package com.lanrafen.account.feature.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanrafen.account.R;
import com.nortanex.androidutils.page.TioActivity;

import app.net.ClickFilter;
import app.net.AppConfig;
import app.net.AccountStorage;
import app.net.LoginView;
import app.net.LoginPresenter;

public class RegisterSuccessActivity extends TioActivity implements LoginView {

    public String uid;
    public String loginName;

    public LoginPresenter presenter;

    /**
     * The extra keys written here are the same ones onCreate and login read back.
     */
    public static void start(Context context, String uid, String loginName, String password) {
        Intent intent = new Intent(context, RegisterSuccessActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("loginname", loginName);
        intent.putExtra("pwd", password);
        context.startActivity(intent);
    }

    public void login(View view) {
        if (!ClickFilter.isValidClick(view)) return;

        // The account falls back in order: the login name from the intent, then the stored login
        // name, then the uid; the first non-empty one is used.
        String pwd = getIntent().getStringExtra("pwd");
        String account = loginName;
        if (TextUtils.isEmpty(account)) {
            account = AccountStorage.getLoginName();
        }
        if (TextUtils.isEmpty(account)) {
            account = uid;
        }

        presenter.login(account, pwd, getActivity());
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);

        TextView tvUid = findViewById(R.id.tv_uid);
        TextView tvTip = findViewById(R.id.tv_tip);

        // Both strings are format resources that take the app name as their argument.
        tvUid.setText(String.format(getString(R.string.you_app_is), AppConfig.appName));
        tvTip.setText(
                String.format(
                        getString(R.string.please_save_your_account),
                        AppConfig.appName
                )
        );

        // Read after the content view is set and before the presenter exists; login depends on
        // these fields being filled.
        uid = getIntent().getStringExtra("uid");
        loginName = getIntent().getStringExtra("loginname");

        TextView tv = findViewById(R.id.tv_my_uid);
        tv.setText(uid);

        presenter = new LoginPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}

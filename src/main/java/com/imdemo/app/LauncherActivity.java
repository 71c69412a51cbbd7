/*
 * First screen: it shows the privacy guide, and after confirmation routes to home or login and
 * closes itself. Whether the guide appears is decided by showOrFinish.
 */
package com.imdemo.app;

import android.os.Bundle;

import com.lanrafen.account.feature.login.LoginActivity;
import com.nortanex.androidutils.page.TioActivity;

import app.net.BalanceStore;
import app.net.ChatClient;
import app.net.ProtectGuideDialog;

/**
 * Start: the privacy guide until it is agreed, then login when nobody is logged in, else home.
 */
public class LauncherActivity extends TioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ProtectGuideDialog(this, new ProtectGuideDialog.Callback() {
            @Override
            public void onConfirm() {
                // A non-zero stored uid counts as logged in; zero sends the user to login.
                if (BalanceStore.getUid() != 0) {
                    ChatClient.getInstance().connect();
                    HomeActivity.start(LauncherActivity.this);
                } else {
                    LoginActivity.start(LauncherActivity.this);
                }
                finish();
            }
        }).showOrFinish();
    }
}

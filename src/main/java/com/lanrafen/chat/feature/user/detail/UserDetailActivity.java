package com.lanrafen.chat.feature.user.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.response.UserInfoResp;

import app.net.UserDetailPresenter;
import app.net.UserDetailView;

/**
 * 用户详情: loads the user of the uid extra; its title shows the user's nick.
 */
public class UserDetailActivity extends TioActivity implements UserDetailView {
    public static final String EXTRA_UID = "uid";
    public UserDetailPresenter presenter;
    public UserInfoResp userInfo;

    public static void start(Context context, String uid) {
        context.startActivity(new Intent(context, UserDetailActivity.class).putExtra(EXTRA_UID, uid));
    }

    public static void startFromGroup(Context context, String uid, boolean fromGroupStranger, boolean groupManager) {
        context.startActivity(new Intent(context, UserDetailActivity.class).putExtra(EXTRA_UID, uid)
                .putExtra("fromGroupStranger", fromGroupStranger).putExtra("groupManager", groupManager));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserDetailPresenter(this);
        presenter.loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public void refreshUserDetail() {
        presenter.loadUserInfo();
    }

    @Override
    public void prepareViews() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void showUserInfo(UserInfoResp resp) {
        userInfo = resp;
        setTitle(resp.nick);
    }

    @NonNull
    @Override
    public String getUid() {
        return String.valueOf(getIntent().getStringExtra(EXTRA_UID));
    }
}

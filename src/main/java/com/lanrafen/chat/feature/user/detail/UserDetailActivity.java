/*
 * Shows one user's profile through a UserDetailPresenter and implements UserDetailView.
 * prepareViews hides the three buttons, initViews wires them, and showUserInfo fills the avatar,
 * name and signature, then reveals the buttons that apply. The uid comes from the intent.
 * startFromGroup also passes whether the user is a group stranger, which keeps the friend-request
 * button hidden.
 */
package com.lanrafen.chat.feature.user.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.lanrafen.chat.feature.webrtc.feature.videoreq.CallVideoReqActivity;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.UserInfoResp;

import app.net.UserDetailPresenter;
import app.net.UserDetailView;

/**
 * 用户详情: loads the user of the uid extra; its title shows the user's nick. The page shows the
 * avatar, the remark (else the nick) and the signature, with buttons that open our chat and call a
 * friend, and one that sends a friend request for anyone else but a group stranger.
 */
public class UserDetailActivity extends TioActivity implements UserDetailView {
    public static final String EXTRA_UID = "uid";
    public UserDetailPresenter presenter;
    /**
     * Last profile shown; null until showUserInfo runs.
     */
    public UserInfoResp userInfo;

    public static void start(Context context, String uid) {
        context.startActivity(new Intent(context, UserDetailActivity.class).putExtra(EXTRA_UID, uid));
    }

    /**
     * Puts the group flags next to the uid extra; start leaves them out, so both read as false.
     */
    public static void startFromGroup(Context context, String uid, boolean fromGroupStranger, boolean groupManager) {
        context.startActivity(new Intent(context, UserDetailActivity.class).putExtra(EXTRA_UID, uid)
                .putExtra("fromGroupStranger", fromGroupStranger).putExtra("groupManager", groupManager));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_user_detail_activity);
        presenter = new UserDetailPresenter(this);
        // The presenter gets this view first, and loading starts right away.
        presenter.loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public void refreshUserDetail() {
        // Reloads the profile; buttons already shown stay visible, because showUserInfo only ever
        // reveals them.
        presenter.loadUserInfo();
    }

    @Override
    public void prepareViews() {
        // All three start hidden; showUserInfo turns on only those that apply.
        findViewById(R.id.btn_add).setVisibility(View.GONE);
        findViewById(R.id.btn_chat).setVisibility(View.GONE);
        findViewById(R.id.btn_call).setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        findViewById(R.id.btn_add).setOnClickListener(v -> presenter.sendFriendApply(getUid(), getString(R.string.friend_apply_greet), v));
        findViewById(R.id.btn_chat).setOnClickListener(v -> SessionActivity.start(this, getUid(), SessionType.P2P));
        // The uid is parsed to an int for the call; a non-numeric uid throws NumberFormatException
        // on the tap.
        findViewById(R.id.btn_call).setOnClickListener(v -> CallVideoReqActivity.start(this, Integer.parseInt(getUid()), true));
    }

    @Override
    public void showUserInfo(UserInfoResp resp) {
        userInfo = resp;
        setTitle(resp.nick);
        ((TioImageView) findViewById(R.id.hiv_avatar)).loadUrlAndMeasure(resp.avatar);
        ((TextView) findViewById(R.id.tv_nick)).setText(TextUtils.isEmpty(resp.remarkname) ? resp.nick : resp.remarkname);
        ((TextView) findViewById(R.id.tv_sign)).setText(resp.sign);
        // A group stranger (his group forbids adding each other) is offered no friend request.
        if (resp.isfriend || !getIntent().getBooleanExtra("fromGroupStranger", false)) {
            // A friend gets chat; a non-friend gets add, unless the fromGroupStranger extra is
            // true, in which case neither button is shown.
            findViewById(resp.isfriend ? R.id.btn_chat : R.id.btn_add).setVisibility(View.VISIBLE);
        }
        // Only friends can be called, so the call button appears alongside chat.
        if (resp.isfriend) findViewById(R.id.btn_call).setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public String getUid() {
        // String.valueOf turns a missing extra into the text "null" rather than null, which keeps
        // the NonNull return.
        return String.valueOf(getIntent().getStringExtra(EXTRA_UID));
    }
}

/*
 * Builds one chat screen from two arguments, a chat link id and a SessionType, kept in its Bundle.
 * onViewCreated loads the title, from group info for a GROUP chat (the link id minus its first
 * character) or from user info for P2P. It then wires the title tap and the "+" toggle, and fills
 * the actions list, binding each action to this fragment before the panel receives it. A group
 * chat runs the screenshot detector from onResume to onPause, and every activity result is passed
 * to each action.
 */
package com.lanrafen.chat.feature.session.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.group.info.GroupInfoActivity;
import com.lanrafen.chat.feature.session.common.action.ActionsPanel;
import com.lanrafen.chat.feature.session.common.action.model.FileAction;
import com.lanrafen.chat.feature.session.common.action.model.GroupCardAction;
import com.lanrafen.chat.feature.session.common.action.model.GroupRedPaperAction;
import com.lanrafen.chat.feature.session.common.action.model.ImageAction;
import com.lanrafen.chat.feature.session.common.action.model.MapAction;
import com.lanrafen.chat.feature.session.common.action.model.ShootAction;
import com.lanrafen.chat.feature.session.common.action.model.UserCardAction;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.httpclient.model.request.GroupInfoReq;
import com.nortanex.httpclient.model.request.UserInfoReq;
import com.nortanex.httpclient.model.response.GroupInfoResp;
import com.nortanex.httpclient.model.response.UserInfoResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.ResponseCallback;
import app.net.ScreenshotDetector;
import app.net.UploadView;

/**
 * The open chat: its title (the group's name, or the friend's remark else nick; a tap opens the
 * group info or the friend's detail), the "+" button and the actions panel. A group chat watches
 * for screenshots while it is shown.
 */
public class SessionFragment extends TioFragment implements UploadView {
    /**
     * Set in onViewCreated; SessionActivity hides it once an upload completes.
     */
    public ActionsPanel actionsPanel;
    /**
     * Rebuilt on each view creation; it is also the list onActivityResult walks.
     */
    public final List<BaseAction> actions = new ArrayList<>();
    public final ScreenshotDetector screenshotDetector = new ScreenshotDetector();

    /**
     * Stored as arguments rather than fields, so the id and type come back when the system
     * re-creates the fragment.
     */
    public static SessionFragment newInstance(String chatLinkId, SessionType type) {
        SessionFragment fragment = new SessionFragment();
        Bundle args = new Bundle();
        args.putString(SessionActivity.EXTRA_CHAT_LINK_ID, chatLinkId);
        args.putString(SessionActivity.EXTRA_SESSION_TYPE, type.name());
        fragment.setArguments(args);
        return fragment;
    }

    public String getChatLinkId() {
        return requireArguments().getString(SessionActivity.EXTRA_CHAT_LINK_ID);
    }

    public SessionType getSessionType() {
        return SessionType.valueOf(requireArguments().getString(SessionActivity.EXTRA_SESSION_TYPE));
    }

    /**
     * A one-item list: this chat is the only target the actions are bound to.
     */
    public List<String> getChatLinkIds() {
        return Collections.singletonList(getChatLinkId());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tio_session_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView title = findViewById(R.id.tv_title);
        if (getSessionType() == SessionType.GROUP) {
            // For a group the link id has one leading character before the group id, so "-123"
            // becomes "123"; the title tap below derives the id the same way.
            new GroupInfoReq(getChatLinkId().substring(1)).get(new ResponseCallback<GroupInfoResp>() {
                @Override
                public void onSuccess(GroupInfoResp data) {
                    title.setText(data.group.name);
                }
            });
            title.setOnClickListener(v -> GroupInfoActivity.start(v.getContext(), getChatLinkId().substring(1)));
        } else if (getSessionType() == SessionType.P2P) {
            new UserInfoReq(getChatLinkId()).get(new ResponseCallback<UserInfoResp>() {
                @Override
                public void onSuccess(UserInfoResp data) {
                    // The remark name wins when set; a null or empty remark falls back to the
                    // nick.
                    title.setText(TextUtils.isEmpty(data.remarkname) ? data.nick : data.remarkname);
                }
            });
            title.setOnClickListener(v -> UserDetailActivity.start(v.getContext(), getChatLinkId()));
        }
        actionsPanel = findViewById(R.id.actions_panel);
        // Toggles the panel: VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
        findViewById(R.id.iv_more).setOnClickListener(v ->
                actionsPanel.setVisibility(actionsPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // Cleared first because the view, and with it this method, can be created again while the
        // fragment and its list persist; without this the actions would be added twice.
        actions.clear();
        // Panel order is image, shoot, file, user card, group card, then the red packet for group
        // chats only, and map last, so a P2P chat gets six actions and a group chat seven.
        Collections.addAll(actions, new ImageAction(), new ShootAction(), new FileAction(), new UserCardAction(), new GroupCardAction());
        if (getSessionType() == SessionType.GROUP) {
            actions.add(new GroupRedPaperAction());
        }
        actions.add(new MapAction());
        // Binding before setActions gives each action this fragment, its activity, the link ids
        // and the type before it can be tapped.
        for (BaseAction action : actions) {
            action.bind(this, getSessionType());
        }
        actionsPanel.setActions(actions);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSessionType() == SessionType.GROUP) {
            // Started on every resume with the group id and reset on every pause, so it watches
            // only while the chat is in front.
            screenshotDetector.start(this, getChatLinkId().substring(1));
        }
    }

    @Override
    public void onPause() {
        // Reset before super.onPause for every session type, including P2P where it was never
        // started.
        screenshotDetector.reset();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every action sees every result, so each one has to check requestCode itself and ignore
        // requests it did not start.
        for (BaseAction action : actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
    }
}

package com.lanrafen.chat.feature.session.common.action.model.base;

import android.app.Activity;
import android.content.Intent;

import com.lanrafen.chat.feature.session.common.SessionFragment;
import com.lanrafen.chat.feature.session.common.model.SessionType;

import java.util.List;

/**
 * One action of the chat's "+" panel: an icon, a title, and what a tap does in the session it is
 * bound to.
 */
public abstract class BaseAction {
    public final int iconResId;
    public final int titleId;
    public SessionFragment fragment;
    public Activity activity;
    public List<String> chatLinkIds;
    public SessionType sessionType;

    public BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public void bind(SessionFragment fragment, SessionType sessionType) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.chatLinkIds = fragment.getChatLinkIds();
        this.sessionType = sessionType;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

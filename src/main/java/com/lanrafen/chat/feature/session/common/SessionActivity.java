package com.lanrafen.chat.feature.session.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.nortanex.androidutils.page.TioActivity;

/**
 * 会话页: hosts the chat of one link id (a friend's uid, or a negated group id). Results of the
 * screens an action starts from here go to the actions too.
 */
public class SessionActivity extends TioActivity {
    public static final String EXTRA_CHAT_LINK_ID = "chatlinkid";
    public static final String EXTRA_SESSION_TYPE = "sessiontype";

    public SessionFragment fragment;

    public static void start(Context context, String chatLinkId, SessionType type) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(EXTRA_CHAT_LINK_ID, chatLinkId);
        intent.putExtra(EXTRA_SESSION_TYPE, type.name());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_session_activity);
        fragment = SessionFragment.newInstance(getIntent().getStringExtra(EXTRA_CHAT_LINK_ID),
                SessionType.valueOf(getIntent().getStringExtra(EXTRA_SESSION_TYPE)));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // results of the fragment's own requests (index in the high bits) reached it in super
        if ((requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The sent media is in the chat: the panel closes. */
    public void onMediaUploadComplete() {
        fragment.actionsPanel.setVisibility(View.GONE);
    }
}

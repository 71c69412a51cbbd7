package com.lanrafen.chat.feature.webrtc.feature.videoreq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortanex.androidutils.page.TioActivity;

import app.net.CallVideoReqPresenter;

/**
 * Hosts the video call screen: an outgoing call (caller) or an incoming invite from uid.
 */
public class CallVideoReqActivity extends TioActivity {

    public static void start(Context context, int uid, boolean caller) {
        Intent intent = new Intent(context, CallVideoReqActivity.class);
        intent.putExtra(CallVideoReqPresenter.EXTRA_UID, uid);
        intent.putExtra(CallVideoReqPresenter.EXTRA_CALLER, caller);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new CallVideoReqFragment())
                    .commit();
        }
    }
}

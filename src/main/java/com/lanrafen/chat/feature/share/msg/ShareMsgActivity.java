package com.lanrafen.chat.feature.share.msg;

import android.content.Intent;
import android.os.Bundle;

import com.lanrafen.chat.feature.share.msg.feature.result.ResultFragment;
import com.nortanex.androidutils.page.TioActivity;

import app.net.ShareTarget;

/**
 * 分享消息: hosts the search result; a tapped target is answered as RESULT_OK with its "uid" or
 * "groupId".
 */
public class ShareMsgActivity extends TioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ResultFragment())
                    .commitNow();
        }
    }

    public void shareTo(ShareTarget target) {
        setResult(RESULT_OK, new Intent().putExtra("uid", target.uid).putExtra("groupId", target.groupId));
        finish();
    }
}

/*
 * Picks a share target. A ResultFragment fills the container, and the search field passes each
 * trimmed edit to it as the keyword. shareTo returns the chosen target to the caller as RESULT_OK
 * with both "uid" and "groupId" extras, then closes.
 */
package com.lanrafen.chat.feature.share.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.share.msg.feature.result.ResultFragment;
import com.nortanex.androidutils.page.TioActivity;

import app.net.ShareTarget;
import app.net.SimpleTextWatcher;

/**
 * 分享消息: a search field over the search result; a tapped target is answered as RESULT_OK with
 * its "uid" or "groupId".
 */
public class ShareMsgActivity extends TioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_msg);
        // Only on first creation; after re-creation the restored ResultFragment stays, and the
        // keyword listener's lookup finds it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new ResultFragment())
                    .commitNow();
        }
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ((ResultFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container)).setKeyword(s.toString().trim());
            }
        });
    }

    public void shareTo(ShareTarget target) {
        // Both extras are put for every target, whatever its kind; the caller reads the one it
        // needs.
        setResult(RESULT_OK, new Intent().putExtra("uid", target.uid).putExtra("groupId", target.groupId));
        finish();
    }
}

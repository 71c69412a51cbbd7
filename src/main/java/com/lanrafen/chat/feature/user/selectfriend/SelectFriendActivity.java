/*
 * Lets the user pick one friend. start opens it for result with request code 1001, and onCreate
 * posts a mail list request and shows the friends' nicks in a plain ListView. A tap finishes with
 * result code 1002, carrying that friend's uid as "extra_uid".
 */
package com.lanrafen.chat.feature.user.selectfriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.ArrayList;
import java.util.List;

import app.net.ResponseCallback;
import app.net.ToastUtil2;

/**
 * 选择好友: lists the friends; a tap answers 1002 with the friend's uid under "extra_uid".
 */
public class SelectFriendActivity extends TioActivity {
    public static void start(Activity activity) {
        // Callers match request code 1001; the result code they receive is 1002, not RESULT_OK.
        activity.startActivityForResult(new Intent(activity, SelectFriendActivity.class), 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        setContentView(list);
        // The activity itself is the request's cancel tag.
        new MailListReq(null, null).setCancelTag(this).post(new ResponseCallback<MailListResp>() {
            @Override
            public void onSuccess(MailListResp data) {
                // A null reply or a null friend list shows an empty list instead of failing.
                final List<MailListResp.Friend> friends = data == null || data.fd == null ? new ArrayList<>() : data.fd;
                List<String> nicks = new ArrayList<>();
                for (MailListResp.Friend friend : friends) {
                    nicks.add(friend.nick);
                }
                list.setAdapter(new ArrayAdapter<>(SelectFriendActivity.this, android.R.layout.simple_list_item_1, nicks));
                list.setOnItemClickListener((parent, view, position, id) -> {
                    // position indexes friends directly, because nicks was built from friends in
                    // the same order.
                    setResult(1002, new Intent().putExtra("extra_uid", friends.get(position).uid));
                    finish();
                });
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }
        });
    }
}

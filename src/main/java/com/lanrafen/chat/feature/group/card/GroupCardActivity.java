/*
 * Lets the user pick a group. It starts for a result with request code 1001, requests the contact
 * list through MailListReq tagged with this activity via setCancelTag, and fills a ListView built
 * in code with group names. On failure the message goes to a toast and the list stays empty.
 */
package com.lanrafen.chat.feature.group.card;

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
 * 群名片: lists the groups; a tap answers 1002 with the group id under "extra_group_id".
 */
public class GroupCardActivity extends TioActivity {
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GroupCardActivity.class), 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        setContentView(list);
        new MailListReq(null, null).setCancelTag(this).post(new ResponseCallback<MailListResp>() {
            @Override
            public void onSuccess(MailListResp data) {
                // A null response or null group list becomes an empty list. names is built in the
                // same order as groups, so a row's position indexes the matching group.
                final List<MailListResp.Group> groups = data == null || data.group == null ? new ArrayList<>() : data.group;
                List<String> names = new ArrayList<>();
                for (MailListResp.Group group : groups) {
                    names.add(group.name);
                }
                list.setAdapter(new ArrayAdapter<>(GroupCardActivity.this, android.R.layout.simple_list_item_1, names));
                // The listener is attached only after the response arrives, so taps before then do
                // nothing.
                list.setOnItemClickListener((parent, view, position, id) -> {
                    setResult(1002, new Intent().putExtra("extra_group_id", groups.get(position).groupid));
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

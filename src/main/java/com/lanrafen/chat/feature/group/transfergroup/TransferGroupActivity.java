/*
 * Hosts a TransferGroupFragment for the group id from the start intent, in a bare fragment
 * container with no title bar. As a GroupFragmentHost it hands that id, and a way to swap the
 * container's fragment, to whatever holds the host.
 */
package com.lanrafen.chat.feature.group.transfergroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.group.transfergroup.fragment.TransferGroupFragment;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.page.TioFragment;

import app.net.GroupFragmentHost;

/**
 * Transfer-ownership page: hosts TransferGroupFragment for the group in extra "groupId".
 */
public class TransferGroupActivity extends TioActivity implements GroupFragmentHost {

    public static void start(Context context, String groupId) {
        context.startActivity(new Intent(context, TransferGroupActivity.class).putExtra("groupId", groupId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_group_fragment_host);
        // Only on first creation; after re-creation the restored fragment is kept.
        if (savedInstanceState == null) {
            showFragment(TransferGroupFragment.newInstance(getGroupId()));
        }
    }

    @Override
    public void showFragment(TioFragment fragment) {
        // commitNow applies the swap before returning, so the new fragment is in place for the
        // caller.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
    }

    @Override
    public String getGroupId() {
        return getIntent().getStringExtra("groupId");
    }
}

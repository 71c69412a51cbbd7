/*
 * Shows a group's info screen. onCreate sets the layout and the title bar text. On first creation
 * only, it puts a GroupInfoFragment for the intent's group id into the container through
 * showFragment. As a GroupFragmentHost it exposes that id and the same fragment swap.
 */
package com.lanrafen.chat.feature.group.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.group.info.fragment.GroupInfoFragment;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.widget.WtTitleBar;

import app.net.GroupFragmentHost;

/**
 * Group info page: a title bar over GroupInfoFragment for the group in extra "groupId".
 */
public class GroupInfoActivity extends TioActivity implements GroupFragmentHost {

    public static void start(Context context, String groupId) {
        context.startActivity(new Intent(context, GroupInfoActivity.class).putExtra("groupId", groupId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_group_info_activity);
        getTitleBar().setTitle(getString(R.string.group_info));
        // On re-creation the fragment manager restores the fragment already in the container, so
        // adding another here would replace it and lose its state.
        if (savedInstanceState == null) {
            showFragment(GroupInfoFragment.newInstance(getGroupId()));
        }
    }

    public WtTitleBar getTitleBar() {
        return findViewById(R.id.titleBar);
    }

    @Override
    public void showFragment(TioFragment fragment) {
        // commitNow applies the replace before returning, so the new fragment is attached when
        // this method ends; replace drops whichever fragment held the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
    }

    @Override
    public String getGroupId() {
        // Null if the activity was started without the "groupId" extra.
        return getIntent().getStringExtra("groupId");
    }
}

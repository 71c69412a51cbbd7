package com.imdemo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanrafen.chat.feature.home.friend.FriendFragment;
import com.lanrafen.chat.feature.home.group.GroupFragment;
import com.lanrafen.chat.feature.home.user.UserFragment;
import com.lanrafen.chat.feature.moment.FriendCircleActivity;
import com.nortanex.androidutils.page.TioActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Home: hosts the contacts, groups and "me" tabs under the chat-list header; a tab button shows
 * its fragment and hides the others. The header's moments button opens the moments feed.
 */
public class HomeActivity extends TioActivity {
    /** Tab button id -> its fragment, in tab order. */
    public final Map<Integer, Fragment> tabs = new LinkedHashMap<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_home_activity);
        addTab(R.id.tab_friend, new FriendFragment());
        addTab(R.id.tab_group, new GroupFragment());
        addTab(R.id.tab_user, new UserFragment());
        showTab(R.id.tab_friend);
        findViewById(R.id.tv_moment).setOnClickListener((View v) -> FriendCircleActivity.start(this));
    }

    public void addTab(int buttonId, Fragment fragment) {
        tabs.put(buttonId, fragment);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).hide(fragment).commitNow();
        findViewById(buttonId).setOnClickListener((View v) -> showTab(buttonId));
    }

    public void showTab(int buttonId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Map.Entry<Integer, Fragment> tab : tabs.entrySet()) {
            boolean selected = tab.getKey() == buttonId;
            findViewById(tab.getKey()).setSelected(selected);
            if (selected) {
                transaction.show(tab.getValue());
            } else {
                transaction.hide(tab.getValue());
            }
        }
        transaction.commitNow();
        refreshMeTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMeTab();
    }

    /** The me tab reloads me when it is shown again or home resumes on it, so an edit elsewhere shows. */
    private void refreshMeTab() {
        if (findViewById(R.id.tab_user).isSelected()) ((UserFragment) tabs.get(R.id.tab_user)).onRefresh();
    }
}

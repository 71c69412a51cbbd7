package com.lanrafen.chat.feature.group.member;

import android.app.Activity;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * The member list of the group in extra "groupId", with my role and the group's friend and admin
 * settings (only started; no content yet).
 */
public class GroupMemberActivity extends TioActivity {

    public static void start(Activity activity, String gid, int role, boolean isFriend, boolean isAdmin) {
        activity.startActivity(new Intent(activity, GroupMemberActivity.class).putExtra("groupId", gid)
                .putExtra("role", role).putExtra("isFriend", isFriend).putExtra("isAdmin", isAdmin));
    }
}

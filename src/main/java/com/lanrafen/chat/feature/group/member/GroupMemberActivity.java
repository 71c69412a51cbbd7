package com.lanrafen.chat.feature.group.member;

import android.app.Activity;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * 群成员: opened with the group id, my role and whether members may befriend each other / I
 * manage the group.
 */
public class GroupMemberActivity extends TioActivity {

    public static void start(Activity activity, String groupId, int role, boolean isFriend, boolean isAdmin) {
        activity.startActivity(new Intent(activity, GroupMemberActivity.class).putExtra("groupId", groupId)
                .putExtra("role", role).putExtra("isFriend", isFriend).putExtra("isAdmin", isAdmin));
    }
}

package com.lanrafen.chat.feature.group.silent;

import android.app.Activity;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * The muted-member list of the group in extra "groupId" (only started; no content yet).
 */
public class SilentMgrActivity extends TioActivity {

    public static void start(Activity activity, String groupId) {
        activity.startActivity(new Intent(activity, SilentMgrActivity.class).putExtra("groupId", groupId));
    }
}

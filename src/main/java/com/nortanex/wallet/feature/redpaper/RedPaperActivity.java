package com.nortanex.wallet.feature.redpaper;

import android.app.Activity;
import android.content.Intent;

import com.nortanex.androidutils.page.TioActivity;

/**
 * 发红包: opened for one chat link id (the wallet area fills the screen).
 */
public class RedPaperActivity extends TioActivity {
    public static final String EXTRA_CHAT_LINK_ID = "chatlinkid";

    public static void start(Activity activity, String chatLinkId) {
        activity.startActivity(new Intent(activity, RedPaperActivity.class).putExtra(EXTRA_CHAT_LINK_ID, chatLinkId));
    }
}

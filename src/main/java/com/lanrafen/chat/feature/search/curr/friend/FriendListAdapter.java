/*
 * Binds one friend search result into a row's views: it loads the avatar and sets the nick with
 * the search keyword coloured. The method is stateless; the caller supplies the holder, the friend
 * and the keyword.
 */
package com.lanrafen.chat.feature.search.curr.friend;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.imdemo.app.R;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.MailListResp;

import app.net.KeywordHighlighter;
import app.net.StringFormatter;

/**
 * Friend rows of a search result: avatar and nick, the keyword coloured.
 */
public class FriendListAdapter {

    public static void bindFriendItem(Context context, BaseViewHolder helper, MailListResp.Friend friend, String keyword) {
        TioImageView hiv_avatar = helper.getView(R.id.hiv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);

        hiv_avatar.loadUrlAndMeasure(friend.avatar);
        // The nick is formatted first, so the highlight runs on the same text the row shows.
        tv_name.setText(KeywordHighlighter.highlight(Color.parseColor("#FF4C94E8"),
                StringFormatter.format(friend.nick), keyword));
    }
}

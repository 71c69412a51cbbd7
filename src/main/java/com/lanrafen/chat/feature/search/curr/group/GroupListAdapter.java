/*
 * Binds one group search result into a row: it loads the avatar from the group's URL and shows the
 * name with the keyword in the same colour the friend rows use. It is stateless; all inputs come
 * from the caller.
 */
package com.lanrafen.chat.feature.search.curr.group;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.imdemo.app.R;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.MailListResp;

import app.net.KeywordHighlighter;
import app.net.StringFormatter;

/**
 * Group rows of a search result: avatar and name, the keyword coloured.
 */
public class GroupListAdapter {

    public static void bindGroupItem(BaseViewHolder helper, MailListResp.Group group, String keyword) {
        TioImageView hiv_avatar = helper.getView(R.id.hiv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);

        hiv_avatar.loadUrlAndMeasure(group.avatar);
        // Highlighting runs on the formatted name, so matches are found in the text the user sees.
        tv_name.setText(KeywordHighlighter.highlight(Color.parseColor("#FF4C94E8"),
                StringFormatter.format(group.name), keyword));
    }
}

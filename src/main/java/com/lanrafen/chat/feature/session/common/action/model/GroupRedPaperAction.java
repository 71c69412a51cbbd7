/*
 * Opens RedPaperActivity for the session's first chat link, after checking that the activity and
 * the link list are present. Only index 0 is passed, so any other links are not used.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.text.TextUtils;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseRedPaperAction;
import com.nortanex.wallet.feature.redpaper.RedPaperActivity;

import app.net.ToastUtil2;

public class GroupRedPaperAction extends BaseRedPaperAction {
    public GroupRedPaperAction() {
        super(R.drawable.icon_im_hongbao, R.string.red_paper);
    }

    @Override
    public void onClick() {
        if (activity == null || chatLinkIds == null || chatLinkIds.isEmpty()) {
            ToastUtil2.show("会话初始化中，请稍后重试");
            return;
        }

        // For example, with links ["12","34"] the page opens for "12". An empty first id shows the
        // toast even when later ids are set.
        String linkId = chatLinkIds.get(0);
        if (TextUtils.isEmpty(linkId)) {
            ToastUtil2.show("会话初始化中，请稍后重试");
            return;
        }

        RedPaperActivity.start(
                activity,
                linkId);
    }
}

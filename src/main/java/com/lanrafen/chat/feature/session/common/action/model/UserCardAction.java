/*
 * Lets the user choose a friend in SelectFriendActivity and sends that friend's uid as a card to
 * each chat link. Like the group-card action, it acts only on request code 1001 with result code
 * 1002. It chooses a group or friend request by session type and sends each one through
 * ChatClient. It differs in reading an int extra_uid and passing 1 as the last request argument.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.content.Intent;
import android.text.TextUtils;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseCardAction;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.lanrafen.chat.feature.user.selectfriend.SelectFriendActivity;
import com.nortanex.imclient.model.body.wx.WxFriendChatReq;
import com.nortanex.imclient.model.body.wx.WxGroupChatReq;

import app.net.ToastUtil2;
import app.net.ChatClient;
import app.net.ChatRequest;
import app.net.ChatRequestFactory;

public class UserCardAction extends BaseCardAction {
    public UserCardAction() {
        super(R.drawable.icon_im_qunmingpian, R.string.card);
    }

    @Override
    public void onClick() {
        if (activity == null) {
            ToastUtil2.show("会话初始化中，请稍后重试");
            return;
        }
        SelectFriendActivity.start(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1001) {
            return;
        }
        if (resultCode == 1002) {
            if (data == null) {
                return;
            }
            // 0 is the default when the extra is missing, so a result with no extra_uid, or with
            // uid 0, sends nothing.
            int uid = data.getIntExtra("extra_uid", 0);
            if (uid == 0) {
                return;
            }
            if (chatLinkIds == null || chatLinkIds.isEmpty() || sessionType == null) {
                ToastUtil2.show("会话初始化中，请稍后重试");
                return;
            }
            // 发送数据给对方
            for (String chatLinkId : chatLinkIds) {
                if (TextUtils.isEmpty(chatLinkId)) {
                    continue;
                }
                // && binds tighter than ||. For example, in GROUPSEND the link "0" makes a group
                // request and "12" a friend request.
                ChatRequest req = null;
                // in a group-send session, non-positive ids are groups and positive ids are friends
                if (sessionType == SessionType.GROUP || sessionType == SessionType.GROUPSEND &&Integer.parseInt(chatLinkId)<=0) {
                    // A non-numeric link id throws NumberFormatException and stops the loop, after
                    // the earlier links have already been sent.
                    req = ChatRequestFactory.groupChat(new WxGroupChatReq(
                            Integer.parseInt(chatLinkId),
                            uid,
                            (byte) 1));
                } else if (sessionType == SessionType.P2P || sessionType == SessionType.GROUPSEND) {
                    req = ChatRequestFactory.friendChat(new WxFriendChatReq(
                            Integer.parseInt(chatLinkId),
                            uid,
                            (byte) 1));
                }
                // Session types outside GROUP, GROUPSEND and P2P leave req null and send nothing.
                if (req != null) {
                    ChatClient.getInstance().send(req);
                }
            }
        }
    }
}

/*
 * After the user picks a group in GroupCardActivity, sends that group as a card to each chat link
 * of the session. onClick starts the picker. onActivityResult acts only on request code 1001 with
 * result code 1002 and a non-null extra_group_id. It then builds one request per non-empty link id
 * and sends each through the shared ChatClient. The session type and link ids come from the base
 * class and must be set before the result arrives.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.content.Intent;
import android.text.TextUtils;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.group.card.GroupCardActivity;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseCardAction;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.nortanex.imclient.model.body.wx.WxFriendChatReq;
import com.nortanex.imclient.model.body.wx.WxGroupChatReq;

import app.net.ToastUtil2;
import app.net.ChatClient;
import app.net.ChatRequest;
import app.net.ChatRequestFactory;

public class GroupCardAction extends BaseCardAction {
    public GroupCardAction() {
        super(R.drawable.icon_im_mingpian, R.string.group_card);
    }

    @Override
    public void onClick() {
        if (activity == null) {
            ToastUtil2.show("会话初始化中，请稍后重试");
            return;
        }
        GroupCardActivity.start(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1001) {
            return;
        }
        // Any other result code is ignored without a message.
        if (resultCode == 1002) {
            if (data == null) {
                return;
            }
            String groupId = data.getStringExtra("extra_group_id");
            if (groupId == null) {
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
                // && binds tighter than ||, so the id-sign test applies only to GROUPSEND. For
                // example, in GROUPSEND the link "-5" goes to groupChat and "7" to friendChat.
                ChatRequest req = null;
                // GROUP builds a group chat request and P2P a friend chat request; in a group-send
                // session, non-positive ids are groups and positive ids are friends.
                if (sessionType == SessionType.GROUP || sessionType == SessionType.GROUPSEND && Integer.parseInt(chatLinkId) <= 0) {
                    // Both ids are parsed as ints. A non-numeric link id or group id throws
                    // NumberFormatException and ends the loop, after the earlier links have
                    // already been sent.
                    req = ChatRequestFactory.groupChat(new WxGroupChatReq(
                            Integer.parseInt(chatLinkId),
                            Integer.parseInt(groupId),
                            (byte) 2));
                } else if (sessionType == SessionType.P2P || sessionType == SessionType.GROUPSEND) {
                    // The group id goes in as the second argument. The last byte is 2 here, while
                    // the user-card action uses 1.
                    req = ChatRequestFactory.friendChat(new WxFriendChatReq(
                            Integer.parseInt(chatLinkId),
                            Integer.parseInt(groupId),
                            (byte) 2));
                }
                // Any other session type leaves req null, so nothing is sent for that link.
                if (req != null) {
                    ChatClient.getInstance().send(req);
                }
            }
        }
    }
}

/*
 * Wraps a friend or group chat request in a packet with the matching cmd, FRIEND_CHAT (11) or
 * GROUP_CHAT (12); ChatRequest converts the body to JSON.
 */
package app.net;

import com.nortanex.imclient.model.body.wx.WxFriendChatReq;
import com.nortanex.imclient.model.body.wx.WxGroupChatReq;

/**
 * Builds the chat packets the IM link sends.
 */
public class ChatRequestFactory {
    public static ChatRequest friendChat(WxFriendChatReq req) {
        return new ChatRequest(ChatRequest.FRIEND_CHAT, req);
    }

    public static ChatRequest groupChat(WxGroupChatReq req) {
        return new ChatRequest(ChatRequest.GROUP_CHAT, req);
    }
}

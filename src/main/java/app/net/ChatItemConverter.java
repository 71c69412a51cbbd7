package app.net;

import com.google.gson.Gson;
import com.nortanex.httpclient.model.response.ChatListResp;
import com.nortanex.imclient.model.body.wx.WxChatItemInfoResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns the IM server's chat items into stored ones and stored ones into chat-list rows; the
 * three carry the same field names.
 */
public class ChatItemConverter {
    private static final Gson GSON = new Gson();

    public static ChatItem fromChatItems(WxChatItemInfoResp chatItems) {
        return GSON.fromJson(GSON.toJsonTree(chatItems), ChatItem.class);
    }

    /** Takes the pushed values over; the stored link flag and focus flag stay. */
    public static void update(ChatItem item, WxChatItemInfoResp chatItems) {
        ChatItem fresh = fromChatItems(chatItems);
        item.bizid = fresh.bizid;
        item.chatmode = fresh.chatmode;
        item.name = fresh.name;
        item.avatar = fresh.avatar;
        item.msgresume = fresh.msgresume;
        item.lastmsgid = fresh.lastmsgid;
        item.sendtime = fresh.sendtime;
        item.notreadcount = fresh.notreadcount;
    }

    public static List<String> extractIds(ChatItem item) {
        return Collections.singletonList(item.chatlinkid);
    }

    public static List<ChatListResp.List> toChatList(List<ChatItem> items) {
        if (items == null) {
            return null;
        }
        List<ChatListResp.List> rows = new ArrayList<>();
        for (ChatItem item : items) {
            rows.add(GSON.fromJson(GSON.toJsonTree(item), ChatListResp.List.class));
        }
        return rows;
    }
}

package app.net;

import com.nortanex.httpclient.model.response.ChatListResp;

import java.util.List;

/**
 * A change of the chat list: partial events carry only the changed chats; replace ones the whole
 * list.
 */
public class ChatListEvent {
    private boolean partial;
    private boolean replace;
    private List<ChatListResp.List> chatList;

    public boolean isPartial() {
        return partial;
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public boolean isReplace() {
        return replace;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }

    public List<ChatListResp.List> getChatList() {
        return chatList;
    }

    public void setChatList(List<ChatListResp.List> chatList) {
        this.chatList = chatList;
    }
}

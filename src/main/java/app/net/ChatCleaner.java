package app.net;

import com.nortanex.imclient.model.body.wx.WxGroupOperNtf;

/**
 * Removes a group's chat from the stored chat list and tells the listeners, with the whole list.
 */
public class ChatCleaner {
    /** A group chat's link id is the negated group id. */
    public static String getChatId(WxGroupOperNtf ntf) {
        return ntf.chatItems != null && ntf.chatItems.getChatLinkId() != null ? ntf.chatItems.getChatLinkId() : "-" + ntf.g;
    }

    public static void deleteChat(String chatId) {
        if (ChatItemDao.remove(chatId) == null) {
            return;
        }
        final ChatListEvent event = new ChatListEvent();
        event.setReplace(true);
        event.setChatList(ChatItemConverter.toChatList(ChatItemDao.all()));
        AppThreads.getMainHandler().post(() -> AppThreads.getEventDispatcher().dispatch(event));
    }

    /** Messages are kept on the server only (read through the message-list request), so none are stored here. */
    public static void deleteMessages(String chatId) {
    }
}

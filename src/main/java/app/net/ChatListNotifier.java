/*
 * Looks up the stored chats behind the given link ids, turns them into chat-list rows and posts
 * one partial event to the main thread, where the dispatcher hands it to each registered listener.
 */
package app.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the chat list's listeners (on the main thread) which stored chats changed.
 */
public class ChatListNotifier {
    public static void notifyUpdated(List<String> chatLinkIds) {
        List<ChatItem> changed = new ArrayList<>();
        for (String id : chatLinkIds) {
            ChatItem item = ChatItemDao.get(id);
            // Ids with no stored chat are skipped, so the event can carry fewer rows than ids, or
            // none.
            if (item != null) {
                changed.add(item);
            }
        }
        final ChatListEvent event = new ChatListEvent();
        event.setPartial(true);
        event.setReplace(false);
        event.setChatList(ChatItemConverter.toChatList(changed));
        AppThreads.getMainHandler().post(() -> AppThreads.getEventDispatcher().dispatch(event));
    }
}

/*
 * Turns a focus notification's map of target ids to flags into focus entries, saves them, and
 * looks up the chat for each entry flagged "1". Work starts on a background thread through
 * receiveFocusNtf, then processFocusNtf runs its steps in order: convert, save, look up, dispatch.
 * Results go back to the main thread twice: to the onFocusListUpdated hook and, when any rows
 * convert, as a partial ChatListEvent on the event dispatcher. One shared instance is kept by the
 * nested holder.
 */
package app.net;

import androidx.annotation.Nullable;

import com.nortanex.httpclient.model.response.ChatListResp;
import com.nortanex.imclient.model.body.wx.WxFocusNtf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FocusNotifier {
    public FocusNotifier() {
    }

    public static FocusNotifier getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded. The field is public and not final, so other
         * code can reassign it.
         */
        public static FocusNotifier instance = new FocusNotifier();

        public static FocusNotifier getInstance() {
            return instance;
        }
    }

    /**
     * 处理焦点通知
     */
    public void receiveFocusNtf(@Nullable final WxFocusNtf body) {
        // Conversion, saving and database lookups all run off the caller's thread.
        AppThreads.runInBackground(() -> handleFocusNtf(body));
    }

    private void handleFocusNtf(@Nullable WxFocusNtf body) {
        processFocusNtf(body);
    }

    public final void processFocusNtf(@Nullable WxFocusNtf body) {
        List<FocusEntry> focusList = toFocusEntries(body);
        saveFocusEntries(focusList);
        List<ChatItem> chatList = toFocusItems(focusList);
        dispatchFocusList(chatList);
    }

    @Nullable
    public final List<ChatItem> toFocusItems(@Nullable List<FocusEntry> entries) {
        // Null or empty input gives null. Input with no entry flagged "1" gives an empty list
        // instead.
        if (entries == null || entries.size() == 0) {
            return null;
        }

        List<ChatItem> chatList = new ArrayList<>(2);
        for (int i = 0, size = entries.size(); i < size; i++) {
            FocusEntry entry = entries.get(i);
            // Only the flag "1" counts, and entries whose chat query returns null are skipped.
            if ("1".equals(entry.getFocusFlag())) {
                ChatItem chat = ChatItemDao.query(entry.getTargetId(), 0, 1);
                if (chat != null) {
                    chatList.add(chat);
                }
            }
        }
        return chatList;
    }

    public final void saveFocusEntries(@Nullable List<FocusEntry> entries) {
        // The store is initialised right before every save, and a null list is passed on as it is.
        FocusStore.init();
        FocusStore.save(entries);
    }

    @Nullable
    public final List<FocusEntry> toFocusEntries(@Nullable WxFocusNtf body) {
        if (body == null) {
            return null;
        }
        Map<String, String> map = body.getFocusMap();
        // A body without a map is treated like a missing body and yields null.
        if (map == null) {
            return null;
        }

        List<FocusEntry> entries = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String targetId = entry.getKey();
            String focusFlag = entry.getValue();
            FocusEntry focusEntry = new FocusEntry(targetId, focusFlag);
            entries.add(focusEntry);
        }
        return entries;
    }

    public final void dispatchFocusList(@Nullable List<ChatItem> chatList) {
        // The hook runs later on the main thread, while the chat-list conversion below runs on the
        // calling thread.
        AppThreads.getMainHandler().post(() -> notifyFocusUpdated(chatList));
        postChatList(chatList);
    }

    private void notifyFocusUpdated(List<ChatItem> chatList) {
        onFocusListUpdated(chatList);
    }

    public final void onFocusListUpdated(@Nullable List<ChatItem> chatList) {
    }

    public final void postChatList(@Nullable List<ChatItem> chatList) {
        List<ChatListResp.List> rows = ChatItemConverter.toChatList(chatList);
        // No event is posted when conversion gives null or no rows.
        if (rows != null && rows.size() > 0) {
            ChatListEvent event = new ChatListEvent();
            // The event is flagged partial with replace turned off and carries only the converted
            // rows.
            event.setPartial(true);
            event.setReplace(false);
            event.setChatList(rows);
            AppThreads.getMainHandler().post(() -> postEvent(event));
        }
    }

    public static void postEvent(ChatListEvent event) {
        AppThreads.getEventDispatcher().dispatch(event);
    }
}

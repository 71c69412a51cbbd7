/*
 * save() walks every stored chat. For friend chats (chatmode 1) it sets focusflag to 1 when an
 * entry with that uid has flag "1", and to 0 otherwise, and writes back only the chats that
 * changed. init() just loads the store.
 */
package app.net;

import java.util.List;

/**
 * Keeps the focus flags on the stored friend chats; a null list clears them all.
 */
public class FocusStore {
    public static void init() {
        ChatItemDao.all();
    }

    public static void save(List<FocusEntry> entries) {
        for (ChatItem item : ChatItemDao.all()) {
            if (item.chatmode != 1) {
                continue;
            }
            int flag = 0;
            if (entries != null) {
                for (FocusEntry entry : entries) {
                    if (entry.getTargetId().equals(item.bizid)) {
                        // With duplicate uids the last entry wins; for example, entries ("7","1")
                        // then ("7","0") leave chat 7 unfocused.
                        flag = "1".equals(entry.getFocusFlag()) ? 1 : 0;
                    }
                }
            }
            if (item.focusflag != flag) {
                item.focusflag = flag;
                ChatItemDao.save(item);
            }
        }
    }
}

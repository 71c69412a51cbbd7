package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortanex.imclient.model.body.wx.WxUserSysNtf;

public class UserSysNotifyHandler {
    public UserSysNotifyHandler() {
    }

    public static UserSysNotifyHandler getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Null notifications are dropped. Others are handed to the background pool instead of being handled
     * on the caller's thread.
     */
    public void postNotify(@Nullable final WxUserSysNtf ntf) {
        if (ntf == null) {
            return;
        }
        AppThreads.runInBackground(new Runnable() {
            @Override
            public void run() {
                handleNotify(ntf);
            }
        });
    }

    private void handleNotify(WxUserSysNtf ntf) {
        syncChatItems(ntf);
    }

    public final void syncChatItems(@NonNull WxUserSysNtf ntf) {
        // Only code 33 is processed; every other code is ignored.
        if (ntf.code != 33) {
            return;
        }

        if (ntf.chatItems != null) {
            // Saved before the notification, so listeners reading ChatItemDao see the new list.
            ChatItem chatList = ChatItemConverter.fromChatItems(ntf.chatItems);
            ChatItemDao.save(chatList);
            ChatListNotifier.notifyUpdated(ChatItemConverter.extractIds(chatList));
        }
    }

    /**
     * INSTANCE is created when this holder class loads. The field is public and not final.
     */
    public static class SingletonHolder {
        public static UserSysNotifyHandler INSTANCE = new UserSysNotifyHandler();

        public static UserSysNotifyHandler getInstance() {
            return INSTANCE;
        }
    }
}

/*
 * Handles group-operation notices. onGroupOper hands each non-null notice to a background thread,
 * where handleGroupOper picks a branch by the oper code. Groups recorded in LeftGroupCache are
 * ignored except for rejoin notices. Rejoining removes a group from that cache, while leaving or
 * being kicked adds it and deletes the group's chat and messages through ChatCleaner. Other codes
 * sync the notice's chat items into ChatItemDao and notify the chat list.
 */
package app.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortanex.imclient.model.body.wx.WxGroupOperNtf;

/**
 * 群操作通知处理器
 */
public class GroupOperHandler {

    public static class Holder {
        /**
         * Created when Holder is first loaded, which happens on the first getInstance call.
         */
        public static GroupOperHandler INSTANCE = new GroupOperHandler();

        public static GroupOperHandler getInstance() {
            return INSTANCE;
        }
    }

    public static GroupOperHandler getInstance() {
        return Holder.getInstance();
    }

    /**
     * 判断通知中的用户是否是自己
     */
    public static boolean isSelfOperation(@NonNull WxGroupOperNtf operNtf) {
        if (TextUtils.isEmpty(operNtf.bizdata)) {
            return false;
        }

        try {
            // bizdata is parsed as the operator's uid. " 1001 " is trimmed to 1001 and compared
            // with the current uid, while unparsable text yields false.
            long operatorId = Long.parseLong(operNtf.bizdata.trim());
            return operatorId == BalanceStore.getCurrentUid();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断是否是重新加入通知
     */
    public static boolean isRejoinNotice(@NonNull WxGroupOperNtf operNtf) {
        // Besides the explicit rejoin code, a join-count update whose chat items report join state
        // 1 also counts as rejoining.
        return operNtf.oper == WxGroupOperNtf.Oper.REJOIN_GROUP.getCode() ||
                (operNtf.oper == WxGroupOperNtf.Oper.UPDATE_JOINNUM.getCode() &&
                        operNtf.chatItems != null &&
                        operNtf.chatItems.getJoinState() == 1);
    }

    /**
     * 同步 ChatItems 到数据库
     */
    public static void syncChatItems(@NonNull WxGroupOperNtf operNtf) {
        if (operNtf.chatItems == null) {
            return;
        }

        // An existing row is updated in place by chat link id, and an unknown group is created
        // from the notice. Either way, listeners get the ids of the saved item.
        ChatItem group = ChatItemDao.get(operNtf.chatItems.getChatLinkId());
        if (group != null) {
            ChatItemConverter.update(group, operNtf.chatItems);
            ChatItemDao.save(group);
        } else {
            group = ChatItemConverter.fromChatItems(operNtf.chatItems);
            ChatItemDao.save(group);
        }

        ChatListNotifier.notifyUpdated(ChatItemConverter.extractIds(group));
    }

    /**
     * 群操作通知推送
     */
    public void onGroupOper(@Nullable final WxGroupOperNtf operNtf) {
        if (operNtf == null) return;

        // Null notices are dropped. The rest are handled off the calling thread through
        // AppThreads.
        AppThreads.runInBackground(() -> handleAsync(operNtf));
    }

    /**
     * 异步处理通知
     */
    private void handleAsync(WxGroupOperNtf operNtf) {
        handleGroupOper(operNtf);
    }

    /**
     * 处理群操作逻辑
     */
    public final void handleGroupOper(@NonNull WxGroupOperNtf operNtf) {
        String groupId = operNtf.g;

        // 已记录的群只处理重新加入通知
        if (!TextUtils.isEmpty(groupId)) {
            if (LeftGroupCache.contains(groupId)) {
                if (!isRejoinNotice(operNtf)) {
                    return;
                }
            }
        }

        // The cache entry is removed before syncing, so later notices for this group are no longer
        // filtered out.
        if (operNtf.oper == WxGroupOperNtf.Oper.REJOIN_GROUP.getCode()) {
            // 重新加入群聊
            if (!TextUtils.isEmpty(groupId)) {
                LeftGroupCache.remove(groupId);
            }
            syncChatItems(operNtf);
            if (!TextUtils.isEmpty(groupId)) {
                RejoinNotifier.notifyRejoin(groupId);
            }
            return;
        }

        if (operNtf.oper == WxGroupOperNtf.Oper.UPDATE_JOINNUM.getCode()) {
            // This branch does not return. The notice continues to the checks below and, unless
            // its code matches one of them, also has its chat items synced by the final else.
            if (!TextUtils.isEmpty(groupId) && operNtf.chatItems != null && operNtf.chatItems.getJoinState() == 1) {
                LeftGroupCache.remove(groupId);
                RejoinNotifier.notifyRejoin(groupId);
            }
        }

        // Codes 1 and 5 mark the group as left and clear its local chat regardless of who the
        // operator is.
        if (operNtf.oper == 1 || operNtf.oper == 5) {
            if (!TextUtils.isEmpty(groupId)) {
                LeftGroupCache.add(groupId);
            }
            // 清理聊天记录
            String chatId = ChatCleaner.getChatId(operNtf);
            ChatCleaner.deleteChat(chatId);
            ChatCleaner.deleteMessages(chatId);
        } else if (operNtf.oper == WxGroupOperNtf.Oper.KICK_OUT_GROUP.getCode()) {
            // 踢出群聊 - 只有自己被踢时才做处理
            if (isSelfOperation(operNtf)) {
                if (!TextUtils.isEmpty(groupId)) {
                    LeftGroupCache.add(groupId);
                }
                String chatId = ChatCleaner.getChatId(operNtf);
                ChatCleaner.deleteChat(chatId);
                ChatCleaner.deleteMessages(chatId);
            }
        } else if (operNtf.oper == WxGroupOperNtf.Oper.GROUP_REMOVED.getCode()) {
            // 群被移除 - 客户端不做操作
            return;
        } else {
            // 其他操作同步 ChatItems
            syncChatItems(operNtf);
        }
    }
}

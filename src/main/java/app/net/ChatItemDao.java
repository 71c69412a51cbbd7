package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored chat list of the logged-in user, keyed by chat link id and kept in the app's
 * preferences across starts.
 */
public class ChatItemDao {
    private static final Gson GSON = new Gson();
    private static long loadedUid = -1;
    private static Map<String, ChatItem> items = new LinkedHashMap<>();

    private static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences("tio_chat_items_" + BalanceStore.getUid(), Context.MODE_PRIVATE);
    }

    private static Map<String, ChatItem> items() {
        long uid = BalanceStore.getUid();
        if (uid != loadedUid) {
            List<ChatItem> stored = GSON.fromJson(prefs().getString("items", "[]"), new TypeToken<List<ChatItem>>() {
            }.getType());
            items = new LinkedHashMap<>();
            for (ChatItem item : stored) {
                items.put(item.chatlinkid, item);
            }
            loadedUid = uid;
        }
        return items;
    }

    /** Adds the chat or replaces the one with its link id. */
    public static synchronized void save(ChatItem item) {
        if (item == null || item.chatlinkid == null) {
            return;
        }
        items().put(item.chatlinkid, item);
        prefs().edit().putString("items", GSON.toJson(new ArrayList<>(items.values()))).apply();
    }

    /** Drops the chat with this link id; returns it, or null when none was stored. */
    public static synchronized ChatItem remove(String chatLinkId) {
        ChatItem removed = items().remove(chatLinkId);
        if (removed != null) {
            prefs().edit().putString("items", GSON.toJson(new ArrayList<>(items.values()))).apply();
        }
        return removed;
    }

    public static synchronized ChatItem get(String chatLinkId) {
        return items().get(chatLinkId);
    }

    /** The chat with the friend or group bizId in the given link state and chat mode, or null. */
    public static synchronized ChatItem query(String bizId, int linkFlag, int chatMode) {
        for (ChatItem item : items().values()) {
            if (bizId != null && bizId.equals(item.bizid) && item.linkflag == linkFlag && item.chatmode == chatMode) {
                return item;
            }
        }
        return null;
    }

    public static synchronized List<ChatItem> all() {
        return new ArrayList<>(items().values());
    }
}

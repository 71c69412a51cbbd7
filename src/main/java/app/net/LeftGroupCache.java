package app.net;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The groups the user has left or been removed from in this run of the app.
 */
public class LeftGroupCache {
    private static final Set<String> GROUPS = ConcurrentHashMap.newKeySet();

    public static boolean contains(String groupId) {
        return GROUPS.contains(groupId);
    }

    public static void add(String groupId) {
        GROUPS.add(groupId);
    }

    public static void remove(String groupId) {
        GROUPS.remove(groupId);
    }
}

package app.net;

import java.util.Collections;

/**
 * Tells the chat list's listeners that the user is back in a group, so its chat shows again.
 */
public class RejoinNotifier {
    public static void notifyRejoin(String groupId) {
        ChatListNotifier.notifyUpdated(Collections.singletonList("-" + groupId));
    }
}

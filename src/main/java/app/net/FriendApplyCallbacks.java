/*
 * Callback base whose success, failure and finish hooks are empty, so a caller overrides only the
 * hooks it needs.
 */
package app.net;

import com.nortanex.httpclient.model.response.DealApplyResp;

/** Callbacks of a friend request. */
public class FriendApplyCallbacks {

    public static class Callback {
        public void onSuccess(DealApplyResp resp) {
        }

        public void onFailure(String msg) {
        }

        public void onFinish() {
        }
    }
}

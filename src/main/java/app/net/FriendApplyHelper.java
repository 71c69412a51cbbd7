/*
 * applyFriend posts a friend request tagged with this helper. On success it toasts a sent notice
 * and then passes the result on; failure and finish go straight to the caller's callback.
 * release() cancels every request that carries this tag.
 */
package app.net;

import android.content.Context;

import com.imdemo.app.R;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.FriendApplyReq;
import com.nortanex.httpclient.model.response.DealApplyResp;

import java.util.function.Supplier;

/**
 * Sends friend requests for a page; release() drops the ones still running when the page goes.
 */
public class FriendApplyHelper {
    /**
     * The context is taken from the supplier only when the success toast is shown, not at
     * construction.
     */
    private final Supplier<Context> context;

    public FriendApplyHelper(Supplier<Context> context) {
        this.context = context;
    }

    public void applyFriend(String uid, String reqMsg, FriendApplyCallbacks.Callback callback) {
        new FriendApplyReq(uid, reqMsg).setCancelTag(this).post(new ResponseCallback<DealApplyResp>() {
            @Override
            public void onSuccess(DealApplyResp data) {
                ToastUtil2.show(context.get().getString(R.string.friend_apply_sent));
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    public void release() {
        BaseReq.cancel(this);
    }
}

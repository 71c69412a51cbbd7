/*
 * Sends requests for the group member list and for removing a member, forwarding results to the
 * presenter callbacks. Both requests use this presenter as their cancel tag. kickRequest serves as
 * an in-flight guard, so only one removal runs at a time.
 */
package app.net;

import com.nortanex.httpclient.model.request.GroupUserListReq;
import com.nortanex.httpclient.model.request.KickGroupReq;
import com.nortanex.httpclient.model.response.GroupUserListResp;

public class GroupPresenter extends BaseGroupPresenter {
    public KickGroupReq kickRequest;

    @Override
    public void loadGroupUsers(String pageNumber, String groupId, String searchKey,
                               final BaseApiPresenter.Callback<GroupUserListResp> callback) {
        new GroupUserListReq(groupId, pageNumber, searchKey).setCancelTag(this).get(new ResponseCallback<GroupUserListResp>() {
            @Override
            public void onSuccess(GroupUserListResp data) {
                // When data is null, callback is not called at all.
                if (data != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        });
    }

    @Override
    public void kickGroupUser(final String groupId, final String userId, final BaseApiPresenter.Callback<String> callback) {
        // While a removal is in flight, a second call returns at once and its callback is never
        // invoked.
        if (kickRequest != null) return;
        kickRequest = new KickGroupReq(groupId, userId);
        kickRequest.setCancelTag(this);
        kickRequest.post(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                // A refusal arrives here with the server message, a failed call with its error.
                callback.onFailure(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clearing the field in onFinish opens kickGroupUser to the next removal.
                kickRequest = null;
            }
        });
    }
}

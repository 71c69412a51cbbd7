package app.net;

import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.request.GroupUserListReq;
import com.nortanex.httpclient.model.request.KickGroupReq;
import com.nortanex.httpclient.model.response.GroupUserListResp;

public class GroupPresenter extends BaseGroupPresenter {
    public KickGroupReq kickRequest;

    @Override
    public void loadGroupUsers(String user_id, String group_id, String group_role,
                               final BaseApiPresenter.Callback2<GroupUserListResp> callback2) {
        HttpApi.get(this, new GroupUserListReq(group_id, user_id, group_role), new HttpCallback<BaseResp<GroupUserListResp>>() {
            @Override
            public void onSuccess(HttpResult<BaseResp<GroupUserListResp>> response) {
                // When data is null, callback2 is not called at all.
                GroupUserListResp data = response.body().getData();
                if (data != null) {
                    callback2.onSuccess(data);
                }
            }
        });
    }

    @Override
    public void kickGroupUser(final String groupId, final String userId, final BaseApiPresenter.Callback2<String> callback) {
        // Only one kick may be in flight. A call made while one is pending is ignored and gets no
        // callback.
        if (kickRequest != null) return;
        kickRequest = new KickGroupReq(groupId, userId);
        HttpApi.post(this, kickRequest, new HttpCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(HttpResult<BaseResp<String>> response) {
                BaseResp<String> resp = response.body();
                String data = resp.getData();
                // A response that is not ok still arrives here, and it is passed on as a failure
                // with the server message.
                if (resp.isOk()) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(resp.getMsg());
                }
            }

            @Override
            public void onError(HttpResult<BaseResp<String>> response) {
                super.onError(response);
                Throwable error = response.getException();
                callback.onFailure(error.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Resetting the field here lifts the in-flight guard once the request finishes.
                kickRequest = null;
            }
        });
    }
}

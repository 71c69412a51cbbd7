/*
 * Loads user info over HTTP and keeps the last loaded response, so getUid can report its id.
 */
package app.net;

import androidx.annotation.Nullable;

import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.request.UserInfoReq;
import com.nortanex.httpclient.model.response.UserInfoResp;

public class UserInfoProvider extends UserInfoLoader {
    /**
     * Overwritten by each successful HTTP reply, and set to null when the body carries no data.
     */
    public UserInfoResp userInfo;

    @Override
    @Nullable
    public String getUid() {
        if (userInfo != null) {
            return String.valueOf(userInfo.id);
        }
        return null;
    }

    @Override
    public void loadUserInfo(String uid, final BaseApiPresenter.Callback<UserInfoResp> callback) {
        HttpRequester.request(this, new UserInfoReq(uid), new BaseRespCallback<BaseResp<UserInfoResp>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResp<UserInfoResp>> response) {
                // A reply whose body has null data is reported as a failure with the body's
                // message.
                userInfo = response.body().getData();
                if (userInfo != null) {
                    callback.onSuccess(userInfo);
                } else {
                    callback.onFailure(response.body().getMsg());
                }
            }

            @Override
            public void onError(HttpResponse<BaseResp<UserInfoResp>> error) {
                // The base handler runs before the failure callback gets the exception message.
                super.onError(error);
                callback.onFailure(error.getException().getMessage());
            }
        });
    }
}

/*
 * Abstract presenter that exposes a uid and loads an account's user info into a callback.
 */
package app.net;

import com.nortanex.httpclient.model.response.UserInfoResp;

public abstract class UserInfoLoader extends BaseApiPresenter {
    public abstract String getUid();

    public abstract void loadUserInfo(String accountId, BaseApiPresenter.Callback<UserInfoResp> callback);
}

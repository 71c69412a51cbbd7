/*
 * Model base for the logged-in user: subclasses fetch it and report through the callback, and
 * cancelable goes to BaseApiPresenter.
 */
package app.net;

import com.nortanex.httpclient.model.response.UserCurrResp;

/**
 * Model of the logged-in user.
 */
public abstract class UserCurrLoader extends BaseApiPresenter {

    public UserCurrLoader(boolean cancelable) {
        super(cancelable);
    }

    public abstract void loadUserCurr(ResponseCallback<UserCurrResp> callback);
}

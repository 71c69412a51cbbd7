/*
 * Loads the current user with a GET of UserCurrReq tagged with this presenter as its cancel tag.
 */
package app.net;

import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UserCurrResp;

public class UserCurrPresenter extends UserCurrLoader {

    public UserCurrPresenter() {
        super(false);
    }

    @Override
    public void loadUserCurr(ResponseCallback<UserCurrResp> callback) {
        new UserCurrReq().setCancelTag(this).get(callback);
    }
}

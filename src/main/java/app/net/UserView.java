package app.net;

import com.nortanex.httpclient.model.response.UserCurrResp;

/** The "me" tab as its presenter sees it. */
public interface UserView extends BaseView {
    void initViews();

    void showUserInfo(UserCurrResp resp);
}

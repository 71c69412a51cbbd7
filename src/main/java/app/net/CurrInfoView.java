package app.net;

import com.nortanex.httpclient.model.response.UserCurrResp;

/** The profile page as its presenter sees it. */
public interface CurrInfoView extends BaseView {
    void showUserInfo(UserCurrResp resp);
}

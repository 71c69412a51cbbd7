/*
 * Pairs a UserCurrPresenter model with the profile view. refresh() asks the model for the current
 * user and hands the response to showUserInfo, or toasts the error message.
 */
package app.net;

import com.nortanex.httpclient.model.response.UserCurrResp;

/** Loads the logged-in user for the profile page. */
public class CurrDetailPresenter extends ViewHolderBase<UserCurrLoader, CurrInfoView> {

    public CurrDetailPresenter(CurrInfoView view) {
        super(new UserCurrPresenter(), view);
    }

    public void refresh() {
        getModel().loadUserCurr(new ResponseCallback<UserCurrResp>() {
            @Override
            public void onSuccess(UserCurrResp data) {
                // The view may be gone by the time the reply arrives; the data is then dropped.
                if (getView() != null) getView().showUserInfo(data);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }
        });
    }
}

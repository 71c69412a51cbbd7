/*
 * Drives the "me" tab. init sets up the tab's views and then loads the user. refresh asks the
 * model for the current user and passes a success to the view, or shows the failure text in a
 * toast.
 */
package app.net;

import com.nortanex.httpclient.model.response.UserCurrResp;

/** Loads the logged-in user for the "me" tab. */
public class UserPresenter extends ViewHolderBase<UserCurrLoader, UserView> {

    public UserPresenter(UserView view) {
        // The model is always a new UserCurrPresenter, which is a UserCurrLoader and so a
        // BaseApiPresenter; this two-argument constructor leaves releaseModel true, so detachView
        // releases it.
        super(new UserCurrPresenter(), view);
    }

    public void init() {
        getView().initViews();
        refresh();
    }

    public void refresh() {
        getModel().loadUserCurr(new ResponseCallback<UserCurrResp>() {
            @Override
            public void onSuccess(UserCurrResp data) {
                // detachView nulls the view, so an answer that arrives after the tab is detached
                // is dropped.
                if (getView() != null) getView().showUserInfo(data);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }
        });
    }
}

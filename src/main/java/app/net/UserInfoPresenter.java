/*
 * Presenter for a user info screen. loadUserInfo asks the model for the view's uid; on success it
 * keeps the remark name and hands the response to the view, and on failure it shows a toast. It
 * owns a FriendApplyHelper, which is released in detachView after the base detach.
 */
package app.net;

import android.content.Context;

import com.nortanex.httpclient.model.response.UserInfoResp;

/**
 * 用户信息-Presenter层
 */
public class UserInfoPresenter extends UserInfoBasePresenter {

    public final FriendApplyHelper friendApplyHelper;
    public String remarkName;

    public UserInfoPresenter(UserInfoView view) {
        super(new UserInfoProvider(), view);
        // The method reference means the helper gets the view's activity each time it needs a
        // context, not once here.
        friendApplyHelper = new FriendApplyHelper(this::getContext);
    }

    @Override
    public void detachView() {
        super.detachView();
        friendApplyHelper.release();
    }

    public void initViews() {
        getView().initViews();
    }

    public void loadUserInfo() {
        getModel().loadUserInfo(getView().getUid(), new BaseApiPresenter.Callback<UserInfoResp>() {
            @Override
            public void onFailure(String error) {
                // The base callback handles the failure first; the toast then shows the same error
                // text to the user.
                super.onFailure(error);
                ToastUtil2.show(error);
            }

            @Override
            public void onSuccess(UserInfoResp data) {
                remarkName = data.remarkname;
                UserInfoPresenter.this.getView().showUserInfo(data);
            }
        });
    }

    private Context getContext() {
        return getView().getActivity();
    }
}

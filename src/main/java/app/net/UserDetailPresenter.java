/*
 * Presents a user's detail screen. It loads the profile through a UserInfoProvider model and shows
 * it, and sends friend applications through FriendApplyHelper. The helper reaches the view's
 * activity through a supplier, and detachView releases it after the base detach.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.nortanex.httpclient.model.response.DealApplyResp;
import com.nortanex.httpclient.model.response.UserInfoResp;

public class UserDetailPresenter extends BasePresenter {
    public final FriendApplyHelper friendApplyHelper;

    public UserDetailPresenter(UserDetailView uiView) {
        super(new UserInfoProvider(), uiView);
        // The lambda reads the view's activity at each call, not once at construction.
        friendApplyHelper = new FriendApplyHelper(() -> getContext());
    }

    private Context getContext() {
        return getView().getActivity();
    }

    @Override
    public void detachView() {
        super.detachView();
        friendApplyHelper.release();
    }

    /**
     * 加载用户资料
     */
    public void loadUserInfo() {
        // Runs before initViews; the uid for the request is read from the view after both have
        // run.
        getView().prepareViews();

        // 1. 初始化 View
        getView().initViews();

        // 2. 加载好友资料
        getModel().loadUserInfo(getView().getUid(), new BaseApiPresenter.Callback<UserInfoResp>() {
            @Override
            public void onSuccess(UserInfoResp model) {
                UserDetailPresenter.this.getView().showUserInfo(model);
            }

            @Override
            public void onFailure(String msg) {
                // The base failure handling runs first, then the message is shown as a toast.
                super.onFailure(msg);
                ToastUtil2.show(msg);
            }
        });
    }

    /**
     * 添加好友
     */
    public void sendFriendApply(String uid, String reqMsg, final View ivAdd) {
        // The add button stays disabled until onFinish re-enables it, blocking repeated taps while
        // the request is pending.
        ivAdd.setEnabled(false);
        friendApplyHelper.applyFriend(uid, reqMsg, new FriendApplyCallbacks.Callback() {
            @Override
            public void onFinish() {
                super.onFinish();
                ivAdd.setEnabled(true);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtil2.show(msg);
            }

            @Override
            public void onSuccess(DealApplyResp model) {
                // On success the screen is refreshed. refreshDetail throws ClassCastException when
                // the view's activity is not a UserDetailActivity.
                refreshDetail();
            }

            private void refreshDetail() {
                Activity context = UserDetailPresenter.this.getView().getActivity();
                if (!(context instanceof UserDetailActivity)) {
                    throw new ClassCastException("activity not UserInfoActivity");
                }
                ((UserDetailActivity) context).refreshUserDetail();
            }
        });
    }
}

package app.net;

import android.app.Activity;

import com.nortanex.httpclient.model.response.UserInfoResp;

/**
 * The video call screen, as its presenter drives it.
 */
public interface CallVideoReqView extends BaseView {
    Activity getActivity();

    void closePage();

    void showUserInfo(UserInfoResp resp);

    void showCallTime(long duration);

    void showRequestLayout();

    void showCallingLayout();
}

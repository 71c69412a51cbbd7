/*
 * View contract for a user info screen: set up views, show the info, and supply a uid and an
 * Activity.
 */
package app.net;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.nortanex.httpclient.model.response.UserInfoResp;

public interface UserInfoView extends BaseView {

    void initViews();

    void showUserInfo(UserInfoResp resp);

    @NonNull
    String getUid();

    Activity getActivity();
}

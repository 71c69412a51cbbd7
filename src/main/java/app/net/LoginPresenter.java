/*
 * Checks that the account and then the password are non-empty, showing a toast and stopping at the
 * first empty one, then posts a login request with the model as its cancel tag.
 */
package app.net;

import android.app.Activity;
import android.text.TextUtils;

import com.imdemo.app.HomeActivity;
import com.imdemo.app.R;
import com.nortanex.httpclient.model.request.LoginReq;
import com.nortanex.httpclient.model.response.UserCurrResp;

/**
 * Logs in with account and password; on success the user is stored and home opens.
 */
public class LoginPresenter extends ViewHolderBase<BaseApiPresenter, LoginView> {

    public LoginPresenter(LoginView view) {
        // The model gets true, the flag BaseApiPresenter takes as cancelable.
        super(new BaseApiPresenter(true), view);
    }

    public void login(final String account, String pwd, final Activity activity) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil2.show(activity.getString(R.string.login_account_empty));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil2.show(activity.getString(R.string.login_pwd_empty));
            return;
        }
        new LoginReq(account, pwd).setCancelTag(getModel()).post(new ResponseCallback<UserCurrResp>() {
            @Override
            public void onSuccess(UserCurrResp user) {
                // The uid, login name and token are stored before the chat client connects and
                // home opens. Finishing the activity takes the login page off the back stack.
                BalanceStore.setUid(user.id);
                BalanceStore.setLoginName(user.loginname);
                BalanceStore.setToken(user.token);
                ChatClient.getInstance().connect();
                HomeActivity.start(activity);
                activity.finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }
        });
    }
}

/*
 * Declares the server calls of a password reset for subclasses to implement, each reporting
 * through a ResponseCallback; the model is cancelable, so release drops its requests still
 * running.
 */
package app.net;

import com.nortanex.httpclient.model.response.ResetPwdBeforeResp;
import com.nortanex.httpclient.model.response.ResetPwdResp;

/**
 * The server calls of the password reset; biz names what a code is for.
 */
public abstract class BaseResetPwdModel extends BaseApiPresenter {

    public BaseResetPwdModel() {
        // Passing true makes release cancel the requests tagged with this model.
        super(true);
    }

    public abstract void smsBeforeCheck(String biz, String account, ResponseCallback<String> callback);

    public abstract void sendSms(String biz, String account, String captchaCode, ResponseCallback<String> callback);

    public abstract void checkSmsCode(String biz, String code, String account, ResponseCallback<String> callback);

    public abstract void resetPwdBefore(String code, String account, ResponseCallback<ResetPwdBeforeResp> callback);

    public abstract void resetPwd(String code, String pwd, String account, String token, ResponseCallback<ResetPwdResp> callback);
}

/*
 * Sends each step of the password reset as its own request: the SMS pre-check, sending the SMS
 * code, checking it, the pre-reset check and the reset itself. All five calls post at once and
 * hand their result straight to the caller's callback. Every request carries this model as its
 * cancel tag.
 */
package app.net;

import com.nortanex.httpclient.model.request.ResetPwdBeforeReq;
import com.nortanex.httpclient.model.request.ResetPwdReq;
import com.nortanex.httpclient.model.request.SmsBeforeCheckReq;
import com.nortanex.httpclient.model.request.SmsCheckReq;
import com.nortanex.httpclient.model.request.SmsSendReq;
import com.nortanex.httpclient.model.response.ResetPwdBeforeResp;
import com.nortanex.httpclient.model.response.ResetPwdResp;

/**
 * The password-reset calls, each sent with this model as cancel tag.
 */
public class ResetPwdModel extends BaseResetPwdModel {

    @Override
    public void smsBeforeCheck(String biz, String account, ResponseCallback<String> callback) {
        new SmsBeforeCheckReq(biz, account).setCancelTag(this).post(callback);
    }

    @Override
    public void sendSms(String biz, String account, String captchaCode, ResponseCallback<String> callback) {
        new SmsSendReq(biz, account, captchaCode).setCancelTag(this).post(callback);
    }

    @Override
    public void checkSmsCode(String biz, String code, String account, ResponseCallback<String> callback) {
        new SmsCheckReq(biz, code, account).setCancelTag(this).post(callback);
    }

    @Override
    public void resetPwdBefore(String code, String account, ResponseCallback<ResetPwdBeforeResp> callback) {
        new ResetPwdBeforeReq(code, account).setCancelTag(this).post(callback);
    }

    @Override
    public void resetPwd(String code, String pwd, String account, String token, ResponseCallback<ResetPwdResp> callback) {
        // The only call that takes a token besides the code and account; it is passed through
        // unchanged with the new password.
        new ResetPwdReq(code, pwd, account, token).setCancelTag(this).post(callback);
    }
}

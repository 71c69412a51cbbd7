/*
 * Each request is posted with the model as its cancel tag, and a failure shows the server message
 * as a toast. A success reaches the view only while one is attached. The countdown timer is built
 * on first use, reused by later countdowns and stopped when the view detaches.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.imdemo.app.R;
import com.nortanex.httpclient.model.request.BindEmailReq;
import com.nortanex.httpclient.model.request.RegisterReq;
import com.nortanex.httpclient.model.request.SmsSendReq;
import com.nortanex.httpclient.model.response.RegisterResp;

/**
 * Register pages: sends the code (view.onCodeSent once sent), counts the resend delay down
 * (view.onCountdownTick each second, view.onCountdownFinished at the end), registers
 * (view.onRegistered with the new id, login name and password) and binds a mail address
 * (view.onEmailBound).
 */
public class RegisterPresenter extends ViewHolderBase<BaseApiPresenter, SessionView> {
    // 验证码业务类型：注册
    public static final String BIZ_REGISTER = "1";
    /**
     * Null until the first startCountdown, then kept and restarted by later calls.
     */
    private IntervalTimer countdownTimer;

    public RegisterPresenter(SessionView view) {
        super(new BaseApiPresenter(true), view);
    }

    public void sendCode(Activity activity, String phone) {
        new SmsSendReq(BIZ_REGISTER, phone, null).setCancelTag(getModel()).post(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) getView().onCodeSent();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }
        });
    }

    public void startCountdown(final int total) {
        if (countdownTimer == null) {
            countdownTimer = new IntervalTimer();
        }
        // With total 60, a counter of 0 shows 60 and a counter of 59 shows 1. At counter 60 the
        // timer stops and the view is told the countdown finished.
        countdownTimer.start((counter, timer) -> {
            // A detached view stops the timer without any callback.
            if (getView() == null) {
                timer.stop();
            } else if (counter < total) {
                getView().onCountdownTick(total - counter);
            } else {
                timer.stop();
                getView().onCountdownFinished();
            }
        }, true, 0L, 1000L);
    }

    public void register(Context context, String phone, String code, String invite, final String pwd, String nick,
                         String loginname, boolean agreed) {
        // Only phone, nick and pwd must be non-empty. loginname, code and invite pass unchecked.
        if (!checkForm(context, agreed, phone, nick, pwd)) return;
        new RegisterReq(loginname, nick, pwd, "on", code, invite).setCancelTag(getModel())
                .post(new ResponseCallback<RegisterResp>() {
                    @Override
                    public void onSuccess(RegisterResp resp) {
                        // The numeric id goes to the view as a string, together with the returned
                        // login name and the password the user typed.
                        if (getView() != null) getView().onRegistered(String.valueOf(resp.id), resp.loginname, pwd);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil2.show(msg);
                    }
                });
    }

    public void bindEmail(Context context, String countryCode, String email, String code, String pwd, boolean agreed) {
        // Only the email and password are checked; code and countryCode are not.
        if (!checkForm(context, agreed, email, pwd)) return;
        new BindEmailReq(email, code, pwd, "on").setCancelTag(getModel()).post(new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                if (getView() != null) getView().onEmailBound();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }
        });
    }

    /**
     * Fields are checked before the agreement, so an incomplete form shows only the incomplete
     * message. TextUtils.isEmpty treats null as empty.
     */
    private boolean checkForm(Context context, boolean agreed, String... fields) {
        for (String field : fields) {
            if (TextUtils.isEmpty(field)) {
                ToastUtil2.show(context.getString(R.string.register_form_incomplete));
                return false;
            }
        }
        if (!agreed) {
            ToastUtil2.show(context.getString(R.string.register_agreement_unchecked));
            return false;
        }
        return true;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops a running countdown so that ticks end once the view is gone.
        if (countdownTimer != null) countdownTimer.stop();
    }
}

/*
 * Drives the reset-password flow over ResetPwdModel and turns its callbacks into toasts and
 * listener calls. Sending a code runs in steps: sendVerifyCode stores the CodeSentListener and may
 * run smsBeforeCheck first. It then shows a VerifyDialog, whose result goes to sendCode, and a
 * successful send fires the stored listener. resetPassword either resets directly or first fetches
 * a token with resetPwdBefore, depending on AppFlags.skipPreCheck. A shared IntervalTimer drives
 * the countdown and is stopped in onDestroy. Every model failure is shown with ToastUtil2.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.lanrafen.account.R;
import com.lanrafen.verification.widget.VerifyDialog;
import com.nortanex.httpclient.model.response.ResetPwdBeforeResp;
import com.nortanex.httpclient.model.response.ResetPwdResp;

public class ResetPwdPresenter extends ResetPwdBasePresenter {
    /**
     * Created lazily by startCountdown and reused by later calls; onDestroy stops it.
     */
    public IntervalTimer countdownTimer;
    /**
     * Set by sendVerifyCode and read by sendCode on success. A code sent through showVerifyDialog
     * or sendCode alone notifies whichever listener was stored last, or nobody if none was stored.
     */
    public CodeSentListener callback;


    public ResetPwdPresenter(ResetPwdView view) {
        super(new ResetPwdModel(), view, false);
    }

    /**
     * With skipPreCheck the reset is sent with a null token; otherwise resetPwdBefore runs first
     * and its token feeds resetPwd. On either path, success saves account as the login name before
     * calling the listener, which may be null.
     */
    public void resetPassword(final String code, final String account, final String password, final ResetPwdListener listener) {
        if (AppFlags.skipPreCheck) {
            getModel().resetPwd(code, password, account, null, new ResponseCallback<ResetPwdResp>() {
                @Override
                public void onFailure(String msg) {
                    ToastUtil2.show(msg);
                }

                @Override
                public void onSuccess(ResetPwdResp resp) {
                    AccountStorage.saveLoginName(account);
                    if (listener != null) {
                        listener.onResetSuccess();
                    }
                }
            });
        } else {
            getModel().resetPwdBefore(code, account, new ResponseCallback<ResetPwdBeforeResp>() {
                @Override
                public void onFailure(String msg) {
                    ToastUtil2.show(msg);
                }

                @Override
                public void onSuccess(ResetPwdBeforeResp resp) {
                    String token = resp.getToken();
                    // An empty token is sent as null, so in that case the model gets the same
                    // value as on the skipPreCheck path.
                    if (TextUtils.isEmpty(token)) {
                        token = null;
                    }
                    ResetPwdPresenter.this.getModel().resetPwd(code, password, account, token, new ResponseCallback<ResetPwdResp>() {
                        @Override
                        public void onFailure(String msg) {
                            ToastUtil2.show(msg);
                        }

                        @Override
                        public void onSuccess(ResetPwdResp resp) {
                            AccountStorage.saveLoginName(account);
                            if (listener != null) {
                                listener.onResetSuccess();
                            }
                        }
                    });
                }
            });
        }
    }

    public void sendVerifyCode(final Context context, final String loginName, CodeSentListener callback) {
        // The listener is stored before the empty check, so even a rejected call replaces the
        // listener that sendCode uses.
        this.callback = callback;
        if (TextUtils.isEmpty(loginName)) {
            ToastUtil2.show(context.getString(R.string.shoujihaonotempty));
            return;
        }
        sendCodeOrVerify(loginName, context);
    }

    public void sendEmailCode(String email, String pwd, final CodeCheckListener listener) {
        // Calls the model's checkSmsCode with pwd ahead of email; success only triggers
        // onCodeChecked and stores nothing.
        getModel().checkSmsCode("6", pwd, email, new ResponseCallback<String>() {
            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }

            @Override
            public void onSuccess(String msg) {
                if (listener != null) {
                    listener.onCodeChecked();
                }
            }
        });
    }

    /**
     * An empty loginName is rejected with a phone or an account toast, chosen by
     * AppFlags.phoneLogin. Otherwise onDisplay runs, either at once under skipPreCheck or after
     * smsBeforeCheck succeeds.
     */
    public void sendAccountCode(Context context, String loginName, Displayable displayable) {
        if (TextUtils.isEmpty(loginName)) {
            if (AppFlags.phoneLogin) {
                ToastUtil2.show(context.getString(R.string.shoujihaonotempty));
            } else {
                ToastUtil2.show(context.getString(R.string.zhanghaonotempty));
            }
            return;
        }

        if (AppFlags.skipPreCheck) {
            displayable.onDisplay();
        } else {
            getModel().smsBeforeCheck("6", loginName, new ResponseCallback<String>() {
                @Override
                public void onFailure(String msg) {
                    ToastUtil2.show(msg);
                }

                @Override
                public void onSuccess(String msg) {
                    displayable.onDisplay();
                }
            });
        }
    }

    public final void showVerifyDialog(Context context, final String loginName) {
        VerifyDialog dialog = new VerifyDialog(context);
        // The dialog's verified result becomes the code argument of sendCode, paired with the
        // login name captured here.
        dialog.setOnVerifiedListener(code -> sendCodeAfterVerify(loginName, code));
        dialog.show();
    }

    private void sendCodeAfterVerify(String loginName, String code) {
        sendCode(code, loginName);
    }

    public final void sendCode(String code, String loginName) {
        getModel().sendSms("6", loginName, code, new ResponseCallback<String>() {
            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }

            @Override
            public void onSuccess(String msg) {
                if (ResetPwdPresenter.this.callback != null) {
                    ResetPwdPresenter.this.callback.onCodeSent();
                }
            }
        });
    }

    /**
     * Uses the same pre-check switch as sendAccountCode, but the last step shows a dialog. The
     * context must therefore still be able to show a dialog when the asynchronous check returns.
     */
    public final void sendCodeOrVerify(final String loginName, final Context context) {
        if (AppFlags.skipPreCheck) {
            showVerifyDialog(context, loginName);
        } else {
            getModel().smsBeforeCheck("6", loginName, new ResponseCallback<String>() {
                @Override
                public void onFailure(String msg) {
                    ToastUtil2.show(msg);
                }

                @Override
                public void onSuccess(String msg) {
                    showVerifyDialog(context, loginName);
                }
            });
        }
    }

    /**
     * Each tick with counter below total reports total - counter, so with total 60 and counter 0
     * the listener gets 60. When counter reaches total, the timer stops itself before onFinish
     * runs. The timer object is shared across calls.
     */
    public void startCountdown(final int total, final CountdownListener listener) {
        if (countdownTimer == null) {
            countdownTimer = new IntervalTimer();
        }
        countdownTimer.start((counter, timer) -> {
            if (counter < total) {
                if (listener != null) {
                    listener.onTick(total - counter);
                }
            } else {
                timer.stop();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, true, 0L, 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only if startCountdown has run, hence the null check.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

}

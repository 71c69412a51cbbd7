/*
 * Tests password reset through ResetPwdPresenter and the reset screen against the stub account
 * API. An SMS code goes out only after the captcha dialog is passed. sendCode solves that dialog
 * by copying its challenge into the input. The presenter reports success through a callback that
 * sets done[0]. logsIn checks which password the server accepts by building a fresh login screen.
 * The stub's codes map shows whether a code was sent and whether a failed reset consumed it.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanrafen.account.feature.login.LoginActivity;
import com.lanrafen.account.feature.reset_pwd.ResetPwdActivity;
import com.lanrafen.verification.widget.VerifyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.net.AccountStorage;
import app.net.ResetPwdPresenter;
import app.net.ResetPwdView;
import stubserver.AccountApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdTest {
    private StubServer server;
    private Activity host;
    private ResetPwdPresenter presenter;
    /**
     * Holder the presenter callbacks set; tests clear it after each wait so the next wait sees a
     * new success.
     */
    private final boolean[] done = new boolean[1];

    @Before
    public void setUp() {
        server = TestServer.get();
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The view has no overrides; results are seen through toasts and the done callbacks.
        presenter = new ResetPwdPresenter(new ResetPwdView() {
        });
    }

    /** Passes the captcha the presenter shows and waits for the SMS code; gives the code. */
    private String sendCode(String account) {
        presenter.sendVerifyCode(host, account, () -> done[0] = true);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyDialog);
        VerifyDialog captcha = (VerifyDialog) ShadowDialog.getLatestDialog();
        // Copying the challenge text into the input passes the captcha.
        captcha.input.setText(captcha.challenge.getText());
        captcha.confirm.performClick();
        TestServer.waitFor(() -> done[0]);
        done[0] = false;
        return AccountApi.of(server).codes.get(account);
    }

    private boolean logsIn(String account, String pwd) {
        // Cleared so a toast from an earlier attempt cannot end this wait early.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText(account);
        ((TextView) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        // Success finishes the screen, and a refusal shows a toast, so the wait ends on either.
        TestServer.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // Returns whether the screen finished, which means the login succeeded.
        return login.isFinishing();
    }

    @Test
    public void resetFromLoginThroughCaptchaAndSmsCodeChangesThePassword() {
        TestServer.addUser("13700000001", "old123");
        // The forgot-password link on login opens the reset screen.
        host.findViewById(R.id.tv_forget_pwd).performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        ResetPwdActivity page = Robolectric.buildActivity(ResetPwdActivity.class, next).setup().get();
        TextView getCode = page.findViewById(R.id.tv_get_code);
        ((TextView) page.findViewById(R.id.et_account)).setText("13700000001");
        getCode.performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyDialog);
        VerifyDialog captcha = (VerifyDialog) ShadowDialog.getLatestDialog();
        captcha.input.setText(captcha.challenge.getText());
        captcha.confirm.performClick();
        TestServer.waitFor(() -> "已发送(60s)".contentEquals(getCode.getText()));
        assertFalse(getCode.isEnabled());
        // 59 seconds into the 60-second countdown the label reads 1s; one more second restores the
        // button.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("已发送(1s)", getCode.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        ((TextView) page.findViewById(R.id.et_code)).setText(AccountApi.of(server).codes.get("13700000001"));
        ((TextView) page.findViewById(R.id.et_pwd)).setText("new456");
        page.findViewById(R.id.btn_reset).performClick();
        TestServer.waitFor(page::isFinishing);
        // A successful reset stores the account as the login name before the page finishes.
        assertEquals("13700000001", AccountStorage.getLoginName());
        assertFalse(logsIn("13700000001", "old123"));
        assertTrue(logsIn("13700000001", "new456"));
    }

    @Test
    public void preChecksAndRefusals() {
        // An empty account is refused at once with a toast, before any request.
        presenter.sendVerifyCode(host, "", () -> done[0] = true);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // An unknown account is refused by the server, and the callback is not run.
        presenter.sendAccountCode(host, "13700000009", () -> done[0] = true);
        TestServer.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(done[0]);

        TestServer.addUser("13700000002", "old123");
        presenter.sendAccountCode(host, "13700000002", () -> done[0] = true);
        TestServer.waitFor(() -> done[0]);
        done[0] = false;

        presenter.sendVerifyCode(host, "13700000002", () -> done[0] = true);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyDialog);
        VerifyDialog captcha = (VerifyDialog) ShadowDialog.getLatestDialog();
        String challenge = captcha.challenge.getText().toString();
        // Picks an answer that always differs from the challenge: "0001" if it is "0000", else
        // "0000".
        captcha.input.setText(challenge.equals("0000") ? "0001" : "0000");
        captcha.confirm.performClick();
        // A wrong answer leaves the captcha open and sends no code.
        assertTrue(captcha.isShowing());
        assertFalse(AccountApi.of(server).codes.containsKey("13700000002"));

        String code = sendCode("13700000002");
        ShadowToast.reset();
        // A wrong code gets a toast; the right one then runs the callback.
        presenter.sendEmailCode("13700000002", code + "1", () -> done[0] = true);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        presenter.sendEmailCode("13700000002", code, () -> done[0] = true);
        TestServer.waitFor(() -> done[0]);

        ShadowToast.reset();
        // The stored code stays after a wrong-code reset, and the old password still logs in.
        presenter.resetPassword(code + "1", "13700000002", "new456", null);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(code, AccountApi.of(server).codes.get("13700000002"));
        assertTrue(logsIn("13700000002", "old123"));
    }
}

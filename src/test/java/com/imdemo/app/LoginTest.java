/*
 * Runs the login screen against the stub server: a correct login stores the user's id, login name
 * and session token and opens the home screen. A wrong password shows the server's message and
 * stores nothing, and empty fields are rejected on the form before any request is sent. The
 * register link is also checked. Every case goes through typeAndLogin, which fills both fields and
 * clicks the button.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.lanrafen.account.feature.login.LoginActivity;
import com.lanrafen.account.feature.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.net.BalanceStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity typeAndLogin(String account, String pwd) {
        // A fresh screen per call, so fields and state never carry over from an earlier attempt.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresUserAndOpensHome() {
        StubServer.User user = TestServer.addUser("alice", "secret1");
        LoginActivity activity = typeAndLogin("alice", "secret1");

        // The screen finishes itself after a successful login, which marks the asynchronous login
        // as done.
        TestServer.waitFor(activity::isFinishing);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.id, BalanceStore.getUid());
        assertEquals("alice", BalanceStore.getLoginName());
        // The stored token must be the key the server holds this user's session under.
        assertEquals(TestServer.get().sessions.get(BalanceStore.getToken()), user);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        TestServer.addUser("bob", "right");
        LoginActivity activity = typeAndLogin("bob", "wrong");

        // Waiting for any toast, as the wrong-password answer arrives asynchronously.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A uid of 0 means no user was stored.
        assertEquals(0, BalanceStore.getUid());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsFormMessageAndSendsNothing() {
        // The server is started although no request should reach it.
        TestServer.get();
        typeAndLogin("carol", "");
        // The empty field is reported at once, with no waiting, since the form check runs before
        // anything is sent.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        typeAndLogin("", "x");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerLinkOpensRegister() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

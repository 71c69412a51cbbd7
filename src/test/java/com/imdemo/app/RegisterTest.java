/*
 * Tests phone and email registration against the stub account API by driving the register screen's
 * two fragments through their data bindings. setUp builds the activity and takes the phone
 * fragment's binding. getCode, fill and register are the steps each phone test goes through in
 * that order: request a code, fill the form, press register. Main-looper time is advanced by hand
 * with idle(), which the code-button countdown and form updates need. Success is seen from started
 * intents, toasts and the stub's user, code and invite maps.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrafen.account.databinding.AccountPhoneRegisterBindEmailFragmentBinding;
import com.lanrafen.account.databinding.AccountPhoneRegisterFragmentBinding;
import com.lanrafen.account.feature.login.LoginActivity;
import com.lanrafen.account.databinding.AccountPhoneRegisterFragmentBindingImpl;
import com.lanrafen.account.feature.register.RegisterActivity;
import com.lanrafen.account.feature.register.RegisterSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.net.BalanceStore;
import stubserver.AccountApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The shared stub server; its codes, invites and usersByLoginName maps are what the tests
     * inspect.
     */
    private StubServer server;
    private RegisterActivity activity;
    private AccountPhoneRegisterFragmentBinding binding;

    @Before
    public void setUp() {
        server = TestServer.get();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The phone form's binding; the email form is reached later through bindEmailFragment.
        binding = activity.registerFragment.binding;
        // Runs work already posted to the main looper so the fragment is ready before a test
        // touches it.
        idle(Duration.ZERO);
    }

    /**
     * Runs main-looper tasks due within the given time, which also moves the countdowns forward.
     */
    private static void idle(Duration time) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Types the phone and gets a code; gives the code the server sent. */
    private String getCode(String phone) {
        binding.etPhone.setText(phone);
        idle(Duration.ZERO);
        binding.tvGetCode.performClick();
        // The key the server files the code under comes from the fragment, with the country code
        // applied: "13900000001" under +86 is stored as typed, while +44 with "7700900001" becomes
        // "+447700900001".
        String to = activity.registerFragment.getPhoneNumber();
        // Waits for both the stored code and the button's sent label, so the countdown has started
        // before the caller checks it.
        TestServer.waitFor(() -> AccountApi.of(server).codes.containsKey(to) && binding.tvGetCode.getText().toString().startsWith("已发送"));
        return AccountApi.of(server).codes.get(to);
    }

    private void fill(String code, String nick, String pwd, String pwd2, String invite, boolean agree) {
        binding.etCode.setText(code);
        binding.etName.setText(nick);
        // pwd goes into inputPasswordConfirm and pwd2 into inputPhone; callers pass different
        // values to produce the mismatch case.
        binding.inputPasswordConfirm.setText(pwd);
        binding.inputPhone.setText(pwd2);
        binding.etInvite.setText(invite);
        // Clicks only when the box differs from the wanted state, because a click toggles it.
        if (agree != binding.protocolView.isChecked()) binding.protocolView.performClick();
        // Gives the form a second of looper time to update the register button before it is
        // checked.
        idle(Duration.ofSeconds(1));
    }

    private void register() {
        ((AccountPhoneRegisterFragmentBindingImpl) binding).btnRegister.performClick();
    }

    @Test
    public void registerByPhoneThenLogInFromSuccessPage() {
        StubServer.User inviter = TestServer.addUser("inviter1", "x");
        String code = getCode("13900000001");
        // The countdown starts at 60 seconds and disables the button.
        assertEquals("已发送(60s)", binding.tvGetCode.getText().toString());
        assertFalse(binding.tvGetCode.isEnabled());
        // After 60 seconds of looper time the label and enabled state are back.
        idle(Duration.ofSeconds(60));
        assertEquals("获取验证码", binding.tvGetCode.getText().toString());
        assertTrue(binding.tvGetCode.isEnabled());

        // Passing the inviter's code should link the new user to the inviter on the server.
        fill(code, "Neo", "pass123", "pass123", inviter.invitecode, true);
        assertTrue(((AccountPhoneRegisterFragmentBindingImpl) binding).btnRegister.isEnabled());
        register();

        // Registration closes the screen and starts the success page, whose extras carry the uid,
        // login name and password.
        TestServer.waitFor(activity::isFinishing);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        StubServer.User user = server.usersByLoginName.get("13900000001");
        assertEquals("Neo", user.nick);
        assertEquals(inviter.invitecode, AccountApi.of(server).invites.get(user.id));
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(user.id), next.getStringExtra("uid"));
        assertEquals("13900000001", next.getStringExtra("loginname"));
        assertEquals("pass123", next.getStringExtra("pwd"));

        RegisterSuccessActivity success = Robolectric.buildActivity(RegisterSuccessActivity.class, next).setup().get();
        assertEquals("你的IMDemo号", ((TextView) success.findViewById(R.id.tv_uid)).getText().toString());
        assertEquals(String.valueOf(user.id), ((TextView) success.findViewById(R.id.tv_my_uid)).getText().toString());
        success.findViewById(R.id.btn_login).performClick();
        // The login button on the success page logs in with those extras and opens home, after
        // which the stored uid matches.
        TestServer.waitFor(success::isFinishing);
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.id, BalanceStore.getUid());

        // the number shown logs in too
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText(String.valueOf(user.id));
        ((TextView) login.findViewById(R.id.et_pwd)).setText("pass123");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindEmailThenLoginWithIt() {
        // The jump link hides the phone fragment and shows the email-binding one, with its tab
        // selected.
        binding.tvJump.performClick();
        assertTrue(activity.registerFragment.isHidden());
        AccountPhoneRegisterBindEmailFragmentBinding bind = activity.bindEmailFragment.binding;
        assertTrue(bind.tabView.isSelected());
        bind.etEmail.setText("neo@example.com");
        bind.tvGetCode.performClick();
        TestServer.waitFor(() -> bind.tvGetCode.getText().toString().equals("已发送(60s)"));
        // Email codes are stored under the address itself.
        bind.etCode.setText(AccountApi.of(server).codes.get("neo@example.com"));
        bind.etPwd.setText("mail123");
        // One click checks the agreement box, which starts unchecked on this form.
        bind.protocolView.performClick();
        idle(Duration.ZERO);
        bind.btnBind.performClick();

        TestServer.waitFor(activity::isFinishing);
        // Binding finishes the screen, shows a toast and sends the user to login, where the email
        // and password now work.
        assertEquals("邮箱绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("neo@example.com", server.usersByLoginName.get("neo@example.com").email);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText("neo@example.com");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("mail123");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(login::isFinishing);
    }

    @Test
    public void countryPickerNormalisesTheCodeSentWithThePhone() {
        assertEquals("+86", binding.tvNation.getText().toString());
        binding.tvNation.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.getListView();
        // Item 5 of the picker is the +44 entry; picking it changes the label shown on the form.
        assertEquals("英国(+44)", list.getAdapter().getItem(5));
        Shadows.shadowOf(list).performItemClick(5);
        idle(Duration.ZERO);
        assertEquals("+44", binding.tvNation.getText().toString());
        getCode("7700900001");
        assertTrue(AccountApi.of(server).codes.containsKey("+447700900001"));
    }

    @Test
    public void formErrorsShowTheirMessageAndSendNothing() {
        String code = getCode("13900000002");
        // A password mismatch is caught on the client with a toast.
        fill(code, "Neo", "pass123", "pass124", "", true);
        register();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // With the agreement unchecked the button is disabled; register() still clicks it and
        // expects the agreement toast.
        fill(code, "Neo", "pass123", "pass123", "", false);
        assertFalse(((AccountPhoneRegisterFragmentBindingImpl) binding).btnRegister.isEnabled());
        register();
        assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        // An empty nickname shows the incomplete-form toast.
        fill(code, "", "pass123", "pass123", "", true);
        assertFalse(((AccountPhoneRegisterFragmentBindingImpl) binding).btnRegister.isEnabled());
        register();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        // Nothing was sent: after another second no user exists and the stored code is untouched.
        idle(Duration.ofSeconds(1));
        assertNull(server.usersByLoginName.get("13900000002"));
        assertEquals(code, AccountApi.of(server).codes.get("13900000002"));
    }

    @Test
    public void serverRefusesWrongCodeAndTakenName() {
        String code = getCode("13900000003");
        // Appending a digit gives a wrong code, which the server refuses and which creates no
        // user.
        fill(code + "9", "Neo", "pass123", "pass123", "", true);
        register();
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.usersByLoginName.get("13900000003"));

        // A taken phone is refused when a code is requested, so no code is stored for it.
        TestServer.addUser("13900000004", "x");
        binding.etPhone.setText("13900000004");
        idle(Duration.ofSeconds(1));
        binding.tvGetCode.performClick();
        TestServer.waitFor(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountApi.of(server).codes.containsKey("13900000004"));
    }
}

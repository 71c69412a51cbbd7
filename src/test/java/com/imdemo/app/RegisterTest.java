package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.lanrafen.account.databinding.AccountPhoneRegisterFragmentBinding;
import com.lanrafen.account.databinding.AccountPhoneRegisterFragmentBindingImpl;
import com.lanrafen.account.feature.register.RegisterActivity;
import com.lanrafen.account.feature.register.RegisterSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.AccountApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private StubServer server;
    private RegisterActivity activity;
    private AccountPhoneRegisterFragmentBinding binding;

    @Before
    public void setUp() {
        server = TestServer.get();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        binding = activity.registerFragment.binding;
        idle(Duration.ZERO);
    }

    private static void idle(Duration time) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Types the phone and gets a code; gives the code the server sent. */
    private String getCode(String phone) {
        binding.etPhone.setText(phone);
        idle(Duration.ZERO);
        binding.tvGetCode.performClick();
        TestServer.waitFor(() -> AccountApi.of(server).codes.containsKey(phone) && binding.tvGetCode.getText().toString().startsWith("已发送"));
        return AccountApi.of(server).codes.get(phone);
    }

    private void fill(String code, String nick, String pwd, String pwd2, String invite, boolean agree) {
        binding.etCode.setText(code);
        binding.etName.setText(nick);
        binding.inputPasswordConfirm.setText(pwd);
        binding.inputPhone.setText(pwd2);
        binding.etInvite.setText(invite);
        if (agree != binding.protocolView.isChecked()) binding.protocolView.performClick();
        idle(Duration.ofSeconds(1));
    }

    private void register() {
        ((AccountPhoneRegisterFragmentBindingImpl) binding).btnRegister.performClick();
    }

    @Test
    public void registerByPhoneOpensSuccessWithNewAccount() {
        StubServer.User inviter = TestServer.addUser("inviter1", "x");
        String code = getCode("13900000001");
        assertEquals("已发送(60s)", binding.tvGetCode.getText().toString());
        assertFalse(binding.tvGetCode.isEnabled());
        idle(Duration.ofSeconds(60));
        assertEquals("获取验证码", binding.tvGetCode.getText().toString());
        assertTrue(binding.tvGetCode.isEnabled());

        fill(code, "Neo", "pass123", "pass123", inviter.invitecode, true);
        assertTrue(((AccountPhoneRegisterFragmentBindingImpl) binding).btnRegister.isEnabled());
        register();

        TestServer.waitFor(activity::isFinishing);
        StubServer.User user = server.usersByLoginName.get("13900000001");
        assertEquals("Neo", user.nick);
        assertEquals(inviter.invitecode, AccountApi.of(server).invites.get(user.id));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(user.id), next.getStringExtra("uid"));
        assertEquals("13900000001", next.getStringExtra("loginname"));
        assertEquals("pass123", next.getStringExtra("pwd"));
    }

    @Test
    public void formErrorsShowTheirMessageAndSendNothing() {
        String code = getCode("13900000002");
        fill(code, "Neo", "pass123", "pass124", "", true);
        register();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        fill(code, "Neo", "pass123", "pass123", "", false);
        assertFalse(((AccountPhoneRegisterFragmentBindingImpl) binding).btnRegister.isEnabled());
        register();
        assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        fill(code, "", "pass123", "pass123", "", true);
        assertFalse(((AccountPhoneRegisterFragmentBindingImpl) binding).btnRegister.isEnabled());
        register();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        idle(Duration.ofSeconds(1));
        assertNull(server.usersByLoginName.get("13900000002"));
        assertEquals(code, AccountApi.of(server).codes.get("13900000002"));
    }

    @Test
    public void serverRefusesWrongCodeAndTakenName() {
        String code = getCode("13900000003");
        fill(code + "9", "Neo", "pass123", "pass123", "", true);
        register();
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.usersByLoginName.get("13900000003"));

        TestServer.addUser("13900000004", "x");
        binding.etPhone.setText("13900000004");
        idle(Duration.ofSeconds(1));
        binding.tvGetCode.performClick();
        TestServer.waitFor(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountApi.of(server).codes.containsKey("13900000004"));
    }
}

/*
 * Drives the wallet payment SDK end to end under Robolectric against a stub backend. Each test
 * evokes a business on a freshly initialised WalletPay singleton and walks the activities and
 * dialogs it opens by typing and clicking. It then asserts the backend method the WepayApi stub
 * last recorded and the "source status message" strings the host callback collected. Network
 * replies arrive asynchronously, so every helper that follows a click polls with
 * TestServer.waitFor instead of asserting at once. setUp must run first: it resets the stub's paid
 * flag, the SDK base URL, the singleton and the runtime permissions so that no test inherits
 * another's state.
 */
package com.fenretix.sdk.wepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretix.sdk.wepay.constant.Constants;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.ui.activity.AuthenticationActivity;
import com.fenretix.sdk.wepay.ui.activity.AuthenticationPhoneActivity;
import com.fenretix.sdk.wepay.ui.activity.BankCardActivity;
import com.fenretix.sdk.wepay.ui.activity.CertificateActivity;
import com.fenretix.sdk.wepay.ui.activity.CheckPwdActivity;
import com.fenretix.sdk.wepay.ui.activity.FaceActivity;
import com.fenretix.sdk.wepay.ui.activity.FindPasswordActivity;
import com.fenretix.sdk.wepay.ui.activity.ResultActivity;
import com.fenretix.sdk.wepay.ui.activity.SetPwdActivity;
import com.fenretix.sdk.wepay.ui.activity.SettingActivity;
import com.imdemo.app.TestServer;
import com.sensetime.liveness.silent.SilentLivenessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.WepayApi;

@RunWith(RobolectricTestRunner.class)
public class WalletPayTest {
    private WepayApi wepay;
    private Activity host;
    private WalletPay pay;
    /**
     * Each callback appends "source status message"; tests clear it before a new evoke so
     * results.get(0) is the outcome of that evoke.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer server = TestServer.get();
        wepay = WepayApi.of(server);
        // Every test starts with payments reported unpaid; tests that expect SUCCESS set paid to
        // true themselves.
        wepay.paid = false;
        Constants.baseUrl = server.baseUrl() + "/";
        // Destroying before getInstance drops the host, callback and session of an earlier test,
        // so init below binds this test's activity.
        WalletPay.Companion.getInstance().destroy();
        // Granted up front so evoke passes its permission check; the routing test later denies
        // write storage to reach the refusal path.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        pay = WalletPay.Companion.getInstance();
        pay.init(host);
        // An empty message still leaves the trailing space, which is why success results read
        // "RECHARGE SUCCESS ".
        pay.setWalletPayCallback((source, status, message) -> results.add(source + " " + status + " " + message));
    }

    /**
     * Registers a wallet with walletId "w-"+token and amount "10000", which the cashier shows as
     * "¥  100.00". It gets password 123456 and one debit card, whose label ends with the card's
     * last four digits, 7890.
     */
    private WepayApi.Wallet wallet(String token) {
        WepayApi.Wallet w = wepay.addWallet(token, "w-" + token, "10000");
        w.payPassword = "123456";
        w.addCard("招商银行", "DEBIT_CARD", "6222021234567890");
        return w;
    }

    /** The host's start; with no certificate on the device, it is installed through the SMS check first. */
    private void evoke(WepayApi.Wallet w, String source) {
        pay.evoke("merchant1", w.walletId, w.token, source);
        installCertificate(w);
    }

    /**
     * getNextStartedActivity pops the intent, so whatever the SDK started after evoke is consumed
     * here; when nothing was started the install is skipped, otherwise it must be the certificate
     * screen.
     */
    private void installCertificate(WepayApi.Wallet w) {
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        if (next == null) return;
        assertEquals(CertificateActivity.class.getName(), next.getComponent().getClassName());
        Activity certificate = Robolectric.buildActivity(CertificateActivity.class, next).setup().get();
        // The simple-install button leads to the identity screen, which the SDK starts once the
        // stub has answered.
        certificate.findViewById(R.id.webox_btn_simple).performClick();
        Intent auth = waitForStart(certificate);
        Activity identity = Robolectric.buildActivity(AuthenticationActivity.class, auth).setup().get();
        type(identity, R.id.webox_edit_authentication_num, w.idCardNo);
        // The SMS code is whatever the stub last issued, so it has to be read after the identity
        // screen opened.
        type(identity, R.id.webox_edit_authentication_msgCode, wepay.lastSmsCode);
        identity.findViewById(R.id.webox_btn_authentication_install).performClick();
        // A non-empty Constants.key is taken as the sign that the backend accepted the install.
        TestServer.waitFor(() -> !Constants.key.isEmpty());
        // Moves the main looper's clock on 2 s so main-thread work posted with a delay runs and
        // the success alert can be shown.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForAlert("证书安装成功").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Waits for the message dialog with this text. */
    private static AlertDialog waitForAlert(String message) {
        // Matches only the latest dialog, and only while it is showing with exactly this message;
        // dialogs without a standard message view, such as the cashier, never match.
        TestServer.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null ? null : d.findViewById(android.R.id.message);
            return m != null && d.isShowing() && message.equals(m.getText().toString());
        });
        // The cast assumes the matching dialog is an appcompat AlertDialog, as the SDK's alerts
        // are.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent waitForStart(Activity activity) {
        // The one-element array lets the lambda hand back the intent; each poll pops one started
        // intent, so the first one started after the last pop is returned.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits for the cashier (or check) dialog and types the digits on its keypad. */
    private Dialog keypad(String digits) {
        // Keeps the last showing dialog with a password keyboard, so a newer cashier wins over an
        // older one still listed. keypad("") only waits for the dialog and returns it.
        Dialog[] dialog = new Dialog[1];
        TestServer.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.layout_password_keyboard) != null) dialog[0] = d;
            }
            return dialog[0] != null;
        });
        press(dialog[0].findViewById(R.id.layout_password_keyboard), digits);
        return dialog[0];
    }

    private static void press(ViewGroup keyboard, String digits) {
        for (char c : digits.toCharArray()) key(keyboard, String.valueOf(c)).performClick();
    }

    /**
     * findViewsWithText also matches substrings, ignoring case, so the loop keeps only the exact
     * label. Every match is cast to Button, and a missing key fails the test.
     */
    private static View key(ViewGroup keyboard, String label) {
        ArrayList<View> found = new ArrayList<>();
        keyboard.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((Button) v).getText().toString().equals(label)) return v;
        throw new AssertionError("no key " + label);
    }

    /**
     * Waits for the first callback only; callers clear results beforehand so a stale entry cannot
     * end the wait.
     */
    private void waitForResult() {
        TestServer.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void rechargeInstallsTheCertificateOpensTheCashierAndEndsUnpaidAsFail() {
        WepayApi.Wallet w = wallet("t-recharge");
        evoke(w, "RECHARGE");
        // An empty digit string only fetches the cashier so its labels can be read before typing.
        Dialog cashier = keypad("");
        assertEquals("¥  100.00", text(cashier, R.id.amount));
        assertEquals("充值", text(cashier, R.id.type));
        assertEquals("招商银行储蓄卡(7890)", text(cashier, R.id.bank_num));
        // keypad finds the same cashier again and types the wallet's password 123456.
        keypad("123456");
        waitForResult();
        assertEquals("deposit", wepay.lastMethod);
        assertEquals("RECHARGE FAIL 未支付", results.get(0));

        wepay.paid = true;
        results.clear();
        evoke(w, "RECHARGE");
        keypad("123456");
        waitForResult();
        assertEquals("RECHARGE SUCCESS ", results.get(0));
    }

    @Test
    public void eachBusinessPaysThroughItsOwnCallAndReportsUnpaidAsFail() {
        String[][] cases = {{"TRANSFER", "transfer"}, {"WITHHOLDING", "withdraw"}, {"REDPACKET", "redEnvelope"},
                {"ONLINEPAY", "onlinePayConfirm"}, {"APP_PAY", "onAppPayConfirm"}};
        WepayApi.Wallet w = wallet("t-business");
        for (String[] c : cases) {
            results.clear();
            evoke(w, c[0]);
            keypad("123456");
            waitForResult();
            assertEquals(c[1], wepay.lastMethod);
            assertEquals(c[0] + " FAIL 未支付", results.get(0));
        }
        // paid, a transfer and a red packet are reported sent
        wepay.paid = true;
        for (String source : new String[]{"TRANSFER", "REDPACKET"}) {
            results.clear();
            evoke(w, source);
            keypad("123456");
            waitForResult();
            assertEquals(source + " SUCCESS ", results.get(0));
        }
    }

    @Test
    public void aWalletWithoutItsCertificateIsRefusedEvenWhenPaid() {
        evoke(wallet("t-cert-a"), "RECHARGE");
        keypad("").findViewById(R.id.ibtn_close1).performClick();
        wepay.paid = true;
        results.clear();
        evoke(wallet("t-cert-b"), "RECHARGE");
        keypad("123456");
        waitForResult();
        assertEquals("RECHARGE FAIL 请先安装数字证书", results.get(0));
    }

    @Test
    public void keypadDeletesAndAWrongPasswordOffersRetryWhileCloseReportsClose() {
        WepayApi.Wallet w = wallet("t-keypad");
        evoke(w, "TRANSFER");
        Dialog cashier = keypad("123");
        key(cashier.findViewById(R.id.layout_password_keyboard), "删除").performClick();
        // Three digits typed, one deleted: the password field must hold 2 characters.
        assertEquals(2, ((EditText) cashier.findViewById(R.id.layout_password_input_password)).getText().length());
        cashier.findViewById(R.id.ibtn_close1).performClick();
        assertEquals("TRANSFER CLOSE 用户关闭收银台", results.get(0));

        results.clear();
        evoke(w, "TRANSFER");
        // 654321 differs from the stub's 123456, so the backend rejects it; results stays empty
        // because the alert offers retry instead of ending the business.
        keypad("654321");
        AlertDialog retry = waitForAlert("支付密码错误");
        assertEquals("重试", retry.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("忘记密码", retry.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(results.isEmpty());

        // the chosen card is gone: "绑卡" opens card binding
        evoke(w, "TRANSFER");
        keypad("");
        // The cards are cleared after the cashier already shows one, so the payment goes through
        // with a card the backend no longer has.
        w.cards.clear();
        keypad("123456");
        AlertDialog bind = waitForAlert("银行卡不可用，请绑定银行卡");
        assertEquals("确定", bind.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        bind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(CheckPwdActivity.class.getName(), waitForStart(host).getComponent().getClassName());
        assertTrue(results.isEmpty());
    }

    @Test
    public void checkPasswordOnlyReportsSuccessFailAndCancel() {
        WepayApi.Wallet w = wallet("t-check");
        evoke(w, "VALIDATE_PASSWORD");
        keypad("123456");
        waitForResult();
        assertEquals("validateForMerchant", wepay.lastMethod);
        assertEquals("VALIDATE_PASSWORD SUCCESS ", results.get(0));

        results.clear();
        evoke(w, "VALIDATE_PASSWORD");
        Dialog check = keypad("");
        check.findViewById(R.id.ibtn_close1).performClick();
        assertEquals("VALIDATE_PASSWORD CANCEL 用户取消", results.get(0));

        results.clear();
        // Once the wallet is unknown, the stub's reply for the token gives the message "token无效".
        wepay.wallets.remove(w.token);
        evoke(w, "VALIDATE_PASSWORD");
        waitForResult();
        assertEquals("VALIDATE_PASSWORD FAIL token无效", results.get(0));
    }

    @Test
    public void routingSendsNewUsersToSetAPasswordAndHandlesMissingAmountAndDenial() {
        WepayApi.Wallet w = wallet("t-route");
        w.payPassword = null;
        evoke(w, "RECHARGE");
        Intent setPwd = waitForStart(host);
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        assertEquals("RECHARGE", setPwd.getStringExtra("businessCode"));
        assertTrue(setPwd.getBooleanExtra("isFirstSetPwd", false));

        w.payPassword = "123456";
        w.amount = null;
        evoke(w, "RECHARGE");
        assertEquals("¥  0.00", text(keypad(""), R.id.amount));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        results.clear();
        // Called directly rather than through evoke: with storage denied nothing starts, and the
        // FAIL is asserted with no wait, so it must arrive during the call.
        pay.evoke("merchant1", w.walletId, w.token, "RECHARGE");
        assertEquals("RECHARGE FAIL 存储权限被禁止", results.get(0));
    }

    @Test
    public void identityCheckSendsNothingWithEmptyFieldsThenVerifiesAndOpensTheCashier() {
        WepayApi.Wallet w = wallet("t-identity");
        w.authItems.add("AUTH_USER");
        evoke(w, "RECHARGE");
        Intent intent = waitForStart(host);
        assertEquals(AuthenticationActivity.class.getName(), intent.getComponent().getClassName());
        Activity identity = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup().get();
        String before = wepay.lastMethod;
        identity.findViewById(R.id.webox_btn_authentication_install).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, wepay.lastMethod);

        identity.findViewById(R.id.webox_btn_authentication_send).performClick();
        // The send button stays disabled while its countdown runs, which marks that the code
        // request went out.
        TestServer.waitFor(() -> "sendCaptcha".equals(wepay.lastMethod)
                && !((Button) identity.findViewById(R.id.webox_btn_authentication_send)).isEnabled());
        type(identity, R.id.webox_edit_authentication_num, w.idCardNo);
        type(identity, R.id.webox_edit_authentication_msgCode, wepay.lastSmsCode);
        identity.findViewById(R.id.webox_btn_authentication_install).performClick();
        keypad("123456");
        waitForResult();
        assertFalse(w.authItems.contains("AUTH_USER"));
        assertEquals("RECHARGE FAIL 未支付", results.get(0));
    }

    @Test
    public void addingACreditCardChecksExpiryAndCvvThenBinds() {
        WepayApi.Wallet w = wallet("t-card");
        evoke(w, "RECHARGE");
        Intent intent = new Intent(host, AuthenticationPhoneActivity.class).putExtra("isAdd", true)
                .putExtra("isShowCvv", true).putExtra("phoneNumber", "13900001111").putExtra("bankName", "建设 银行")
                .putExtra("allowCredit", "true").putExtra("bindCardId", "");
        Activity phone = Robolectric.buildActivity(AuthenticationPhoneActivity.class, intent).setup().get();
        assertEquals("接收验证码:139****1111", ((TextView) phone.findViewById(R.id.mobile)).getText().toString());
        // Waits out the opening countdown; its ticks drift a little on Robolectric's clock, so 60 s end at "1s".
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertTrue(phone.findViewById(R.id.send).isEnabled());
        phone.findViewById(R.id.send).performClick();
        // Sending the code here goes through bindCardSubmit, as the add-card flow asks the backend
        // for the SMS.
        TestServer.waitFor(() -> "bindCardSubmit".equals(wepay.lastMethod) && !phone.findViewById(R.id.send).isEnabled());
        type(phone, R.id.webox_edit_authentication_msg, wepay.lastSmsCode);
        type(phone, R.id.webox_edit_authentication_period_of_validity, "12");
        type(phone, R.id.webox_edit_authentication_security_code, "12");
        phone.findViewById(R.id.webox_btn_authentication_next).performClick();
        assertEquals("有效期格式不正确", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.webox_edit_authentication_period_of_validity, "1228");
        assertEquals("12/28", ((EditText) phone.findViewById(R.id.webox_edit_authentication_period_of_validity)).getText().toString());
        phone.findViewById(R.id.webox_btn_authentication_next).performClick();
        assertEquals("安全码格式不正确", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.webox_edit_authentication_security_code, "123");
        phone.findViewById(R.id.webox_btn_authentication_next).performClick();
        Intent result = waitForStart(phone);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The bank name was passed as "建设 银行" with a space, and the result text shows it without
        // one.
        assertEquals("你已添加建设银行信用卡", result.getStringExtra("contentText"));
        assertEquals(2, w.cards.size());
    }

    @Test
    public void forgottenPasswordIsCheckedBySmsBeforeSettingANewOne() {
        WepayApi.Wallet w = wallet("t-forgot");
        evoke(w, "RECHARGE");
        Intent intent = new Intent(host, AuthenticationPhoneActivity.class).putExtra("phoneNumber", "13900001111");
        Activity phone = Robolectric.buildActivity(AuthenticationPhoneActivity.class, intent).setup().get();
        phone.findViewById(R.id.send).performClick();
        TestServer.waitFor(() -> "sendBindCardPhoneSms".equals(wepay.lastMethod) && !phone.findViewById(R.id.send).isEnabled());
        // Picks a code certain to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        type(phone, R.id.webox_edit_authentication_msg, "000000".equals(wepay.lastSmsCode) ? "111111" : "000000");
        phone.findViewById(R.id.webox_btn_authentication_next).performClick();
        waitForAlert("验证码错误");
        type(phone, R.id.webox_edit_authentication_msg, wepay.lastSmsCode);
        phone.findViewById(R.id.webox_btn_authentication_next).performClick();
        Intent setPwd = waitForStart(phone);
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        assertNotNull(setPwd.getStringExtra(Constants.forgetPasswordToken));

        // the CVV flag without a card to add shows no card fields, so the code alone enables Next
        Activity cvv = Robolectric.buildActivity(AuthenticationPhoneActivity.class,
                new Intent(intent).putExtra("isShowCvv", true)).setup().get();
        // This screen is built from the same phone-number intent, so the code can be sent and the
        // Next button checked.
        cvv.findViewById(R.id.send).performClick();
        TestServer.waitFor(() -> !cvv.findViewById(R.id.send).isEnabled());
        type(cvv, R.id.webox_edit_authentication_msg, wepay.lastSmsCode);
        assertTrue(cvv.findViewById(R.id.webox_btn_authentication_next).isEnabled());
    }

    @Test
    public void setColorWithOnlyTheToolBarColourColoursTheSdkScreens() {
        WalletPay.getInstance().setColor("#FF0000");
        Activity screen = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        assertEquals(Color.RED, ((ColorDrawable) screen.findViewById(R.id.webox_toolbar).getBackground()).getColor());
        // Sets the colour back to "#1494FC" after the check so the red does not carry into other
        // tests.
        WalletPay.getInstance().setColor("#1494FC");
    }

    @Test
    public void getPermissionCheckCerPassesTheTokenOnSoTheCertificateInstalls() {
        WepayApi.Wallet w = wallet("t-cer");
        WalletPay.getInstance().getPermissionCheckCer(host, "merchant1", w.walletId, w.token);
        installCertificate(w);
        waitForResult();
        assertEquals("VERIFY_CERT SUCCESS ", results.get(0));
    }

    @Test
    public void aFirstPasswordTypedTwiceIsReportedToTheHostOrLetsTheBusinessPayWithIt() {
        WepayApi.Wallet w = wallet("t-first");
        w.payPassword = null;
        evoke(w, "FIRSTSET_PASSWORD");
        Activity set = Robolectric.buildActivity(SetPwdActivity.class, waitForStart(host)).setup().get();
        press(set.findViewById(R.id.layout_password_keyboard), "111111222222");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        press(set.findViewById(R.id.layout_password_keyboard), "111111111111");
        waitForResult();
        assertEquals("FIRSTSET_PASSWORD SUCCESS ", results.get(0));
        assertEquals("111111", w.payPassword);

        w.payPassword = null;
        results.clear();
        evoke(w, "RECHARGE");
        set = Robolectric.buildActivity(SetPwdActivity.class, waitForStart(host)).setup().get();
        press(set.findViewById(R.id.layout_password_keyboard), "222222222222");
        // The cashier after setting the password takes the new 222222; reaching the unpaid FAIL
        // rather than the wrong-password alert shows the backend accepted it.
        keypad("222222");
        waitForResult();
        assertEquals("RECHARGE FAIL 未支付", results.get(0));
    }

    @Test
    public void aForgottenPasswordIsSetAgainThroughACardAndItsCodeThenPays() {
        WepayApi.Wallet w = wallet("t-find");
        evoke(w, "RECHARGE");
        keypad("").findViewById(R.id.forget_password).performClick();
        Activity find = Robolectric.buildActivity(FindPasswordActivity.class, waitForStart(host)).setup().get();
        RecyclerView cards = find.findViewById(R.id.rl);
        TestServer.waitFor(() -> cards.getChildCount() == 1);
        assertEquals("招商银行储蓄卡(7890)", ((TextView) cards.getChildAt(0)).getText().toString());
        cards.getChildAt(0).performClick();
        Intent intent = waitForStart(find);
        assertTrue(intent.getBooleanExtra("isForgetPassword", false));
        Activity phone = Robolectric.buildActivity(AuthenticationPhoneActivity.class, intent).setup().get();
        phone.findViewById(R.id.send).performClick();
        TestServer.waitFor(() -> !phone.findViewById(R.id.send).isEnabled());
        type(phone, R.id.webox_edit_authentication_msg, wepay.lastSmsCode);
        phone.findViewById(R.id.webox_btn_authentication_next).performClick();
        Activity set = Robolectric.buildActivity(SetPwdActivity.class, waitForStart(phone)).setup().get();
        press(set.findViewById(R.id.layout_password_keyboard), "654321654321");
        // Waits until the set-password screen finishes before looking for the cashier again.
        TestServer.waitFor(set::isFinishing);
        keypad("654321");
        waitForResult();
        assertEquals("RECHARGE FAIL 未支付", results.get(0));
    }

    @Test
    public void aCardAddedFromTheCashierAfterThePasswordCheckIsOfferedThere() {
        WepayApi.Wallet w = wallet("t-add");
        w.cards.clear();
        evoke(w, "RECHARGE");
        Dialog cashier = keypad("");
        assertEquals("新增绑卡", text(cashier, R.id.bank_num));
        cashier.findViewById(R.id.bank_num).performClick();
        Activity check = Robolectric.buildActivity(CheckPwdActivity.class, waitForStart(host)).setup().get();
        press(check.findViewById(R.id.layout_password_keyboard), "123456");
        TestServer.waitFor(() -> check.findViewById(R.id.webox_layout_add_card).isShown());
        type(check, R.id.webox_edit_bank_name, "建设银行");
        type(check, R.id.webox_edit_phone, "13900001111");
        check.findViewById(R.id.webox_btn_add_card_next).performClick();
        Activity phone = Robolectric.buildActivity(AuthenticationPhoneActivity.class, waitForStart(check)).setup().get();
        // No send click here: the test uses the code the stub issued when the add-card form was
        // submitted.
        type(phone, R.id.webox_edit_authentication_msg, wepay.lastSmsCode);
        phone.findViewById(R.id.webox_btn_authentication_next).performClick();
        assertEquals(ResultActivity.class.getName(), waitForStart(phone).getComponent().getClassName());
        assertTrue(check.isFinishing());
        assertEquals(100, Shadows.shadowOf(check).getResultCode());
        // Calls keypad inside the wait so each poll reads the cashier as it is now, until it shows
        // the new card.
        TestServer.waitFor(() -> "建设银行储蓄卡(1111)".equals(text(keypad(""), R.id.bank_num)));
    }

    @Test
    public void cardListShowsTheWalletsCardsFromTheBackend() {
        WepayApi.Wallet w = wallet("t-cards");
        w.addCard("建设银行", "CREDIT_CARD", "6258001234561111");
        evoke(w, "ACCESS_CARDlIST");
        Intent intent = waitForStart(host);
        assertEquals(BankCardActivity.class.getName(), intent.getComponent().getClassName());
        Activity cards = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        RecyclerView list = cards.findViewById(R.id.rl);
        TestServer.waitFor(() -> list.getAdapter() != null);
        // A RecyclerView creates its rows only when laid out, so the test measures and lays it out
        // at 1080x2000, room enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("招商银行储蓄卡(7890)", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("建设银行信用卡(1111)", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void faceSwitchGoesOffOnTheBackendAndOnOnlyAfterTheLivenessCheck() {
        WepayApi.Wallet w = wallet("t-safety");
        w.facePay = true;
        evoke(w, "ACCESS_SAFETY");
        Intent intent = waitForStart(host);
        Activity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        Switch face = setting.findViewById(R.id.webox_switch_face);
        assertTrue(face.isChecked());
        face.performClick();
        TestServer.waitFor(() -> !w.facePay && !face.isChecked());
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());

        face.performClick();
        assertFalse(face.isChecked());
        Robolectric.buildActivity(SilentLivenessDialog.class, waitForStart(setting)).setup();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("活体检测不可用", ((TextView) result.findViewById(R.id.dialog_face_result_msg)).getText().toString());
        assertFalse(face.isChecked() || w.facePay);
    }

    @Test
    public void livenessCheckEndsTheBusinessWithFailToTheHost() {
        WepayApi.Wallet w = wallet("t-live");
        w.authItems.add("AUTH_PERSON");
        evoke(w, "RECHARGE");
        Intent intent = waitForStart(host);
        assertEquals(FaceActivity.class.getName(), intent.getComponent().getClassName());
        Activity live = Robolectric.buildActivity(FaceActivity.class, intent).setup().get();
        Robolectric.buildActivity(SilentLivenessDialog.class, waitForStart(live)).setup();
        assertEquals(List.of("RECHARGE FAIL 活体检测不可用"), results);
        assertTrue(live.isFinishing());
    }
}

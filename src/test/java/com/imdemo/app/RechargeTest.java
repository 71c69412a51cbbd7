/*
 * Drives the recharge flow against the stub server and the wallet SDK's own screens under
 * Robolectric. The first test calls RechargePresenter directly with a bare host activity. The
 * second starts from the home tab and goes through the wallet page to the recharge page. Both rely
 * on sdk() to point the SDK at the stub and reset it before any payment. certified() steps through
 * certificate setup when the SDK asks for it. pay() then types the password that sdkWallet()
 * stored on the keypad dialog, and keypadShown() tells the helpers that dialog is up.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.constant.Constants;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.ui.activity.AuthenticationActivity;
import com.fenretix.sdk.wepay.ui.activity.CertificateActivity;
import com.fenretix.sdk.wepay.ui.activity.SetPwdActivity;
import com.nortanex.wallet.feature.recharge.RechargeActivity;
import com.nortanex.wallet.feature.recharge_result.RechargeResultActivity;
import com.nortanex.wallet.feature.wallet.WalletActivity;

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

import app.net.RechargePresenter;
import app.net.ViewContext;
import stubserver.StubServer;
import stubserver.WalletApi;
import stubserver.WepayApi;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void unpaidShowsTheMessageAndPaidOpensTheResult() {
        // The stub wallet is looked up by the user's uid, so this user must be the one the
        // presenter's orders are created for.
        StubServer.User user = WithdrawTest.login("recharge1");
        WepayApi wepay = WepayApi.of(TestServer.get());
        WepayApi.Wallet w = sdkWallet(wepay, "t-recharge1", user);
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Only getActivity is used for screens and dialogs; finish() forwards to the host so the
        // final isFinishing check can see the paid path close it.
        RechargePresenter presenter = new RechargePresenter(new ViewContext() {
            @Override
            public Activity getActivity() {
                return host;
            }

            @Override
            public void finish() {
                host.finish();
            }

            @Override
            public void dismiss() {
            }
        });

        // The presenter gets the amount as typed; the cashier shows it with two decimals, so "100"
        // appears as "¥  100.00".
        presenter.submitRecharge("100");
        assertEquals("¥  100.00", pay(host, w, wepay));
        // The wallet stub starts unpaid, so the flow ends on a toast and not on the result screen;
        // waitFor polls because the answer arrives off the main thread.
        TestServer.waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(host.isFinishing());

        // From here the stub marks orders paid, so the same flow now ends on the result screen.
        wepay.paid = true;
        presenter.submitRecharge("12.5");
        assertEquals("¥  12.50", pay(host, w, wepay));
        // One-slot array so the lambda can hand the started intent back out.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(RechargeResultActivity.class.getName(), started[0].getComponent().getClassName());
        String orderId = started[0].getStringExtra(RechargeResultActivity.EXTRA_ORDER_ID);
        // "12.5" is stored in the smallest unit: 12.5 × 100 = 1250.
        assertEquals(1250L, ((Number) WalletApi.rechargeOrders.get(orderId).get("amount")).longValue());
        assertEquals("PAID", WalletApi.rechargeOrders.get(orderId).get("status"));
        // The balance is 1250 and not 11250 or 10000: the earlier unpaid order added nothing, and
        // the SDK wallet's own 10000 is a separate balance.
        assertEquals(1250L, (long) WalletApi.balances.get(user.id));
        assertTrue(host.isFinishing());
    }

    @Test
    public void meTabWalletShowsTheServerBalanceAndANewUsersRechargeOpensTheSdkSetPassword() {
        StubServer.User me = MeSupport.login("recharge2");
        // 12345 in the smallest unit should show as 123.45 on the wallet page.
        WalletApi.balances.put(me.id, 12345L);
        WepayApi wepay = WepayApi.of(TestServer.get());
        sdk(wepay);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switches to the user tab first so the wallet entry can be clicked.
        home.findViewById(com.imdemo.app.R.id.tab_user).performClick();
        home.findViewById(com.imdemo.app.R.id.wallet).performClick();
        // The wallet page is built from the intent the home screen started, so it gets the same
        // extras a real launch would.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> "123.45".contentEquals(wallet.binding.tvBalance.getText()));

        wallet.binding.btnRecharge.performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, Shadows.shadowOf(wallet).getNextStartedActivity()).setup().get();
        recharge.binding.etAmount.setText("30");
        recharge.binding.btnRecharge.performClick();
        // No SDK wallet is added for this user, so after certification the SDK opens its
        // set-password screen instead of the keypad.
        assertEquals(SetPwdActivity.class.getName(), certified(recharge, "110101199001011234", wepay).getComponent().getClassName());
    }

    /** The SDK pointed at the stub, unpaid. */
    private static void sdk(WepayApi wepay) {
        // Resets what an earlier test may have left: orders are unpaid, and the SDK base URL
        // points at this run's stub. The trailing slash is added to the stub's base URL.
        wepay.paid = false;
        Constants.baseUrl = TestServer.get().baseUrl() + "/";
        // Calls destroy() on the SDK singleton before the next payment.
        WalletPay.Companion.getInstance().destroy();
        // The SDK flow is given the storage permissions up front, so no permission prompt stops
        // the test.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The SDK set up; the orders the stub server creates are paid from the SDK wallet whose id is the user's uid. */
    private static WepayApi.Wallet sdkWallet(WepayApi wepay, String token, StubServer.User user) {
        sdk(wepay);
        // The wallet id is the uid as a string, which ties it to the user's orders; "10000" is its
        // balance.
        WepayApi.Wallet w = wepay.addWallet(token, String.valueOf(user.id), "10000");
        // pay() types this same password on the keypad.
        w.payPassword = "123456";
        w.addCard("招商银行", "DEBIT_CARD", "6222021234567890");
        return w;
    }

    /** Installs the SDK certificate through its screens when the device has none; gives the screen the SDK opens next, or null for its keypad. */
    private static Intent certified(Activity host, String idCardNo, WepayApi wepay) {
        Intent[] next = new Intent[1];
        // The SDK either starts a screen or shows its keypad dialog, so the wait ends on whichever
        // comes first.
        TestServer.waitFor(() -> (next[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null || keypadShown());
        // Only the certificate screen leads through installation; any other started screen is
        // handed back to the caller unchanged.
        if (next[0] != null && CertificateActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            Activity certificate = Robolectric.buildActivity(CertificateActivity.class, next[0]).setup().get();
            certificate.findViewById(R.id.webox_btn_simple).performClick();
            Intent[] auth = new Intent[1];
            TestServer.waitFor(() -> (auth[0] = Shadows.shadowOf(certificate).getNextStartedActivity()) != null);
            Activity identity = Robolectric.buildActivity(AuthenticationActivity.class, auth[0]).setup().get();
            ((EditText) identity.findViewById(R.id.webox_edit_authentication_num)).setText(idCardNo);
            ((EditText) identity.findViewById(R.id.webox_edit_authentication_msgCode)).setText(wepay.lastSmsCode);
            identity.findViewById(R.id.webox_btn_authentication_install).performClick();
            // Installation is done once the SDK holds a non-empty key.
            TestServer.waitFor(() -> !Constants.key.isEmpty());
            // Advances the main looper two seconds so delayed work after installation can run and
            // show the confirmation dialog.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Cleared so the second wait reports only what happens after the dialog is confirmed,
            // and not the intent found before.
            next[0] = null;
            TestServer.waitFor(() -> (next[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null || keypadShown());
        }
        // Returns null when the keypad came up, which pay() asserts.
        return next[0];
    }

    /** Types the password on the SDK's keypad once its certificate is in; gives the cashier's amount. */
    private static String pay(Activity host, WepayApi.Wallet w, WepayApi wepay) {
        // The keypad must be showing; a started screen here means the SDK wanted something other
        // than the password.
        assertNull(certified(host, w.idCardNo, wepay));
        // Read before typing, because the last digit may complete the payment and close the
        // dialog.
        String amount = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.amount)).getText().toString();
        ViewGroup keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.layout_password_keyboard);
        for (char c : "123456".toCharArray()) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches by contained text, ignoring case, so the exact-equality
            // check below presses only the key with that digit.
            keyboard.findViewsWithText(found, String.valueOf(c), View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) if (((Button) v).getText().toString().equals(String.valueOf(c))) v.performClick();
        }
        return amount;
    }

    private static boolean keypadShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // True only for a showing dialog that holds the password keyboard.
        return d != null && d.isShowing() && d.findViewById(R.id.layout_password_keyboard) != null;
    }
}

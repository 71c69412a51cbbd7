package com.fenretix.sdk.wepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretix.sdk.wepay.constant.Constants;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.ui.activity.AuthenticationActivity;
import com.fenretix.sdk.wepay.ui.activity.BankCardActivity;
import com.fenretix.sdk.wepay.ui.activity.CertificateActivity;
import com.fenretix.sdk.wepay.ui.activity.FaceActivity;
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

/** The SDK screens that end the card list, safety settings and liveness flows, started as the host evokes them. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    private WepayApi wepay;
    private Activity host;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer server = TestServer.get();
        wepay = WepayApi.of(server);
        Constants.baseUrl = server.baseUrl() + "/";
        WalletPay.Companion.getInstance().destroy();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WalletPay pay = WalletPay.Companion.getInstance();
        pay.init(host);
        pay.setWalletPayCallback((source, status, message) -> results.add(source + " " + status + " " + message));
    }

    /** A wallet with a password and a card. */
    private WepayApi.Wallet wallet(String token) {
        WepayApi.Wallet w = wepay.addWallet(token, "w-" + token, "10000");
        w.payPassword = "123456";
        w.addCard("招商银行", "DEBIT_CARD", "6222021234567890");
        return w;
    }

    /** The host evokes the business; the certificate is installed by SMS first; returns the screen it opens. */
    private Intent start(WepayApi.Wallet w, String source) {
        WalletPay.Companion.getInstance().evoke("merchant1", w.walletId, w.token, source);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        Activity certificate = Robolectric.buildActivity(CertificateActivity.class, next).setup().get();
        certificate.findViewById(R.id.webox_btn_simple).performClick();
        Activity identity = Robolectric.buildActivity(AuthenticationActivity.class, waitForStart(certificate)).setup().get();
        ((EditText) identity.findViewById(R.id.webox_edit_authentication_num)).setText(w.idCardNo);
        ((EditText) identity.findViewById(R.id.webox_edit_authentication_msgCode)).setText(wepay.lastSmsCode);
        identity.findViewById(R.id.webox_btn_authentication_install).performClick();
        TestServer.waitFor(() -> !Constants.key.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return waitForStart(host);
    }

    private static Intent waitForStart(Activity activity) {
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void cardListShowsTheWalletsCardsFromTheBackend() {
        WepayApi.Wallet w = wallet("t-cards");
        w.addCard("建设银行", "CREDIT_CARD", "6258001234561111");
        Intent intent = start(w, "ACCESS_CARDlIST");
        assertEquals(BankCardActivity.class.getName(), intent.getComponent().getClassName());
        Activity cards = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        RecyclerView list = cards.findViewById(R.id.rl);
        TestServer.waitFor(() -> list.getAdapter() != null);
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
        Intent intent = start(w, "ACCESS_SAFETY");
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
        Intent intent = start(w, "RECHARGE");
        assertEquals(FaceActivity.class.getName(), intent.getComponent().getClassName());
        Activity live = Robolectric.buildActivity(FaceActivity.class, intent).setup().get();
        Robolectric.buildActivity(SilentLivenessDialog.class, waitForStart(live)).setup();
        assertEquals(List.of("RECHARGE FAIL 活体检测不可用"), results);
        assertTrue(live.isFinishing());
    }
}

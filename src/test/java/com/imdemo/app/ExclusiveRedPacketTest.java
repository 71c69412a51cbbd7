/*
 * Tests the exclusive red packet screen: amount and remark binding, validation toasts in order,
 * the paged member picker, and sending only once a cashier reports payment. The sender's packets
 * are read back from the stub wallet's list, filtered by uid. A static cashier on WithdrawApi
 * decides whether payment succeeds, and tearDown clears it so a paid cashier does not leak into
 * other tests. A last test checks the amount parser and formatter rules directly.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nortanex.wallet.R;
import com.nortanex.wallet.databinding.WalletRedpaperExclusiveFragmentBinding;
import com.nortanex.wallet.feature.redpaper.RedPaperActivity;
import com.nortanex.wallet.feature.redpaper.feature.exclusive.ExclusiveFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.AmountFormatter;
import app.net.AmountParser;
import app.net.WithdrawApi;
import stubserver.GroupApi;
import stubserver.StubServer;
import stubserver.WalletApi;

@RunWith(RobolectricTestRunner.class)
public class ExclusiveRedPacketTest {

    @After
    public void unpaid() {
        WithdrawApi.cashier = null;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Entries are matched by equals on the raw map value, so a packet counts only if its uid is
     * stored with the same boxed type as user.id.
     */
    private static List<Map<String, Object>> packetsOf(StubServer.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : WalletApi.redPackets) if (p.get("uid").equals(user.id)) list.add(p);
        return list;
    }

    @Test
    public void exclusivePacketGoesToOneMemberOnceItIsPaid() {
        StubServer server = TestServer.get();
        StubServer.User sender = WithdrawTest.login("rp1");
        // 21 members plus the sender make 22, more than one 20-entry page, so the picker has to
        // load a second page.
        StubServer.User[] others = new StubServer.User[21];
        for (int i = 0; i < others.length; i++) others[i] = TestServer.addUser("rp1m" + i, "pw");
        GroupApi.Group group = GroupApi.of(server).createGroup(sender, "红包群", others);

        // The chat link id is the group id with a leading minus, and the sent packet must carry
        // the same value.
        Intent intent = new Intent().putExtra("chatlinkid", "-" + group.id);
        RedPaperActivity activity = Robolectric.buildActivity(RedPaperActivity.class, intent).setup().get();
        idle();
        ExclusiveFragment fragment = (ExclusiveFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        WalletRedpaperExclusiveFragmentBinding binding = fragment.binding;
        assertEquals("恭喜发财，吉祥如意", binding.etRemark.getHint().toString());
        assertEquals("¥0.00", binding.tvMoney.getText().toString());

        // Validation runs in order, amount, then receiver, then payment, each step with its own
        // toast.
        binding.btnSend.performClick();
        assertEquals("请输入金额", toast());

        // The typed amount reaches the fragment through the binding; a third decimal is refused.
        binding.etAmount.setText("12.3");
        // Appending 45 would make 12.345; the third decimal is refused, leaving 12.3, which is
        // shown as ¥12.30.
        binding.etAmount.append("45");
        binding.etRemark.setText("生日快乐");
        idle();
        assertEquals("12.3", fragment.amount.get());
        assertEquals("生日快乐", fragment.remark.get());
        assertEquals("¥12.30", binding.tvMoney.getText().toString());
        binding.btnSend.performClick();
        assertEquals("请选择领取人", toast());

        // Members come page by page (20 a page); a tap picks one and closes the list.
        binding.tvMember.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView members = dialog.findViewById(R.id.rv_memberList);
        TestServer.waitFor(() -> members.getAdapter().getItemCount() == 22);
        // The dialog's list is measured and laid out by hand at 1080 by 1920 so its children
        // exist; child 1 is expected to be others[0], rp1m0.
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 1080, 1920);
        members.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        idle();
        assertEquals("rp1m0", binding.tvMember.getText().toString());

        binding.btnSend.performClick();
        // With no cashier set, payment does not complete and nothing reaches the server.
        assertEquals("支付未完成", toast());
        assertTrue(packetsOf(sender).isEmpty());

        WithdrawTest.PaidCashier cashier = new WithdrawTest.PaidCashier();
        WithdrawApi.cashier = cashier;
        binding.btnSend.performClick();
        TestServer.waitFor(activity::isFinishing);
        // 12.30 is charged as 1230 cents, and the stored packet keeps the same 1230 as a long.
        assertEquals(List.of(1230), cashier.cents);
        Map<String, Object> packet = packetsOf(sender).get(0);
        assertEquals(1230L, packet.get("amount"));
        assertEquals(String.valueOf(others[0].id), packet.get("receiverUid"));
        assertEquals("-" + group.id, packet.get("chatlinkid"));
        assertEquals("生日快乐", packet.get("remark"));
        assertEquals("3", packet.get("packetType"));
    }

    @Test
    public void badAmountShowsItsMessageAndSendsNothing() {
        StubServer.User sender = WithdrawTest.login("rp2");
        Intent intent = new Intent().putExtra("chatlinkid", "-1");
        RedPaperActivity activity = Robolectric.buildActivity(RedPaperActivity.class, intent).setup().get();
        idle();
        ExclusiveFragment fragment = (ExclusiveFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        WithdrawApi.cashier = new WithdrawTest.PaidCashier();
        // A lone dot fails parsing; the receiver is set straight through the observable field so
        // the format check is the one reached.
        fragment.binding.etAmount.setText(".");
        fragment.selectedUid.set("5");
        fragment.binding.btnSend.performClick();
        assertEquals("金额格式错误", toast());
        assertTrue(packetsOf(sender).isEmpty());
    }

    @Test
    public void amountRules() {
        // parseAmount turns a decimal string into whole cents (12.3 gives 1230, 0.01 gives 1) and
        // returns null for zero, more than two decimals, non-numbers and 99999999.
        assertEquals("1230", AmountParser.parseAmount("12.3"));
        assertEquals("1", AmountParser.parseAmount("0.01"));
        assertEquals("105", AmountParser.format("1.05"));
        assertNull(AmountParser.parseAmount("0"));
        assertNull(AmountParser.parseAmount("1.234"));
        assertNull(AmountParser.parseAmount("x"));
        assertNull(AmountParser.parseAmount("99999999"));
        // toMoneyText pads a leading-dot amount to ¥0.50, and AmountFormatter pads 2.1 to two
        // decimals.
        assertEquals("¥0.50", AmountParser.toMoneyText(".5"));
        assertEquals("2.10", AmountFormatter.format("2.1"));
    }
}

/*
 * Drives the wallet's receiving-account and withdraw screens and the recharge presenter against
 * the stub server's static wallet state. Helpers log a user in and block until the reply arrives,
 * filter the shared account map by uid, type into fields, force a RecyclerView through measure and
 * layout so its rows exist, and fill in the bank-card add screen. PaidCashier is a
 * WithdrawApi.Cashier that records each amount in cents and replies at once; the @After method
 * resets the static cashier to null so no test inherits one. The tests cover adding, listing,
 * editing and deleting accounts, required fields, withdrawing with and without a cashier, recharge
 * orders and the minimum amount.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortanex.httpclient.model.request.LoginReq;
import com.nortanex.httpclient.model.response.PayRechargeResp;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.wallet.R;
import com.nortanex.wallet.yanxun.activity.ScanWithdrawActivity;
import com.nortanex.wallet.yanxun.activity.ScanWithdrawAddActivity;
import com.nortanex.wallet.yanxun.activity.ScanWithdrawListActivity;
import com.nortanex.wallet.yanxun.activity.ScanWithdrawUpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.BaseApiPresenter;
import app.net.PayRechargePresenter;
import app.net.WithdrawApi;
import app.net.WithdrawListener;
import stubserver.StubServer;
import stubserver.WalletApi;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /** The wallet service answering as paid: what only a test may do. */
    static class PaidCashier implements WithdrawApi.Cashier {
        /**
         * Amounts in cents passed to pay or authorize; the withdraw test expects exactly [210] for
         * 2.10.
         */
        final List<Integer> cents = new ArrayList<>();

        @Override
        public void pay(Activity activity, int amount, WithdrawListener listener) {
            cents.add(amount);
            // Calls the listener before returning, so the flow goes on within the same call.
            listener.onResult("session-" + amount, amount);
        }

        @Override
        public void authorize(Activity activity, int amount, WithdrawListener listener) {
            cents.add(amount);
            // Authorises synchronously, so the withdrawal continues within the same click.
            listener.onAuthorized("token-" + amount, 7L);
        }
    }

    static StubServer.User login(String name) {
        StubServer.User user = TestServer.addUser(name, "pw");
        // Collects the asynchronous login reply; await blocks, so the helper returns only after
        // the login request has completed.
        RequestLayerTest.Result<UserCurrResp> login = new RequestLayerTest.Result<>();
        new LoginReq(name, "pw").post(login);
        login.await();
        return user;
    }

    static List<Map<String, Object>> accountsOf(StubServer.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        // The account map is static and keeps other tests' accounts, so filtering by uid keeps
        // counts per user; each test logs in under its own name.
        for (Map<String, Object> a : WalletApi.accounts.values()) if (a.get("uid").equals(user.id)) list.add(a);
        return list;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // Without an explicit measure and layout the RecyclerView may have no children; a fixed
        // 1080x1920 pass makes its visible rows exist for getChildAt.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private ScanWithdrawAddActivity addBankCard(String owner, String card, String bank) {
        // add_type 2 selects the bank-card form; add_type 1 below selects the other account form.
        Intent intent = new Intent().putExtra("add_type", 2);
        ScanWithdrawAddActivity add = Robolectric.buildActivity(ScanWithdrawAddActivity.class, intent).setup().get();
        type(add, R.id.band_card_owner_name_et, owner);
        type(add, R.id.band_card_account_et, card);
        type(add, R.id.band_name_et, bank);
        add.findViewById(R.id.sure_band_btn).performClick();
        return add;
    }

    @After
    public void unpaid() {
        // A null cashier means withdrawals are not authorised.
        WithdrawApi.cashier = null;
    }

    @Test
    public void receivingAccountsAreAddedListedEditedAndDeleted() {
        StubServer.User user = login("acc1");
        ScanWithdrawAddActivity add = addBankCard("张三", "6222000011112222", "工商银行");
        TestServer.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Intent alipay = new Intent().putExtra("add_type", 1);
        ScanWithdrawAddActivity addAlipay = Robolectric.buildActivity(ScanWithdrawAddActivity.class, alipay).setup().get();
        type(addAlipay, R.id.alipay_name_et, "张三");
        type(addAlipay, R.id.alipay_account_et, "zs@example.com");
        addAlipay.findViewById(R.id.sure_band_btn).performClick();
        TestServer.waitFor(addAlipay::isFinishing);
        // Both accounts are stored, though the list below shows only the card.
        assertEquals(2, accountsOf(user).size());

        // The list hides Alipay accounts; row 0 adds a card, in edit mode a row opens its editor.
        ScanWithdrawListActivity list = Robolectric.buildActivity(ScanWithdrawListActivity.class).setup().get();
        // Two children: row 0 is the add entry and row 1 is the bank card.
        TestServer.waitFor(() -> laidOut(list, R.id.recyclerView).getChildCount() == 2);
        RecyclerView rv = laidOut(list, R.id.recyclerView);
        assertEquals("工商银行(6222000011112222)", ((TextView) rv.getChildAt(1).findViewById(R.id.type_tv)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.item_add).performClick();
        assertEquals(ScanWithdrawAddActivity.class.getName(), Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        ((com.nortanex.androidutils.widget.WtTitleBar) list.findViewById(R.id.titleBar)).getTvRight().performClick();
        laidOut(list, R.id.recyclerView).getChildAt(1).findViewById(R.id.item_add).performClick();
        Intent edit = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ScanWithdrawUpdateActivity.class.getName(), edit.getComponent().getClassName());

        ScanWithdrawUpdateActivity update = Robolectric.buildActivity(ScanWithdrawUpdateActivity.class, edit).setup().get();
        assertEquals("工商银行", ((EditText) update.findViewById(R.id.band_name_et)).getText().toString());
        // An empty bank name is refused locally with a toast and the screen stays open; the new
        // name is then saved on the server.
        type(update, R.id.band_name_et, "");
        update.findViewById(R.id.sure_update_btn).performClick();
        assertEquals("必填信息不能为空", ShadowToast.getTextOfLatestToast());
        type(update, R.id.band_name_et, "建设银行");
        update.findViewById(R.id.sure_update_btn).performClick();
        TestServer.waitFor(update::isFinishing);
        // The bank card is stored with type 3.
        Map<String, Object> card = accountsOf(user).stream().filter(a -> a.get("type").equals(3)).findFirst().get();
        assertEquals("建设银行", card.get("bankName"));

        // A second update screen built from the same intent deletes the card, leaving only the
        // other account.
        ScanWithdrawUpdateActivity delete = Robolectric.buildActivity(ScanWithdrawUpdateActivity.class, edit).setup().get();
        delete.findViewById(R.id.sure_delete_btn).performClick();
        TestServer.waitFor(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, accountsOf(user).size());
    }

    @Test
    public void requiredFieldsMissingSendNothing() {
        StubServer.User user = login("acc2");
        // A bank name of only a space counts as missing, so nothing is stored and the screen stays
        // open.
        ScanWithdrawAddActivity add = addBankCard("李四", "6222", " ");
        assertEquals("必填信息不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(accountsOf(user).isEmpty());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void withdrawPicksAnAccountAndIsAuthorisedBeforeTheServerRecordsIt() {
        StubServer.User user = login("wd1");
        // Balances are in cents: 5000 is shown as 50.00.
        WalletApi.balances.put(user.id, 5000L);
        ScanWithdrawAddActivity add = addBankCard("王五", "6222333344445555", "农业银行");
        TestServer.waitFor(add::isFinishing);

        // The money extra prefills the amount field.
        Intent start = new Intent().putExtra("money", "3");
        ScanWithdrawActivity withdraw = Robolectric.buildActivity(ScanWithdrawActivity.class, start).setup().get();
        EditText amount = withdraw.findViewById(R.id.tixianmoney);
        assertEquals("3", amount.getText().toString());
        TextView balance = withdraw.findViewById(R.id.blance_weixin);
        TestServer.waitFor(() -> balance.getText().toString().equals("50.00"));
        // Withdraw-all fills in the balance in yuan: 5000 cents gives 50.0.
        withdraw.findViewById(R.id.tixianall).performClick();
        assertEquals("50.0", amount.getText().toString());

        // Without a chosen account the click is refused before any authorisation.
        withdraw.findViewById(R.id.sure_withdraw_btn).performClick();
        assertEquals("请选择收款账户", ShadowToast.getTextOfLatestToast());

        // The list returns the chosen account to the withdraw screen.
        withdraw.findViewById(R.id.ll_select).performClick();
        Intent pick = Shadows.shadowOf(withdraw).getNextStartedActivity();
        ScanWithdrawListActivity list = Robolectric.buildActivity(ScanWithdrawListActivity.class, pick).setup().get();
        TestServer.waitFor(() -> laidOut(list, R.id.recyclerView).getChildCount() == 2);
        laidOut(list, R.id.recyclerView).getChildAt(1).findViewById(R.id.item_add).performClick();
        // The list activity only sets its result; passing that result to the withdraw screen shows
        // the picked card.
        Shadows.shadowOf(withdraw).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(list).getResultIntent());
        assertEquals("农业银行(6222333344445555)", ((TextView) withdraw.findViewById(R.id.type_tv)).getText().toString());

        // Unpaid: the authorisation says so and nothing reaches the server.
        amount.setText("2.10");
        // With the cashier null the authorisation fails and no withdrawal is stored for this user.
        withdraw.findViewById(R.id.sure_withdraw_btn).performClick();
        assertEquals("提现未授权", ShadowToast.getTextOfLatestToast());
        assertTrue(WalletApi.withdrawals.stream().noneMatch(w -> w.get("uid").equals(user.id)));

        PaidCashier cashier = new PaidCashier();
        WithdrawApi.cashier = cashier;
        withdraw.findViewById(R.id.sure_withdraw_btn).performClick();
        TestServer.waitFor(withdraw::isFinishing);
        assertEquals("提现申请已提交，请等待通知", ShadowToast.getTextOfLatestToast());
        // 2.10 yuan reaches the cashier as 210 cents and the server stores 210, leaving 5000 - 210
        // = 4790.
        assertEquals(List.of(210), cashier.cents);
        Map<String, Object> apply = WalletApi.withdrawals.stream().filter(w -> w.get("uid").equals(user.id)).findFirst().get();
        assertEquals(210L, apply.get("amount"));
        assertEquals(4790L, (long) WalletApi.balances.get(user.id));
    }

    @Test
    public void rechargeModelCreatesTheOrderOnTheServer() {
        login("rc1");
        PayRechargeResp[] order = new PayRechargeResp[1];
        new PayRechargePresenter().requestRecharge("1500", new BaseApiPresenter.Callback<PayRechargeResp>() {
            @Override
            public void onSuccess(PayRechargeResp resp) {
                order[0] = resp;
            }
        });
        // The callback fills the array slot, so waiting on it keeps the lookups after the reply.
        TestServer.waitFor(() -> order[0] != null);
        Map<String, Object> stored = WalletApi.rechargeOrders.get(order[0].getOrderId());
        // The string "1500" is stored as the long 1500, the new order is UNPAID, and its pay order
        // number matches the response.
        assertEquals(1500L, stored.get("amount"));
        assertEquals("UNPAID", stored.get("status"));
        assertEquals(stored.get("payOrderNumber"), order[0].getPayOrderNumber());
    }

    @Test
    public void amountBelowOneYuanOrEmptyIsRefused() {
        login("wd2");
        // Opened without a money extra, so the amount field starts empty.
        ScanWithdrawActivity withdraw = Robolectric.buildActivity(ScanWithdrawActivity.class).setup().get();
        withdraw.findViewById(R.id.sure_withdraw_btn).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // "0." loses its zero while typed and reads as nought.
        type(withdraw, R.id.tixianmoney, "0.");
        assertEquals(".", ((EditText) withdraw.findViewById(R.id.tixianmoney)).getText().toString());
        withdraw.findViewById(R.id.sure_withdraw_btn).performClick();
        assertEquals("提现金额不能低于1元", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.tixianmoney, "0.99");
        // ".99" reads as 0.99, still under one yuan.
        assertEquals(".99", ((EditText) withdraw.findViewById(R.id.tixianmoney)).getText().toString());
        withdraw.findViewById(R.id.sure_withdraw_btn).performClick();
        assertEquals("提现金额不能低于1元", ShadowToast.getTextOfLatestToast());
        // Withdraw-all for a user with no stored balance is refused by the same minimum check.
        withdraw.findViewById(R.id.tixianall).performClick();
        assertEquals("提现金额不能低于1元", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts started another screen.
        assertNull(Shadows.shadowOf(withdraw).getNextStartedActivity());
    }
}

/*
 * Wallet screen. On every resume it requests the wallet info from the server, stores the balance
 * in BalanceStore and shows it divided by 100 with two decimals, or toasts the failure message.
 * Its buttons open the recharge screen and the scan-withdraw screen, and the scan-withdraw screen
 * is given the balance text currently shown.
 */
package com.nortanex.wallet.feature.wallet;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.easy.EasyActivity;
import com.nortanex.httpclient.model.request.PayGetWalletInfoReq;
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp;
import com.nortanex.wallet.R;
import com.nortanex.wallet.databinding.WalletWalletActivityBinding;
import com.nortanex.wallet.feature.recharge.RechargeActivity;
import com.nortanex.wallet.yanxun.activity.ScanWithdrawActivity;

import java.text.DecimalFormat;

import app.net.BalanceStore;
import app.net.ResponseCallback;
import app.net.ToastUtil2;

/**
 * 钱包：服务端的余额，进入充值和提现
 */
public class WalletActivity extends EasyActivity<WalletWalletActivityBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.wallet_wallet_activity;
    }

    @Override
    public void setupListeners() {
        binding.btnRecharge.setOnClickListener(v -> RechargeActivity.start(this));
        // Passes the text as displayed, for example "123.45", or whatever the layout shows before
        // the first response arrives.
        binding.btnWithdraw.setOnClickListener(v -> ScanWithdrawActivity.start(this, binding.tvBalance.getText().toString()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到钱包都重新读取余额（分），充值、提现后随之更新
        new PayGetWalletInfoReq().setCancelTag(this).get(new ResponseCallback<PayGetWalletInfoResp>() {
            @Override
            public void onSuccess(PayGetWalletInfoResp data) {
                BalanceStore.setBalance(data.balance);
                // The balance is divided by 100 and formatted with two decimals: 12345 gives
                // "123.45" and 5 gives "0.05".
                binding.tvBalance.setText(new DecimalFormat("0.00").format(data.balance / 100f));
            }

            @Override
            public void onFailure(String msg) {
                // On failure, the shown text and BalanceStore keep their previous values.
                ToastUtil2.show(msg);
            }
        });
    }
}

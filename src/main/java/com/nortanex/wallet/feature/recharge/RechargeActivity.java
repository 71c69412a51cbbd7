/*
 * Recharge screen: it shows the recharge layout and passes the typed amount to a RechargePresenter
 * built with this activity as its ViewContext. It closes itself when the presenter calls dismiss,
 * and it detaches the presenter when destroyed.
 */
package com.nortanex.wallet.feature.recharge;

import android.content.Context;
import android.content.Intent;

import com.nortanex.androidutils.page.easy.EasyActivity;
import com.nortanex.wallet.R;
import com.nortanex.wallet.databinding.WalletRechargeActivityBinding;

import app.net.RechargePresenter;
import app.net.ViewContext;

/**
 * 充值：输入金额（元），点充值由 RechargePresenter 下单并拉起钱包支付
 */
public class RechargeActivity extends EasyActivity<WalletRechargeActivityBinding> implements ViewContext {
    public final RechargePresenter presenter = new RechargePresenter(this);

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.wallet_recharge_activity;
    }

    @Override
    public void setupListeners() {
        // The amount text is passed exactly as typed; nothing is trimmed or parsed here.
        binding.btnRecharge.setOnClickListener(v -> presenter.submitRecharge(binding.etAmount.getText().toString()));
    }

    @Override
    public void dismiss() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this activity once the screen is destroyed.
        presenter.detachView();
    }
}

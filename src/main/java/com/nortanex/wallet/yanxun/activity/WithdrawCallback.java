/*
 * Carries the cent amount from submitWithdraw through WithdrawApi.authorize and, once onAuthorized
 * delivers a token and nonce, passes all three to ScanWithdrawActivity.applyWithdraw.
 */
package com.nortanex.wallet.yanxun.activity;

import app.net.WithdrawListener;

public class WithdrawCallback implements WithdrawListener {
    private final ScanWithdrawActivity activity;
    /**
     * Amount in cents, as rounded in submitWithdraw.
     */
    private final Integer amount;

    public WithdrawCallback(ScanWithdrawActivity activity, Integer amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onAuthorized(String token, long nonce) {
        activity.applyWithdraw(amount, token, nonce);
    }

}

/*
 * Handles the face-payment click in the pay dialog. It requires a bound card when the payment
 * model is BANK_CARD, and otherwise requests face permission through the wallet.
 */
package com.fenretix.sdk.wepay.interfaces

import android.text.TextUtils
import android.view.View

import com.fenretix.sdk.wepay.utlis.LogUtil
import com.fenretix.sdk.wepay.utlis.ToastUtil

class PayDialogFaceClickListener(
    private val contentView: View,
    private val walletPay: WalletPay,
    private val businessCode: String,
    private val switchPayModelList: Boolean
) :View.OnClickListener{
    override fun onClick(v: View) {
        LogUtil.i("bindCardId=" + walletPay.bindCardId)
        if ("BANK_CARD" == walletPay.paymentModel && TextUtils.isEmpty(walletPay.bindCardId)) {
            ToastUtil.showToast(
                walletPay.mActivity.get()?.applicationContext!!,
                "请选择支付方式"
            )
            // With no bound card id the flow stops after the toast, so no permission request is
            // made.
            return
        }

        walletPay.getFacePermission(
            walletPay.mActivity.get()!!,
            businessCode,
            contentView
        )
    }
}

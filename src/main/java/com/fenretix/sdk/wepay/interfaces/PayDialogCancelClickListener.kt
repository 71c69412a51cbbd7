/*
 * Handles the pay dialog's cancel button: it dismisses the dialog first, then reports CANCEL for
 * the business code to the wallet callback and to the service pay callback, each only when set.
 */
package com.fenretix.sdk.wepay.interfaces

import android.view.View

import androidx.appcompat.app.AlertDialog

class PayDialogCancelClickListener(
    private val dialog: AlertDialog,
    private val walletPay: WalletPay,
    private val businessCode: String,
    private val switchPayModelList: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()

        if (walletPay.walletPayCallback != null) {
            walletPay.walletPayCallback!!.callback(
                businessCode,
                "CANCEL",
                "用户取消"
            )
        }
        if (walletPay.mServicePayCallback != null) {
            walletPay.mServicePayCallback!!.callback(
                businessCode,
                "CANCEL",
                "用户取消"
            )
        }
    }
}

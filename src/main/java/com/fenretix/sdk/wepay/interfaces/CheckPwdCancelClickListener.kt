/*
 * Handles the cancel button of the password-check dialog: it reports CANCEL for the business code
 * to the wallet callback, when one is set, and then dismisses the dialog.
 */
package com.fenretix.sdk.wepay.interfaces

import android.view.View

import androidx.appcompat.app.AlertDialog

class CheckPwdCancelClickListener(
    private val dialog: AlertDialog,
    private val walletPay: WalletPay,
    private val businessCode: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (walletPay.walletPayCallback != null) {
            walletPay.walletPayCallback!!.callback(
                businessCode,
                "CANCEL",
                "用户取消"
            )
        }
        dialog.dismiss()
    }
}

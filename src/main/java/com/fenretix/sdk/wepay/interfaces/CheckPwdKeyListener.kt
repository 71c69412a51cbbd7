/*
 * Handles the Back key on the password-check dialog: Back dismisses the dialog and reports CANCEL
 * to the wallet callback, when one is set.
 */
package com.fenretix.sdk.wepay.interfaces

import android.content.DialogInterface
import android.view.KeyEvent

import androidx.appcompat.app.AlertDialog

class CheckPwdKeyListener(
    private val dialog: AlertDialog,
    private val walletPay: WalletPay,
    private val businessCode: String
) :DialogInterface.OnKeyListener{
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        var returnValue = false

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss()

            if (walletPay.walletPayCallback != null) {
                walletPay.walletPayCallback!!.callback(
                    businessCode,
                    "CANCEL",
                    "用户取消"
                )
            }
            // Returning true consumes the Back event; every other key returns false, so the dialog
            // handles it as usual.
            returnValue = true
        }
        return returnValue
    }
}

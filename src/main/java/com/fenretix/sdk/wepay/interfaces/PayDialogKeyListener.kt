/*
 * Handles the Back key on the pay dialog: Back dismisses the dialog, then reports CANCEL to the
 * wallet callback and to the service pay callback, each only when set.
 */
package com.fenretix.sdk.wepay.interfaces

import android.content.DialogInterface
import android.view.KeyEvent

import androidx.appcompat.app.AlertDialog

class PayDialogKeyListener(
    private val dialog: AlertDialog,
    private val walletPay: WalletPay,
    private val businessCode: String,
    private val switchPayModelList: Boolean
) : DialogInterface.OnKeyListener{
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
            if (walletPay.mServicePayCallback != null) {
                walletPay.mServicePayCallback!!.callback(
                    businessCode,
                    "CANCEL",
                    "用户取消"
                )
            }
            // True consumes Back so the dialog does not process it again; any other key returns
            // false and goes to default handling.
            returnValue = true
        }
        return returnValue
    }
}

/*
 * Switches the pay dialog between password and face authentication by flipping
 * walletPay.mPayAuthType and toggling the switch label, password field, keyboard and confirm
 * button. After any click, whatever the type, it closes the dialog and asks the wallet for the
 * full card list for the business code.
 */
package com.fenretix.sdk.wepay.interfaces

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.fenretix.sdk.wepay.R
import com.fenretix.sdk.wepay.ui.view.keyboard.KeyboardView
import com.fenretix.sdk.wepay.ui.view.keyboard.PasswordEditText

class PayDialogSwitchClickListener(
    private val switchFace: TextView,
    private val password: PasswordEditText,
    private val keyboard: KeyboardView,
    private val btnConfirmPay: Button,
    private val dialog: AlertDialog,
    private val walletPay: WalletPay,
    private val businessCode: String,
    private val switchPayModelList: Boolean
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (walletPay.mPayAuthType) {
            "PAY_PASSWORD" -> {
                switchFace.text =
                    walletPay.mActivity.get()!!.getString(R.string.use_pwd)
                password.visibility = View.GONE
                keyboard.visibility = View.INVISIBLE
                btnConfirmPay.visibility = View.VISIBLE
                walletPay.mPayAuthType = "FACE_SCAN"
            }
            "FACE_SCAN" -> {
                switchFace.text =
                    walletPay.mActivity.get()!!.getString(R.string.use_face)
                password.visibility = View.VISIBLE
                keyboard.visibility = View.VISIBLE
                btnConfirmPay.visibility = View.GONE
                walletPay.mPayAuthType = "PAY_PASSWORD"
            }
        }
        // These two steps run even when mPayAuthType matches neither case, so a click always
        // closes the dialog and reloads the cards.
        dialog.dismiss()
        walletPay.getAllCardList(businessCode)
    }
}

/*
 * Toggles the password-check dialog between password and face authentication, using
 * walletPay.mPayAuthType as the shared record of the current mode. Each click swaps the title and
 * switch label, shows either the password field and keyboard or the confirm button, swaps the mode
 * icons and flips the type. Any other type value leaves the views unchanged.
 */
package com.fenretix.sdk.wepay.interfaces

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.fenretix.sdk.wepay.R
import com.fenretix.sdk.wepay.ui.view.keyboard.KeyboardView
import com.fenretix.sdk.wepay.ui.view.keyboard.PasswordEditText

class CheckPwdSwitchClickListener(
    private val checkTitle: TextView,
    private val switchFace: TextView,
    private val password: PasswordEditText,
    private val keyboard: KeyboardView,
    private val btnConfirmPay: Button,
    private val faceIc: View,
    private val pwdIc: View,
    private val walletPay: WalletPay,
    private val businessCode: String
) :View.OnClickListener {
    override fun onClick(v: View) {
        when (walletPay.mPayAuthType) {
            "PAY_PASSWORD" -> {
                checkTitle.text= walletPay.mActivity.get()!!.getString(R.string.face)
                // The switch label offers the mode being left, so in face mode it shows the
                // password option.
                switchFace.text=walletPay.mActivity.get()!!.getString(R.string.use_pwd)
                password.visibility = View.GONE
                // The keyboard is only made invisible, not gone, so it keeps its space in the
                // layout.
                keyboard.visibility = View.INVISIBLE
                btnConfirmPay.visibility = View.VISIBLE
                faceIc.visibility=View.VISIBLE
                pwdIc.visibility=View.GONE
                walletPay.mPayAuthType="FACE_SCAN"

            }
            "FACE_SCAN" -> {
                checkTitle.text=walletPay.mActivity.get()!!.getString(R.string.pwd)
                switchFace.text=walletPay.mActivity.get()!!.getString(R.string.use_face)
                password.visibility = View.VISIBLE
                keyboard.visibility = View.VISIBLE
                btnConfirmPay.visibility = View.GONE
                faceIc.visibility=View.GONE
                pwdIc.visibility=View.VISIBLE
                walletPay.mPayAuthType="PAY_PASSWORD"
            }
        }
    }
}

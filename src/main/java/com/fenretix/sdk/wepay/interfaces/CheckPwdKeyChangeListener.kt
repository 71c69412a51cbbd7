/*
 * Collects six key presses from the custom keyboard into the password field and a parallel list,
 * and keeps the two the same length. The field shows the first character of each display key,
 * while the list holds the key values. Once both hold six entries, the dialog closes and the
 * joined values go to the wallet for the password check.
 */
package com.fenretix.sdk.wepay.interfaces

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.fenretix.sdk.wepay.ui.view.keyboard.KeyChangeListener
import com.fenretix.sdk.wepay.ui.view.keyboard.KeyboardView
import com.fenretix.sdk.wepay.ui.view.keyboard.PasswordEditText

import java.util.ArrayList

class CheckPwdKeyChangeListener(
    private val password: PasswordEditText,
    private val aList: ArrayList<String>,
    private val keyboard: KeyboardView,
    private val dialog: AlertDialog,
    private val walletPay: WalletPay,
    private val businessCode: String
) :KeyChangeListener{
    override fun onKeyChange(view: View?, decKey: String?, newKey: String?) {

        // When six keys are already held, any non-empty key restarts the entry instead of adding a
        // seventh; a delete still falls through to the branch below.
        if (password.text!!.length >= 6 || aList.size >= 6) {
            if (newKey!!.isNotEmpty()) {
                aList.clear()
                password.text!!.clear()
                return
            }
        }
        // an empty key means delete
        if (newKey!!.isEmpty()) {
            if (password.text!!.isNotEmpty()) {
                if (password.text!!.length > 1) {
                    password.text!!.delete(
                        password.text!!.length - 1,
                        password.text!!.length
                    )
                    // The list index equals the new text length. With five entries, deleting
                    // leaves length 4, so list item 4 is removed, which is the last one.
                    aList.removeAt(password.text!!.length)
                } else {
                    password.text!!.clear()
                    aList.clear()
                }
            }
            return
        } else {
            if (password.text!!.length < 6) {
                password.text!!.append(decKey!!.substring(0, 1))
                aList.add(newKey)
            }
        }

        if (password.text!!.length == 6 && aList.size == 6) {
            keyboard.visibility = View.GONE
            dialog.dismiss()
            // join the collected keys with ';' and drop the trailing separator
            val buffer = StringBuffer()
            aList.forEach {
                buffer.append("$it;")
            }
            // For keys a,b,c,d,e,f the buffer holds "a;b;c;d;e;f;", and dropping one character
            // gives "a;b;c;d;e;f".
            val strPwd = buffer.toString().substring(0, buffer.toString().length - 1)

            walletPay.checkPwd(businessCode,strPwd,walletPay.mActivity.get()!!)
            password.text!!.clear()
            aList.clear()

        }
    }
}

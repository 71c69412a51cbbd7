/*
 * Collects a six-key payment password from a custom keyboard. It keeps the masked field and the
 * list of raw keys in step, one list entry per shown character. Each key press appends, deletes or
 * resets. When both hold six entries, it hides the keyboard, closes the dialog, joins the keys
 * into one string and passes it to the WalletPay call chosen by businessCode.
 */
package com.fenretix.sdk.wepay.interfaces

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fenretix.sdk.wepay.ui.view.keyboard.KeyChangeListener
import com.fenretix.sdk.wepay.ui.view.keyboard.KeyboardView
import com.fenretix.sdk.wepay.ui.view.keyboard.PasswordEditText
import com.fenretix.sdk.wepay.utlis.ToastUtil
import java.lang.StringBuffer

/**
 * password and aList are shared state that must stay aligned: list entry i holds the key behind
 * the i-th character shown in the field.
 */
class PayPasswordKeyListener(
    private val password: PasswordEditText,
    private val aList: ArrayList<String?>,
    private val keyboard: KeyboardView,
    private val dialog: AlertDialog,
    private val pay: WalletPay,
    private val businessCode: String,
    private val switchPayModelList: Boolean
) : KeyChangeListener {

    /**
     * An empty key means delete. The first character of decKey is what gets shown, while key is
     * what gets stored and sent. A null key throws at the first !! that reaches it.
     */
    override fun onKeyChange(view: View?, decKey: String?, key: String?) {
        // With either side full, a further non-empty key wipes both and stops, so a seventh press
        // starts a new entry. An empty key falls through to the delete branch instead.
        if (password.text!!.length >= 6 || aList.size >= 6) {
            // 已输满6位时再次输入，清空后重新输入
            if (key!!.isNotEmpty()) {
                aList.clear()
                password.text!!.clear()
                return
            }
        }
        if (key!!.isEmpty()) {
            if (password.text!!.isNotEmpty()) {
                if (password.text!!.length > 1) {
                    password.text!!
                        .delete(password.text!!.length - 1, password.text!!.length)
                    // The field is now one shorter, so its new length is the index of the last
                    // list entry; e.g. 5 characters become 4, and removeAt(4) drops the fifth key.
                    aList.removeAt(password.text!!.length)
                } else {
                    password.text!!.clear()
                    aList.clear()
                }
            }
        } else {
            if (password.text!!.length < 6) {
                // Paying by bank card with no bound card blocks input: a toast is shown and the
                // key is dropped.
                if ("BANK_CARD" == pay.paymentModel
                    && TextUtils.isEmpty(pay.bindCardId)
                ) {
                    ToastUtil.showToast(
                        pay.mActivity.get()?.applicationContext!!,
                        "请选择支付方式"
                    )
                    return
                }
                password.text!!.append(decKey!!.substring(0, 1))
                aList.add(key)
            }
            // Both sizes must be six, so a field and list out of step never submit.
            if (password.text!!.length == 6 && aList.size == 6) {
                keyboard.visibility = View.GONE
                dialog.dismiss()
                // Keys are joined with ';' and the trailing one is cut; e.g. keys a to f give
                // "a;b;c;d;e;f".
                val sb = StringBuffer("")
                for (ele in aList) {
                    val vv = ele.toString()
                    sb.append("$vv;")
                }
                val inv = sb.toString()
                val pwd = inv.substring(0, sb.toString().length - 1)
                // For any code other than these six, no call is made, but the field and list are
                // still cleared below. Each call throws if the activity reference has been
                // cleared.
                when (businessCode) {
                    "TRANSFER" -> {
                        pay.transfer(businessCode, pwd, pay.mActivity.get()!!)
                    }
                    "RECHARGE" -> {
                        pay.deposit(businessCode, pwd, pay.mActivity.get()!!)
                    }
                    "WITHHOLDING" -> {
                        pay.withdraw(businessCode, pwd, pay.mActivity.get()!!)
                    }
                    "REDPACKET" -> {
                        pay.redEnvelope(businessCode, pwd, pay.mActivity.get()!!)
                    }
                    "ONLINEPAY" -> {
                        pay.onlinePay(businessCode, pwd, pay.mActivity.get()!!)
                    }
                    "APP_PAY" -> {
                        pay.onAppPay(businessCode, pwd, pay.mActivity.get()!!)
                    }
                }
                // Clearing after dispatch readies the keyboard for a fresh entry.
                password.text!!.clear()
                aList.clear()
            }
        }
    }


}

/*
 * Maps the online-pay response to a final status or a follow-up dialog, in the same shape as the
 * app-pay handling. When the top-level status is SUCCESS, onlinePayStatus chooses SUCCESS, PROCESS
 * or FAIL. Otherwise four error codes open dialogs or the face-result screen, and any other code
 * reports FAIL. Only walletPayCallback is notified, after all WalletPay dialogs are closed.
 */
package com.fenretix.sdk.wepay.interfaces

import android.app.Activity
import android.text.TextUtils

import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog

import app.net.ResultConsumer

class OnlinePayResultConsumer<T>(val pay: WalletPay, val businessCode: String, val activity: Activity) : ResultConsumer<Beans.OlinePayResult> {
    override fun accept(result: Beans.OlinePayResult) {
        pay.hideLoadingDialog()
        val dialog = Alert2ChooseDialog()
        var status = "SUCCESS"
        var errorMessage = ""
        var demotionReason = "未知异常"
        // status still holds "SUCCESS" at this point, so this compares result.status against that
        // literal.
        if (status == result.status) {

            // For FAIL or any unrecognised onlinePayStatus, both branches build the same message:
            // errorMessage if set, otherwise cause, otherwise the default text.
            if ("FAIL" == result.onlinePayStatus) {
                status = "FAIL"
                val s = if (!TextUtils.isEmpty(result.cause)) result.cause else demotionReason
                errorMessage = if (!TextUtils.isEmpty(result.errorMessage)) {
                    result.errorMessage
                } else {
                    s
                }
            } else if ("SUCCESS" == result.onlinePayStatus) {
                status = "SUCCESS"
            } else if ("PROCESS" == result.onlinePayStatus) {
                status = "PROCESS"
            } else {
                status = "FAIL"
                val s = if (!TextUtils.isEmpty(result.cause)) result.cause else demotionReason
                errorMessage = if (!TextUtils.isEmpty(result.errorMessage)) {
                    result.errorMessage
                } else {
                    s
                }
            }

            pay.dismissAllDialog()
            pay.walletPayCallback?.callback(businessCode, status, errorMessage)
        } else {
            // These four codes end in a dialog or the face-result screen instead of a callback.
            // EJ0000120 passes an empty first button label.
            if ("EJ0000302" == result.code) {
                dialog.showMessage(activity, result.cause, "重试", "忘记密码")
                dialog.setOnCancleClickListener(OnlinePayCancelListener(this))
                dialog.setOnConfirmClickListener(OnlinePayConfirmListener(this))
            } else if ("EJ0000312" == result.code) {
                pay.showFaceResultDialog(activity, businessCode, "抱歉，没有认出你来", result.cause)
            } else if ("EJ0000120" == result.code) {
                dialog.showMessage(activity, result.cause, "", "确定")
                dialog.setOnConfirmClickListener(OnlinePayInfoListener(this))
            } else if ("EJ0000121" == result.code) {
                dialog.showMessage(activity, result.cause, "确定", "绑卡")
                dialog.setOnCancleClickListener(OnlinePayBindCardCancelListener(this))
                dialog.setOnConfirmClickListener(OnlinePayBindCardConfirmListener(this))
            } else {

                // errorMessage is applied last, so it takes precedence over cause; for example,
                // cause "A" with an empty errorMessage gives "A".
                if (!TextUtils.isEmpty(result.cause)) {
                    demotionReason = result.cause
                }
                if (!TextUtils.isEmpty(result.errorMessage)) {
                    demotionReason = result.errorMessage
                }

                pay.dismissAllDialog()
                pay.walletPayCallback?.callback(businessCode, "FAIL", demotionReason)
            }
        }
    }
}

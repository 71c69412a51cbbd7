/*
 * Maps the red-envelope response to a status for walletPayCallback or to a follow-up dialog. When
 * the top-level status is SUCCESS, orderStatus decides the reported status. Otherwise the error
 * code selects pay.findPassword, the face-result dialog, an info dialog or a bind-card dialog, and
 * any other code reports FAIL after all WalletPay dialogs are closed.
 */
package com.fenretix.sdk.wepay.interfaces

import android.app.Activity
import android.text.TextUtils

import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog

import app.net.ResultConsumer

class RedEnvelopeResultConsumer<T>(val pay: WalletPay, val businessCode: String, val activity: Activity) : ResultConsumer<Beans.RedEnvelopeResult> {
    override fun accept(data: Beans.RedEnvelopeResult) {
        pay.hideLoadingDialog()
        val dialog = Alert2ChooseDialog()
        var status = "SUCCESS"
        var msg = ""
        val defaultMsg = "未知异常"
        // Only "SEND" leaves status at "SUCCESS"; PROCESS reports PROCESS with an empty message.
        // Every other orderStatus, a literal "SUCCESS" included, is reported as FAIL.
        if ("SUCCESS" == data.status) {
            if ("FAIL" == data.orderStatus) {
                status = "FAIL"
                // cause, or the default text when cause is empty, is taken first and then replaced
                // by a non-empty errorMessage; cause "" with errorMessage "" gives the default
                // text.
                msg = if (!TextUtils.isEmpty(data.cause)) data.cause else defaultMsg
                if (!TextUtils.isEmpty(data.errorMessage)) msg = data.errorMessage
            } else if ("PROCESS" == data.orderStatus) {
                status = "PROCESS"
                msg = ""
            } else if ("SEND" == data.orderStatus) {
                msg = ""
            } else {
                status = "FAIL"
                msg = if (!TextUtils.isEmpty(data.cause)) data.cause else defaultMsg
                if (!TextUtils.isEmpty(data.errorMessage)) msg = data.errorMessage
            }

            pay.dismissAllDialog()
            pay.walletPayCallback?.callback(businessCode, status, msg)
        } else {
            if ("EJ0000302" == data.code) {
                // The dialog is handed to pay.findPassword instead of having listeners attached
                // here.
                pay.findPassword(dialog, activity, data.cause, businessCode)
            } else if ("EJ0000312" == data.code) {
                pay.showFaceResultDialog(activity, businessCode, "抱歉，没有认出你来", data.cause)
            } else if ("EJ0000120" == data.code) {
                dialog.showMessage(activity, data.cause, "", "确定")
                dialog.setOnConfirmClickListener(RedEnvelopeInfoListener(this))
            } else if ("EJ0000121" == data.code) {
                dialog.showMessage(activity, data.cause, "确定", "绑卡")
                dialog.setOnCancleClickListener(RedEnvelopeBindCardCancelListener(this))
                dialog.setOnConfirmClickListener(RedEnvelopeBindCardConfirmListener(this))
            } else {

                msg = defaultMsg
                if (!TextUtils.isEmpty(data.cause)) {
                    msg = data.cause
                }
                if (!TextUtils.isEmpty(data.errorMessage)) {
                    msg = data.errorMessage
                }

                pay.dismissAllDialog()
                pay.walletPayCallback?.callback(businessCode, "FAIL", msg)
            }
        }
    }
}

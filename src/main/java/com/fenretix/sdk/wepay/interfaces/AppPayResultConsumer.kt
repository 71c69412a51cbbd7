/*
 * Turns the server's app-pay response into either a final status for the caller or a follow-up
 * dialog. When the top-level status is SUCCESS, appPayStatus decides between SUCCESS, PROCESS and
 * FAIL. Otherwise the error code chooses a dialog or the face-result screen, and any other code
 * ends as FAIL. Every final path first closes all WalletPay dialogs and then notifies
 * walletPayCallback and mServicePayCallback, skipping either one if it is null.
 */
package com.fenretix.sdk.wepay.interfaces

import android.app.Activity
import android.text.TextUtils

import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog

import app.net.ResultConsumer

class AppPayResultConsumer<T>(val pay: WalletPay, val businessCode: String, val activity: Activity) : ResultConsumer<Beans.AppPayResult> {
    override fun accept(result: Beans.AppPayResult) {
        pay.hideLoadingDialog()
        val dialog = Alert2ChooseDialog()
        var status = "SUCCESS"
        var errorMessage = ""
        var demotionReason = "未知异常"
        // A FAIL appPayStatus and an unrecognised one are handled the same way. The message is
        // errorMessage if set, else cause, else the default text; for example, cause "X" with an
        // empty errorMessage reports FAIL with "X".
        if ("SUCCESS" == result.status) {
            if ("FAIL" == result.appPayStatus) {
                status = "FAIL"
                if (!TextUtils.isEmpty(result.cause)) {
                    demotionReason = result.cause
                }
                errorMessage = if (!TextUtils.isEmpty(result.errorMessage)) {
                    result.errorMessage
                } else {
                    demotionReason
                }
            } else if ("SUCCESS" == result.appPayStatus) {
                status = "SUCCESS"
            } else if ("PROCESS" == result.appPayStatus) {
                status = "PROCESS"
            } else {
                status = "FAIL"
                if (!TextUtils.isEmpty(result.cause)) {
                    demotionReason = result.cause
                }
                errorMessage = if (!TextUtils.isEmpty(result.errorMessage)) {
                    result.errorMessage
                } else {
                    demotionReason
                }
            }

            // Dialogs are closed before either callback fires, and a null callback is skipped by
            // the safe call.
            pay.dismissAllDialog()
            pay.walletPayCallback?.callback(businessCode, status, errorMessage)
            pay.mServicePayCallback?.callback(businessCode, status, errorMessage)

        } else {
            // These codes do not call either callback here. Each dialog listener is built with
            // this consumer, and the face-result path is handed to WalletPay.
            if ("EJ0000302" == result.code) {
                dialog.showMessage(activity, result.cause, "重试", "忘记密码")
                dialog.setOnCancleClickListener(AppPayCancelListener(this))
                dialog.setOnConfirmClickListener(AppPayConfirmListener(this))
            } else if ("EJ0000312" == result.code) {
                pay.showFaceResultDialog(activity, businessCode, "抱歉，没有认出你来", result.cause)
            } else if ("EJ0000120" == result.code) {
                dialog.showMessage(activity, result.cause, "", "确定")
                dialog.setOnConfirmClickListener(AppPayInfoListener(this))
            } else if ("EJ0000121" == result.code) {
                // Offer to bind a card
                dialog.showMessage(activity, result.cause, "确定", "绑卡")
                dialog.setOnCancleClickListener(AppPayBindCardCancelListener(this))
                dialog.setOnConfirmClickListener(AppPayBindCardConfirmListener(this))
            } else {
                // errorMessage is checked after cause, so it overrides it: cause "A" with
                // errorMessage "B" reports "B", and both empty leave the default text.
                if (!TextUtils.isEmpty(result.cause)) {
                    demotionReason = result.cause
                }
                if (!TextUtils.isEmpty(result.errorMessage)) {
                    demotionReason = result.errorMessage
                }

                pay.dismissAllDialog()
                pay.walletPayCallback?.let{ it.callback(businessCode, "FAIL", demotionReason)}
                pay.mServicePayCallback?.let{ it.callback(businessCode, "FAIL", demotionReason)}
            }
        }
    }

}

/*
 * Handles the password-check response. A SUCCESS orderStatus closes every WalletPay dialog and
 * reports SUCCESS, two error codes open the retry/reset dialog or the face-result dialog, and
 * anything else reports FAIL with cause or the default text. Only walletPayCallback is notified;
 * mServicePayCallback is never called here.
 */
package com.fenretix.sdk.wepay.interfaces

import android.app.Activity
import android.text.TextUtils

import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog

import app.net.ResultConsumer

class CheckPwdResultConsumer<T>(val pay: WalletPay, val businessCode: String, val activity: Activity) : ResultConsumer<Beans.CheckPwdResult> {
    override fun accept(result: Beans.CheckPwdResult) {
        pay.hideLoadingDialog()
        val dialog = Alert2ChooseDialog()
        // orderStatus is tested before code, so a SUCCESS order is reported even when a code is
        // also present.
        if ("SUCCESS" == result.orderStatus) {
            pay.dismissAllDialog()
            pay.walletPayCallback?.callback(businessCode, "SUCCESS", "")
        } else if ("EJ0000302" == result.code) {
            // Wrong password: offer retry or password reset
            dialog.showMessage(activity, result.cause, "重试", "忘记密码")
            dialog.setOnCancleClickListener(CheckPwdCancelListener(this))
            dialog.setOnConfirmClickListener(CheckPwdConfirmListener(this))
        } else if ("EJ0000312" == result.code) {
            pay.showFaceResultDialog(activity, businessCode, "抱歉，没有认出你来", result.cause)
        } else {
            var errorMessage = "未知异常"
            if (!TextUtils.isEmpty(result.cause)) {
                errorMessage = result.cause
            }
            pay.dismissAllDialog()
            pay.walletPayCallback?.let{ it.callback(businessCode, "FAIL", errorMessage)  }

        }
    }

}

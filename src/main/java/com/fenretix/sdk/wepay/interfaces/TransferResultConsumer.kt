/*
 * Turns a transfer-style server result into either a final status for the wallet callback or a
 * follow-up dialog. The loading dialog is hidden first on every call. A successful request maps
 * transferStatus to FAIL, PROCESS or SUCCESS and reports it. A failed request first checks four
 * error codes that lead to password reset, face check, face permission or card binding, and these
 * return without reporting. Any other failure is reported as FAIL.
 */
package com.fenretix.sdk.wepay.interfaces

import android.app.Activity
import android.text.TextUtils
import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog
import app.net.ResultConsumer

class TransferResultConsumer<T> constructor(
    var pay: WalletPay,
    var businessCode: String,
    var activity: Activity
) : ResultConsumer<Beans.TransferResult> {
    override fun accept(result: Beans.TransferResult) {

        pay.hideLoadingDialog()
        // Fallback text, kept when both cause and errorMessage are empty.
        var message: String? = "未知异常"
        var deviceResultDialog = Alert2ChooseDialog()
        //后台执行请求成功
        if ("SUCCESS" == result.status) {
            // Every branch below overwrites this, so the callback receives FAIL, PROCESS or
            // SUCCESS.
            var transferStatus = "FAIL"
            when (result.transferStatus) {
                "FAIL" -> {
                    //转账失败
                    message = if (TextUtils.isEmpty(result.cause)) message else result.cause
                    // A non-empty errorMessage replaces the cause, so it wins when both are set;
                    // e.g. cause "x" with an empty errorMessage gives "x", and with neither set
                    // the fallback remains.
                    message =
                        if (TextUtils.isEmpty(result.errorMessage)) message else result.errorMessage
                    transferStatus = "FAIL"
                }
                "PROCESS" -> {
                    // In-progress and sent states carry an empty message, and SEND is reported as
                    // SUCCESS.
                    message = ""
                    transferStatus = "PROCESS"
                }
                "SEND" -> {
                    message = ""
                    transferStatus = "SUCCESS"
                }
                else -> {
                    // Any other transferStatus, null included, counts as a failure with the same
                    // message precedence.
                    message = if (TextUtils.isEmpty(result.cause)) message else result.cause
                    message =
                        if (TextUtils.isEmpty(result.errorMessage)) message else result.errorMessage
                    transferStatus = "FAIL"
                }
            }
            // Dialogs close before the callback, which is skipped when none is registered.
            pay.dismissAllDialog()
            if (pay.walletPayCallback != null) {
                pay.walletPayCallback!!.callback(businessCode, transferStatus, message)
            }

        } else {
            // Each code handled below returns early, so neither dismissAllDialog nor the callback
            // runs, and the flow continues in the dialog or the called method.
            if ("EJ0000302" == result.code) {
                // "重试" reloads the cards and the cashier, "忘记密码" opens password reset.
                pay.findPassword(deviceResultDialog, activity, result.cause, businessCode)
                return
            } else if ("EJ0000312" == result.code) {
                //没有认出你来
                pay.showFaceResultDialog(activity, businessCode, "抱歉，没有认出你来", result.cause)
                return
            } else if ("EJ0000120" == result.code) {
                // Single-button dialog: confirming requests face permission again for the same
                // businessCode.
                deviceResultDialog.showMessage(activity, result.cause, "", "确定")
                deviceResultDialog.setOnConfirmClickListener(object : Alert2ChooseDialog.OnConfirmClickListener {
                    override fun confirm(showContentMsg: String?) {
                        pay.getFacePermission(activity, businessCode, null)
                    }
                })
                return
            } else if ("EJ0000121" == result.code) {
                // "确定" closes the pay dialogs, "绑卡" starts card binding.
                deviceResultDialog.showMessage(activity, result.cause, "确定", "绑卡")
                deviceResultDialog.setOnConfirmClickListener(object : Alert2ChooseDialog.OnConfirmClickListener {
                    override fun confirm(showContentMsg: String?) {
                        pay.toAddCard(businessCode, 100)
                    }
                })
                deviceResultDialog.setOnCancleClickListener(object : Alert2ChooseDialog.OnCancelClickListener {
                    override fun cancel(showContentMsg: String?) {
                        pay.dismissAllDialog()
                    }
                })
                return
            }
            // Codes not handled above use the same cause-then-errorMessage precedence and are
            // reported as FAIL.
            message = if (TextUtils.isEmpty(result.cause)) message else result.cause
            message =
                if (TextUtils.isEmpty(result.errorMessage)) message else result.errorMessage
            //支付失败
            pay.dismissAllDialog()
            if (pay.walletPayCallback != null) {
                pay.walletPayCallback!!.callback(businessCode, "FAIL", message)
            }

        }
    }

}

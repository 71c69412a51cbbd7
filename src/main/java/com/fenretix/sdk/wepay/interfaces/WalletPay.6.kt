package com.fenretix.sdk.wepay.interfaces

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.net.IoSchedulers
import app.net.PermissionAction
import app.net.Permissions
import app.net.ResultConsumer
import com.fenretix.sdk.wepay.R
import com.fenretix.sdk.wepay.constant.Constants
import com.fenretix.sdk.wepay.net.api.WepayApi
import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.net.bean.RequestBean
import com.fenretix.sdk.wepay.net.client.RetrofitClient
import com.fenretix.sdk.wepay.net.rxjava.ExternalFlowable
import com.fenretix.sdk.wepay.ui.activity.FindPasswordActivity
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog
import com.fenretix.sdk.wepay.utlis.AuthTypeConvertUtils
import com.fenretix.sdk.wepay.utlis.DebugLogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

class WalletPay private constructor() {

    private inner class OnlinePayResultConsumer(
        private val businessCode: String,
        private val activity: Activity,
    ) : ResultConsumer<Beans.OnlinePayConfirmResult?> {
        /**
         * Maps the confirm result to a status and message for mServicePayCallback. Only status
         * "SUCCESS" means the request itself went through. After that, payStatus decides the
         * outcome. SUCCESS and PROCESS report an empty message, while FAIL, CANCEL and any other
         * value, null included, all report "FAIL". A failure message is errorMessage if non-empty,
         * else cause, else "未知异常".
         */
        override fun accept(result: Beans.OnlinePayConfirmResult?) {
            // The loading dialog is hidden before any branching, so it is also gone on the early
            // return for EJ0000302.
            this@WalletPay.hideLoadingDialog()
            val status: String
            val errorMsg: String?
            val alert2ChooseDialog = Alert2ChooseDialog()
            // A null result fails this check and lands in the else branch. It ends as "FAIL"
            // unless its code is EJ0000302.
            if ("SUCCESS" == result?.status) {
                if ("FAIL" == result?.payStatus) {
                    if (TextUtils.isEmpty(result?.errorMessage)) {
                        if (TextUtils.isEmpty(result?.cause)) {
                            errorMsg = "未知异常"
                        } else {
                            errorMsg = result?.cause
                        }
                    } else {
                        errorMsg = result?.errorMessage
                    }
                    status = "FAIL"
                } else {
                    if ("PROCESS" == result?.payStatus) {
                        status = "PROCESS"
                        errorMsg = ""
                    } else if ("CANCEL" == result?.payStatus) {
                        if (TextUtils.isEmpty(result?.errorMessage)) {
                            if (TextUtils.isEmpty(result?.cause)) {
                                errorMsg = "未知异常"
                            } else {
                                errorMsg = result?.cause
                            }
                        } else {
                            errorMsg = result?.errorMessage
                        }
                        status = "FAIL"
                    } else if ("SUCCESS" == result?.payStatus) {
                        status = "SUCCESS"
                        errorMsg = ""
                    } else {
                        if (TextUtils.isEmpty(result?.errorMessage)) {
                            if (TextUtils.isEmpty(result?.cause)) {
                                errorMsg = "未知异常"
                            } else {
                                errorMsg = result?.cause
                            }
                        } else {
                            errorMsg = result?.errorMessage
                        }
                        status = "FAIL"
                    }
                }
                // In every terminal branch, dialogs are dismissed before the callback is invoked.
                this@WalletPay.dismissAllDialog()
                val callback = this@WalletPay.mServicePayCallback
                callback?.callback(businessCode, status, errorMsg)
            } else {
                // EJ0000302 hands control to findPassword and returns. No callback fires and
                // dialogs are not dismissed, so the pay flow stays open.
                if ("EJ0000302" == result?.code) {
                    this@WalletPay.findPassword(
                        alert2ChooseDialog,
                        activity,
                        result?.cause,
                        businessCode
                    )
                    return
                }
                // Same message order as above. For example, cause "x" with an empty errorMessage
                // reports "x", and both empty reports "未知异常".
                var cause = if (TextUtils.isEmpty(result?.cause)) "未知异常" else result?.cause
                if (!TextUtils.isEmpty(result?.errorMessage)) {
                    cause = result?.errorMessage
                }
                this@WalletPay.dismissAllDialog()
                val callback2 = this@WalletPay.mServicePayCallback
                callback2?.callback(businessCode, "FAIL", cause)
            }
        }
    }

    private inner class RedEnvelopeResultConsumer(
        private val businessCode: String,
        private val activity: Activity,
    ) : ResultConsumer<Beans.RedEnvelopeResult?> {
        /**
         * Reports through walletPayCallback rather than mServicePayCallback. The when is ordered,
         * so the code checks only run when status is not "SUCCESS". The final branch passes cause
         * unchanged, which may be null, with no "未知异常" fallback.
         */
        override fun accept(result: Beans.RedEnvelopeResult?) {
            this@WalletPay.hideLoadingDialog()
            val dialog = Alert2ChooseDialog()
            when {
                "SUCCESS" == result?.status -> {
                    this@WalletPay.dismissAllDialog()
                    val callback = this@WalletPay.walletPayCallback
                    callback?.callback(
                        businessCode,
                        "SUCCESS",
                        ""
                    )
                }
                "EJ0000302" == result?.code -> this@WalletPay.findPassword(
                    dialog,
                    activity,
                    result?.cause,
                    businessCode
                )
                "EJ0000312" == result?.code -> this@WalletPay.showFaceResultDialog(
                    activity,
                    businessCode,
                    "抱歉，没有认出你来",
                    result?.cause
                )
                else -> {
                    this@WalletPay.dismissAllDialog()
                    val callback2 = this@WalletPay.walletPayCallback
                    callback2?.callback(businessCode, "FAIL", result?.cause)
                }
            }
        }
    }

    private inner class OnAppPayResultConsumer(
        private val businessCode: String,
        private val activity: Activity,
    ) : ResultConsumer<Beans.AppPayResult?> {
        /**
         * On status "SUCCESS" no callback is made. The pay dialog is shown again with
         * isShowBackDialog true and errorMessage passed through as its text.
         */
        override fun accept(result: Beans.AppPayResult?) {
            this@WalletPay.hideLoadingDialog()
            val alert2ChooseDialog = Alert2ChooseDialog()
            if ("SUCCESS" == result?.status) {
                this@WalletPay.showPayDialog(
                    businessCode,
                    true,
                    result?.errorMessage
                )
            } else {
                if ("EJ0000302" == result?.code) {
                    this@WalletPay.findPassword(
                        alert2ChooseDialog,
                        activity,
                        result?.cause,
                        businessCode
                    )
                    return
                }
                // errorMessage overrides cause when non-empty. "未知异常" is used only when both are
                // empty.
                var cause = if (TextUtils.isEmpty(result?.cause)) "未知异常" else result?.cause
                if (!TextUtils.isEmpty(result?.errorMessage)) {
                    cause = result?.errorMessage
                }
                this@WalletPay.dismissAllDialog()
                val callback = this@WalletPay.mServicePayCallback
                callback?.callback(businessCode, "FAIL", cause)
            }
        }
    }

    companion object {
        private var INSTANCE: WalletPay? = null

        /**
         * 单例获取SDK实例
         */
        fun getInstance(): WalletPay {
            // Created lazily on first call. All pay state, including callbacks, card id, payment
            // model and content view, lives on this one shared object.
            if (INSTANCE == null) {
                synchronized(WalletPay::class.java) {
                    INSTANCE = WalletPay()
                }
            }
            return INSTANCE!!
        }
    }

    interface WalletPayCallback {
        fun callback(source: String?, status: String?, errorMessage: String?)
    }

    interface ServicePayCallback {
        fun callback(source: String?, status: String?, errorMessage: String?)
    }

    private var token: String? = null
    var source: String? = null
    /**
     * lateinit: toFindPassword throws UninitializedPropertyAccessException if this is read before
     * assignment. Held weakly, so get() may return null once the activity is gone.
     */
    private lateinit var mActivity: WeakReference<Activity>
    private var mPayAuthType: String? = null
    private var bindCardId: String? = null
    private var mServicePayCallback: ServicePayCallback? = null
    var walletPayCallback: WalletPayCallback? = null
    /**
     * Sent unchanged in every Transfer request, so it is an empty string until assigned.
     */
    private var paymentModel: String = ""
    private var mDialogContentView: View? = null
    private var start: Long = 0
    /**
     * Blocking dialog that ignores the back key and outside touches, so it closes only through one
     * of its two buttons. The view with id dialog_face_result_retry requests face permission
     * again. The one with id dialog_face_result_cancel returns to enterCenter, but only if a
     * content view was stored.
     */
    private fun showFaceResultDialog(
        activity: Activity?,
        businessCode: String,
        msg: String,
        msg2: String?
    ) {
        val alertDialog = AlertDialog.Builder(activity!!).create()
        // The window is configured after show(), so setContentView replaces the layout AlertDialog
        // installs while showing.
        alertDialog.show()
        val window: Window = alertDialog.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setWindowAnimations(R.style.BottomAnimDialogStyle)
        window.setGravity(Gravity.CENTER)
        window.setContentView(View.inflate(activity, R.layout.webox_dialog_face_result, null))
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        val tv_retry = window.findViewById<TextView>(R.id.dialog_face_result_cancel)
        val tv_conform = window.findViewById<TextView>(R.id.dialog_face_result_retry)
        val dialogFaceResultMsg = window.findViewById<TextView>(R.id.dialog_face_result_msg)
        val dialogFaceResultMsg2 = window.findViewById<TextView>(R.id.dialog_face_result_msg2)
        dialogFaceResultMsg.setText(msg)
        // When msg2 is null, the layout's own text for the second line stays.
        if (null != msg2) {
            dialogFaceResultMsg2.setText(msg2)
        }
        tv_conform.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                alertDialog.dismiss()
                getFacePermission(activity, businessCode, mDialogContentView)
            }
        })
        tv_retry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                alertDialog.dismiss()
                if (null != mDialogContentView) {
                    enterCenter(mDialogContentView!!)
                }
            }
        })
    }

    private fun showPayDialog(businessCode: String, isShowBackDialog: Boolean) {
        showPayDialog(businessCode, isShowBackDialog, null)
    }

    /**
     * Opens FindPasswordActivity with isSupportCredit true and the business code. If the activity
     * has been collected, nothing is started, but the card list reload below is still scheduled.
     */
    private fun toFindPassword(businessCode: String, isShowPayDialog: Boolean) {
        val activity: Activity? = mActivity.get()
        if (null != activity) {
            activity.startActivity(
                Intent(mActivity.get()?.applicationContext, FindPasswordActivity::class.java)
                    .putExtra(
                        "isSupportCredit",
                        true
                    )
                    .putExtra("businessCode", businessCode)
            )
        }
        if (isShowPayDialog) {
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, normally the main thread. The reload passes isShowPayDialog false, so the
            // delayed call cannot schedule itself again.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    getAllCardList(businessCode, false)
                }
            }, 500) //等一半秒再启动
        }
    }


    private fun transfer(payAuthType: String?, bindCardId: String?, activity: Activity,
                         businessCode: String) {
        transfer(payAuthType, bindCardId, activity, businessCode, null)
    }

    private fun withdraw(payAuthType: String?, bindCardId: String?, activity: Activity,
                         businessCode: String) {
        withdraw(payAuthType, bindCardId, activity, businessCode, null)
    }

    fun evoke(
        businessCode: String,
        bindCardId: String, pwd: String,
        paymentModel: String, payAuthType: String
    ) {
        evoke(businessCode, bindCardId, pwd, paymentModel, payAuthType, null, null)
    }

    fun getAllCardList(businessCode: String, isShowPayDialog: Boolean) {
        getAllCardList(businessCode, isShowPayDialog, false)
    }


    /**
     * checkCertificate runs only after both storage permissions are granted. Any exception it
     * throws is reported as "FAIL" through walletPayCallback, prefixed with "Permission Fail:".
     * The first argument is the source field, not a business code.
     */
    fun getPermissionCheckCer(mActivity: Activity, merchantId: String, walletId: String, token: String) {
        Permissions.request(mActivity)
            .permissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
            .onGranted(object : PermissionAction {
                override fun onAction(permissions: List<String>) {
                    try {
                        checkCertificate(merchantId, walletId, token)
                    } catch (e: Exception) {
                        if (null != walletPayCallback) {
                            walletPayCallback!!.callback(
                                source,
                                "FAIL",
                                "Permission Fail:" + e.message
                            )
                        }
                        DebugLogUtils.e("Permission", e.message.toString())
                        // The loading dialog is hidden on this failure path and on denial, since
                        // no request follows.
                        hideLoadingDialog()
                    }
                }
            })
            .onDenied(object : PermissionAction {
                override fun onAction(denied: List<String>) {
                    Toast.makeText(
                        mActivity.applicationContext,
                        "存储权限被禁止，被禁止的功能将无法使用，请去设置中打开该权限",
                        Toast.LENGTH_SHORT
                    ).show()
                    hideLoadingDialog()
                    if (Permissions.hasPermissions(
                            mActivity.applicationContext,
                            arrayListOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        )
                    ) {
                        Permissions.goToSettings(mActivity.applicationContext).execute()
                    }
                }
            })
            .start()
    }

    fun setColor(toolBarColor: String) {
        setColor(toolBarColor, null, null, null)
    }

    /**
     * @param toolBarBackImgColor 设置自定义的返回箭头颜色
     */
    fun setToolBarBackImg(toolBarBackImgColor: Int) {
        // Stored in Constants, so it applies to every screen opened afterwards, not only the
        // current one.
        Constants.toolBarBackImgColor = toolBarBackImgColor
    }

    /**
     * 充值
     */
    private fun deposit(
        businessCode: String,
        pwd: String,
        mActivity: Activity,
        payAuthType: String?,
        facePhoto: String?
    ) {
        val mService = RetrofitClient.getInstance().create(
            mActivity.applicationContext, WepayApi::class.java
        )
        // Shown before the request is built and subscribed. Each result and error path hides it as
        // its first UI step.
        showLoadingDialog(mActivity)
        mService.deposit(
            RequestBean.Withdraw(
                Constants.token,
                bindCardId,
                pwd,
                AuthTypeConvertUtils.authTypeToNetWork(
                    mPayAuthType
                ),
                facePhoto
            )
        )
            .subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultConsumer<Beans.DepositResult> {
                // Same mapping as online pay, but driven by orderStatus. SUCCESS and PROCESS
                // report an empty message, while FAIL, CANCEL and unknown values report "FAIL".
                // Everything is reported through walletPayCallback.
                override fun accept(result: Beans.DepositResult) {
                    hideLoadingDialog()
                    val status: String
                    val cause: String?

                    val alert2ChooseDialog = Alert2ChooseDialog()
                    // Order matters: the EJ0000302 and EJ0000312 codes are only checked when
                    // status is not "SUCCESS".
                    when {
                        "SUCCESS" == result.status -> {
                            if ("FAIL" == result.orderStatus) {
                                cause = if (TextUtils.isEmpty(result.errorMessage)) {
                                    if (TextUtils.isEmpty(result.cause)) {
                                        "未知异常"
                                    } else {
                                        result.cause
                                    }
                                } else {
                                    result.errorMessage
                                }
                                status = "FAIL"
                            } else if ("PROCESS" == result.orderStatus) {
                                status = "PROCESS"
                                cause = ""
                            } else if ("CANCEL" == result.orderStatus) {
                                cause = if (TextUtils.isEmpty(result.errorMessage)) {
                                    if (TextUtils.isEmpty(result.cause)) {
                                        "未知异常"
                                    } else {
                                        result.cause
                                    }
                                } else {
                                    result.errorMessage
                                }
                                status = "FAIL"
                            } else if ("SUCCESS" == result.orderStatus) {
                                status = "SUCCESS"
                                cause = ""
                            } else {
                                cause = if (TextUtils.isEmpty(result.errorMessage)) {
                                    if (TextUtils.isEmpty(result.cause)) {
                                        "未知异常"
                                    } else {
                                        result.cause
                                    }
                                } else {
                                    result.errorMessage
                                }
                                status = "FAIL"
                            }
                            dismissAllDialog()
                            val callback = this@WalletPay.walletPayCallback
                            callback?.callback(businessCode, status, cause)
                        }
                        "EJ0000302" == result.code -> findPassword(
                            alert2ChooseDialog,
                            mActivity,
                            result.cause,
                            businessCode
                        )
                        "EJ0000312" == result.code -> showFaceResultDialog(
                            mActivity,
                            businessCode,
                            "抱歉，没有认出你来",
                            result.cause
                        )
                        else -> {
                            // errorMessage wins when non-empty. Otherwise cause is used, and
                            // "未知异常" only when cause is empty too.
                            var errorMsg = if (TextUtils.isEmpty(result.cause)) "未知异常" else result.cause
                            if (null != result.errorMessage && !TextUtils.isEmpty(result.errorMessage)) {
                                errorMsg = result.errorMessage
                            }
                            dismissAllDialog()
                            val callback = this@WalletPay.walletPayCallback
                            callback?.callback(businessCode, "FAIL", errorMsg)
                        }
                    }
                }
            }, object : ExternalFlowable(mActivity) {
                override fun accept(e: Throwable) {
                    // super.accept runs first, and mMsg is read only after it returns.
                    super.accept(e)
                    hideLoadingDialog()
                    dismissAllDialog()
                    val callback = this@WalletPay.walletPayCallback
                    callback?.callback(businessCode, "FAIL", mMsg)
                }
            })
    }


    private fun onAppPay(
        businessCode: String,
        pwd: String,
        mActivity: Activity,
        payAuthType: String?,
        facePhoto: String?
    ) {
        val mService = RetrofitClient.getInstance().create(
            mActivity.applicationContext, WepayApi::class.java
        )
        showLoadingDialog(mActivity)
        // Uses the shared bindCardId, paymentModel and mPayAuthType fields, so they must be set
        // before this runs.
        mService.onAppPayConfirm(
            RequestBean.Transfer(
                Constants.token,
                bindCardId,
                pwd,
                paymentModel,
                AuthTypeConvertUtils.authTypeToNetWork(mPayAuthType),
                facePhoto
            )
        )
            .subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OnAppPayResultConsumer(
                businessCode,
                mActivity), object : ExternalFlowable(mActivity) {
                // A network error is reported to both callbacks. A host that registered both
                // receives two "FAIL" calls for one payment.
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                    dismissAllDialog()
                    val callback = this@WalletPay.walletPayCallback
                    callback?.callback(businessCode, "FAIL", mMsg)
                    val servicePayCallback = mServicePayCallback
                    servicePayCallback?.callback(businessCode, "FAIL", mMsg)
                }
            })
    }

    /**
     * 线上支付
     */
    private fun onlinePay(
        businessCode: String,
        pwd: String,
        mActivity: Activity,
        payAuthType: String?,
        facePhoto: String?
    ) {
        val mService = RetrofitClient.getInstance().create(
            mActivity.applicationContext, WepayApi::class.java
        )
        showLoadingDialog(mActivity)
        // Result handling lives in OnlinePayResultConsumer, which reports through
        // mServicePayCallback. Errors below go to walletPayCallback instead.
        mService.onlinePayConfirm(
            RequestBean.Transfer(
                Constants.token,
                bindCardId,
                pwd,
                paymentModel,
                AuthTypeConvertUtils.authTypeToNetWork(mPayAuthType),
                facePhoto
            )
        )
            .subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OnlinePayResultConsumer(
                businessCode,
                mActivity), object : ExternalFlowable(mActivity) {
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                    dismissAllDialog()
                    val callback = this@WalletPay.walletPayCallback
                    callback?.callback(businessCode, "FAIL", mMsg)
                }
            })
    }

    /**
     * 发送红包
     */
    private fun redEnvelope(
        businessCode: String,
        pwd: String,
        mActivity: Activity,
        payAuthType: String?,
        facePhoto: String?
    ) {
        val mService = RetrofitClient.getInstance().create(
            mActivity.applicationContext, WepayApi::class.java
        )
        showLoadingDialog(mActivity)
        // Uses the same Transfer request as online pay and app pay. Only the endpoint and the
        // result consumer differ.
        mService.redEnvelope(
            RequestBean.Transfer(
                Constants.token,
                bindCardId,
                pwd,
                paymentModel,
                AuthTypeConvertUtils.authTypeToNetWork(mPayAuthType),
                facePhoto
            )
        )
            .subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RedEnvelopeResultConsumer(
                businessCode,
                mActivity), object : ExternalFlowable(mActivity) {
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                    dismissAllDialog()
                    val callback = this@WalletPay.walletPayCallback
                    // This path reports e.message directly rather than mMsg, so the text may be
                    // null.
                    callback?.callback(businessCode, "FAIL", e.message)
                }
            })
    }


}

package com.fenretix.sdk.wepay.interfaces

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.net.IoSchedulers
import app.net.ResultConsumer
import com.fenretix.sdk.wepay.constant.Constants
import com.fenretix.sdk.wepay.net.api.WepayApi
import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.net.bean.Card
import com.fenretix.sdk.wepay.net.bean.RequestBean
import com.fenretix.sdk.wepay.net.client.RetrofitClient
import com.fenretix.sdk.wepay.net.rxjava.ExternalFlowable
import com.fenretix.sdk.wepay.ui.activity.SettingActivity
import com.fenretix.sdk.wepay.utlis.DebugLogUtils
import com.fenretix.sdk.wepay.utlis.ImageUtil
import com.fenretix.sdk.wepay.utlis.LogUtil
import com.sensetime.liveness.silent.SilentLivenessDialog
import com.sensetime.liveness.silent.interfaces.FaceCallBack
import com.sensetime.liveness.silent.interfaces.FaceCallBackFlag
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.math.BigDecimal

/**
 * This is a single shared instance reached through instance. It holds per-flow state such as
 * token, ids and callbacks for every caller, while global settings go into Constants.
 */
class WalletPay private constructor() {
    private lateinit var mActivity: WeakReference<Activity>
    var requestId: String? = null
    var walletId: String? = null
    var merchantId: String? = null
    var source: String? = null
    var token: String? = null
    var start: Long = 0
    var mPosition: Int = 0
    var walletPayCallback: WalletPayCallback? = null
    private var mServicePayCallback: ServicePayCallback? = null
    private var mDialogContentView: View? = null
    private var isOnlySupportBalance = false
    private var cardList: ArrayList<Card>? = null
    private var isSupportCredit = false
    private var feeAmount = 0.0
    private var productInfo = ""
    private var appPayOrderInfo = ""
    private var sourceName: String? = null
    private var validateTokenTimeText: String? = null
    lateinit var paymentModel: String

    /**
     * 银行卡支付，必传参数
     */
    lateinit var payCard: String

    /**
     * 打印log回调
     */
    private var logCallback: LogCallback? = null
    fun setLogCallback(logCallback: LogCallback?) {
        this.logCallback = logCallback
    }

    interface LogCallback {
        fun log(message: String)
    }

    /**
     * Any value other than "qa", "dev" or "uat" selects the same URLs as "pro".
     */
    fun setEnvironment(environment: String) {
        when (environment) {
            "qa" -> {
                Constants.baseUrl = "https://qa-webox-api.wallet.example/"
                Constants.h5Url = "https://qa-merchant.wallet.example/webox/agreement/privacyPolicy.html"
                Constants.serviceAgreementUrl = "https://qa-merchant.wallet.example/webox/agreement/serviceAgreement.html"
            }
            "dev" -> {
                Constants.baseUrl = "https://dev-webox-api.wallet-dev.example/"
                Constants.h5Url = "https://dev-merchant.wallet.example/webox/agreement/privacyPolicy.html"
                Constants.serviceAgreementUrl = "https://dev-merchant.wallet.example/webox/agreement/serviceAgreement.html"
            }
            "uat" -> {
                Constants.baseUrl = "https://uat-webox-api.wallet.example/"
                Constants.h5Url = "https://uat-merchant.wallet.example/webox/agreement/privacyPolicy.html"
                Constants.serviceAgreementUrl = "https://uat-merchant.wallet.example/webox/agreement/serviceAgreement.html"
            }
            "pro" -> {
                Constants.baseUrl = "https://webox.wallet.example/"
                Constants.h5Url = "https://merchant.wallet.example/webox/agreement/privacyPolicy.html"
                Constants.serviceAgreementUrl = "https://merchant.wallet.example/webox/agreement/serviceAgreement.html"
            }
            else -> {
                Constants.baseUrl = "https://webox.wallet.example/"
                Constants.h5Url = "https://merchant.wallet.example/webox/agreement/privacyPolicy.html"
                Constants.serviceAgreementUrl = "https://merchant.wallet.example/webox/agreement/serviceAgreement.html"
            }
        }
    }

    fun setIsRandomKeyboard(isRandomKeyboard: Boolean) {
        Constants.isRandomKeyboard = isRandomKeyboard
    }

    /**
     * This writes only the global Constants flag. The instance field of the same name is set from
     * the server's paymentModel instead.
     */
    fun setOnlySupportBalance(isOnlySupportBalance: Boolean, sourceList: ArrayList<String>) {
        Constants.isOnlySupportBalance = isOnlySupportBalance
        Constants.sourceList = sourceList
    }

    @JvmOverloads
    fun startFaceDialog(activity: Activity, businessCode: String, parent: View? = null) {
        try {
            mDialogContentView = parent
            activity.startActivity(Intent(activity, SilentLivenessDialog::class.java))
            // The handler is assigned right after the face activity starts, through a field on
            // SilentLivenessDialog.FaceActivityCallBack, so each call replaces the previous
            // handler and the latest businessCode and activity receive the result.
            SilentLivenessDialog.FaceActivityCallBack.mFaceCallBack = FaceCallBack { faceCallBackFlag, errorMessage, imagePath ->
                if (faceCallBackFlag == FaceCallBackFlag.SUCCESS) {
                    val facePhoto = ImageUtil.imageToBase64(imagePath)
                    // 人脸信息
                    if (facePhoto != null) {
                        // Each face branch passes an empty second argument, "FACE_SCAN" and the
                        // Base64 photo. A businessCode not listed here drops the photo and nothing
                        // further happens.
                        if (businessCode == "TRANSFER") {
                            transfer(businessCode, "", activity, "FACE_SCAN", facePhoto)
                        } else if (businessCode == "RECHARGE") { //充值
                            deposit(businessCode, "", activity, "FACE_SCAN", facePhoto)
                        } else if (businessCode == "WITHHOLDING") { //提现
                            withdraw(businessCode, "", activity, "FACE_SCAN", facePhoto)
                        } else if (businessCode == "REDPACKET") { //发送红包
                            redEnvelope(businessCode, "", activity, "FACE_SCAN", facePhoto)
                        } else if (businessCode == "ONLINEPAY") { //线上支付
                            onlinePay(businessCode, "", activity, "FACE_SCAN", facePhoto)
                        } else if (businessCode == "APP_PAY") { //APP_PAY
                            onAppPay(businessCode, "", activity, "FACE_SCAN", facePhoto)
                        } else if (businessCode == "VALIDATE_PASSWORD") { //校验密码
                            checkPwd(businessCode, "", activity, "FACE_SCAN", facePhoto)
                        } else if (businessCode == "ACCESS_SAFETY_OPEN_FACE") {
                            openFace(businessCode, activity, facePhoto)
                        }
                    } else {
                        showFaceResultDialog(activity, businessCode, "人脸图片获取失败")
                    }
                } else if (faceCallBackFlag == FaceCallBackFlag.FAIL || faceCallBackFlag == FaceCallBackFlag.INIT_FAIL) {
                    showFaceResultDialog(activity, businessCode, errorMessage)
                } else {
                    // Any flag other than SUCCESS, FAIL or INIT_FAIL slides the stored parent view
                    // back to the centre. Nothing happens when no parent was given.
                    mDialogContentView?.let { enterCenter(it) }
                }
            }
            if (parent != null) {
                // The parent slides left 50 ms after the face activity is launched, and only when
                // a parent is passed.
                parent.postDelayed({ moveToLeft(parent) }, 50)
            }
        } catch (e: Exception) {
            // Any exception while launching is reported as FAIL with a "Permission Fail:" prefix,
            // and the loading dialog is closed.
            walletPayCallback?.callback(source, "FAIL", "Permission Fail:" + e.message)
            DebugLogUtils.e("Permission", e.message.toString())
            hideLoadingDialog()
        }
    }


    /**
     * 校验token并查询用户钱包信息
     */
    fun validateAndQueryInfo(token: String, source: String?, nextBusinessCode: String) {
        val retrofitClient = RetrofitClient.instance
        // mActivity must be set and its activity still alive. Otherwise the lateinit access or the
        // !! throws before any request is sent.
        val clientWrapper = retrofitClient.create(mActivity.get()?.applicationContext!!, WepayApi::class.java)
        showLoadingDialog(mActivity.get()!!)
        val validateTokenStart = System.currentTimeMillis()
        // The request runs on the IO scheduler, and both handlers below run on the main thread, so
        // they may touch dialogs.
        clientWrapper.validateAndQueryInfo(RequestBean.ValidateToken(token)).subscribeOn(IoSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultConsumer<Beans.ValidateAndQueryInfoResult>() {
                    override fun accept(result: Beans.ValidateAndQueryInfoResult) {
                        hideLoadingDialog()
                        // This is the elapsed time in milliseconds. For example, a start at 1000
                        // and a reply at 1350 gives a text ending in "350".
                        validateTokenTimeText = sourceName + "业务的验证token网络请求时间:" + (System.currentTimeMillis() - validateTokenStart)
                        LogUtil.d(validateTokenTimeText)
                        // Constants are shared process-wide, so this result overwrites values left
                        // by earlier flows.
                        Constants.amount = result.amount
                        if (result.onlinePayOrder != null && !TextUtils.isEmpty(result.onlinePayOrder!!.remark)) {
                            productInfo = result.onlinePayOrder!!.remark.toString()
                        }
                        if (result.appPayOrder != null && !TextUtils.isEmpty(result.appPayOrder!!.remark)) {
                            appPayOrderInfo = result.appPayOrder!!.remark.toString()
                        }
                        val hasPassword = result.hasPassword
                        var businessCode = source
                        // isOnlySupportBalance is only ever set to true here, so a later result
                        // with another paymentModel does not clear it.
                        if ("BALANCE" == result.paymentModel) {
                            isOnlySupportBalance = true
                        }
                        // 如果无密码
                        val pwdBusinessCode = if (!hasPassword) "FIRSTSET_PASSWORD" else businessCode
                        if (!TextUtils.isEmpty(nextBusinessCode)) {
                            businessCode = nextBusinessCode
                        }
                        if (result.wallet != null) {
                            Constants.REALNAME = result.wallet!!.nameDesc
                            Constants.idCardNoDesc = result.wallet!!.idCardNoDesc
                            Constants.mobileDesc = result.wallet!!.mobileDesc
                            // A null or empty balance is shown as "0.00".
                            Constants.balance = if (TextUtils.isEmpty(result.wallet!!.balance)) "0.00" else result.wallet!!.balance
                        }
                        val authItems = result.authItems
                        if (authItems != null && authItems.isNotEmpty()) {
                            val map = HashMap<String, String>()
                            // The map only serves as a set for lookups, so duplicate items
                            // collapse.
                            for (item in result.authItems!!) {
                                map[item] = item
                            }
                            // AUTH_USER wins over AUTH_PERSON. AUTH_PERSON next to it only turns
                            // on live detection.
                            if (map.containsKey("AUTH_USER")) { //活体认证逻辑
                                val isLiveDetect = map.containsKey("AUTH_PERSON")
                                goAuth(token, businessCode, pwdBusinessCode, isLiveDetect, hasPassword)
                                return
                            } else if (map.containsKey("AUTH_PERSON")) { //活体检测逻辑
                                goLiveDetect(token, businessCode, pwdBusinessCode, hasPassword)
                                return
                            }
                            // Any non-empty authItems list returns before bindCards, the
                            // withholding fee and availBankCardType are read.
                            passHandle(token, businessCode!!, hasPassword, pwdBusinessCode!!, payAuthType = result.payAuthType, walletSafety = result.walletSafety)
                            return
                        }
                        if (result.bindCards != null && result.bindCards!!.size > 0) {
                            // A null or empty bindCards keeps the earlier cardList.
                            cardList = result.bindCards
                        }
                        if (result.withholdingOrder != null && result.withholdingOrder!!.feeAmount != null) {
                            // When no fee is present, the earlier feeAmount is kept.
                            feeAmount = BigDecimal(result.withholdingOrder!!.feeAmount).toDouble()
                        }
                        // Credit cards are allowed only when availBankCardType is exactly "ALL".
                        isSupportCredit = "ALL" == result.availBankCardType
                        passHandle(token, pwdBusinessCode!!, hasPassword, businessCode!!, payAuthType = result.payAuthType, walletSafety = result.walletSafety)
                    }
                }, object : ExternalFlowable(mActivity.get()!!) {
                    // On error the dialog closes and FAIL with the throwable message goes to both
                    // callbacks. Either callback may be null.
                    override fun accept(throwable: Throwable) {
                        hideLoadingDialog()
                        walletPayCallback?.callback(source, "FAIL", throwable.message)
                        mServicePayCallback?.callback(source, "FAIL", throwable.message)
                    }
                })
    }

    private var mSettingFaceCallback: SettingActivity.SwitchFaceCallBack? = null
    fun setMSettingFaceCallback(mSettingFaceCallback: SettingActivity.SwitchFaceCallBack?) {
        this.mSettingFaceCallback = mSettingFaceCallback
    }

    interface WalletPayCallback {
        fun callback(source: String?, status: String?, errorMessage: String?)
    }

    interface ServicePayCallback {
        fun callback(source: String?, status: String?, errorMessage: String?)
    }

    companion object {
        private var INSTANCE: WalletPay? = null
        @JvmStatic
        val instance: WalletPay
            get() {
                if (INSTANCE == null) {
                    // The instance is created on first access, and later reads return that same
                    // instance.
                    synchronized(WalletPay::class.java) { INSTANCE = WalletPay() }
                }
                return INSTANCE!!
            }
    }
}

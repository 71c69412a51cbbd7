package com.fenretix.sdk.wepay.interfaces

import android.app.Activity
import android.text.TextUtils
import app.net.IoSchedulers
import app.net.ResultConsumer
import com.fenretix.sdk.wepay.constant.ConfigConstants
import com.fenretix.sdk.wepay.constant.Constants
import com.fenretix.sdk.wepay.net.api.WepayApi
import com.fenretix.sdk.wepay.net.bean.AuthTypeName
import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.net.bean.Card
import com.fenretix.sdk.wepay.net.bean.ErrorCode
import com.fenretix.sdk.wepay.net.bean.RequestBean
import com.fenretix.sdk.wepay.net.bean.Status
import com.fenretix.sdk.wepay.net.client.RetrofitClient
import com.fenretix.sdk.wepay.net.rxjava.ExternalFlowable
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog
import com.fenretix.sdk.wepay.ui.view.dialog.LoadingDialog
import com.fenretix.sdk.wepay.utlis.AuthTypeConvertUtils
import com.fenretix.sdk.wepay.utlis.CallBackInvocationHandler
import com.fenretix.sdk.wepay.utlis.DebugLogUtils
import com.fenretix.sdk.wepay.utlis.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy

class WalletPay private constructor() {
    /**
     * Must be assigned before evoke or getAllCardList; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: WeakReference<Activity>

    var mServicePayCallback: ServicePayCallback? = null

    var sourceName: String = ""
    var cardList: ArrayList<Card> = ArrayList()
    var cardListTimeText: String = ""
    var isSupportCredit = false
    //source token walletId merchantId
    var merchantId: String? = null
    var walletId: String? = null
    var token: String? = null
    var source: String? = null
    var requestId: String? = null
    var mDialog: LoadingDialog? = null
    var walletPayCallback: WalletPayCallback? = null
    var start: Long = 0
    /**
     * Set only in evoke; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mCheckPwdAuthType: String
    var bindCardId: String = ""
    var mPayAuthType: String = ""


    /**
     * 创建支付更新通知信息的请求
     * @param businessCode 业务状态码
     * @param pwd          密码设置
     * @param activity 用于弹出dialog的activity
     */
    @JvmOverloads
    private fun withdraw(
        businessCode: String,
        pwd: String?,
        activity: Activity,
        payAuthType: String? = null,
        facePhoto: String? = null
    ) {
        val client =
            RetrofitClient.getInstance().create(activity.applicationContext, WepayApi::class.java)
        showLoadingDialog(activity)
        client.withdraw(
            RequestBean.Withdraw(
                Constants.token,
                bindCardId,
                pwd,
                AuthTypeConvertUtils.authTypeToNetWork(mPayAuthType),
                facePhoto,
            )
        )
            .subscribeOn(IoSchedulers.io())         //被观察者在io线程中进行
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultConsumer<Beans.WithdrawResult> {
                override fun accept(result: Beans.WithdrawResult) {
                    hideLoadingDialog()
                    val dialog = Alert2ChooseDialog()
                    // An outer status of SUCCESS only means the order was accepted; the real
                    // outcome comes from withholdingStatus. CANCEL and any unrecognised value are
                    // reported as FAIL.
                    if ("SUCCESS" == result.status) { //if (提交订单成功) then
                        //ps: 1)错误信息一定要告诉用户！
                        var status = Status.SUCCESS
                        var errMsg = "未知异常"
                        if ("FAIL" == result.withholdingStatus) {
                            status = Status.FAIL
                            // errorMessage beats cause, and cause beats the default. For example,
                            // cause "x" with an empty errorMessage gives "x"; if both are set,
                            // errorMessage is used.
                            errMsg = if (TextUtils.isEmpty(result.cause)) errMsg else result.cause
                            errMsg = if (TextUtils.isEmpty(result.errorMessage)) errMsg else result.errorMessage
                        } else if ("PROCESS" == result.withholdingStatus) {
                            status = Status.PROCESS
                            errMsg = ""
                        } else if ("CANCEL" == result.withholdingStatus) {
                            status = Status.FAIL
                            errMsg = if (TextUtils.isEmpty(result.cause)) errMsg else result.cause
                            errMsg = if (TextUtils.isEmpty(result.errorMessage)) errMsg else result.errorMessage
                        } else if ("SUCCESS" == result.withholdingStatus) {
                            status = Status.SUCCESS
                            errMsg = ""
                        } else {
                            status = Status.FAIL
                            errMsg = if (TextUtils.isEmpty(result.cause)) errMsg else result.cause
                            errMsg = if (TextUtils.isEmpty(result.errorMessage)) errMsg else result.errorMessage
                        }
                        dismissAllDialog()
                        walletPayCallback?.callback(businessCode, status, errMsg)
                    } else {
                        // These two codes go to their own dialogs, and this branch neither
                        // dismisses the dialogs nor calls walletPayCallback.
                        if (ErrorCode.EJ0000302 == result.code) { //如果重试次数超限
                            findPassword(dialog, activity, result.cause, businessCode)
                        } else if (ErrorCode.EJ0000312 == result.code) { //人脸识别没有通过
                            showFaceResultDialog(activity,businessCode,"抱歉，没有认出你来",result.cause)
                        } else {
                            var errMsg = "未知异常"
                            errMsg = if (TextUtils.isEmpty(result.cause)) errMsg else result.cause
                            errMsg = if (TextUtils.isEmpty(result.errorMessage)) errMsg else result.errorMessage
                            dismissAllDialog()
                            walletPayCallback?.callback(businessCode, Status.FAIL, errMsg)
                        }
                    }
                }
            },
                object : ExternalFlowable(activity) {
                    // The base handler runs first, then the dialogs close. e.message may be null,
                    // so the callback can receive a null error message.
                    override fun accept(e: Throwable) {
                        super.accept(e)
                        hideLoadingDialog()
                        dismissAllDialog()
                        walletPayCallback?.callback(businessCode, Status.FAIL, e.message)
                    }
                })
    }

    /**
     * 查询用户的所有银行卡列表
     */
    @JvmOverloads
    fun getAllCardList(
        businessCode: String,
        isShowLoading: Boolean,
        switchPayModelList: Boolean
    ) {
        if (isShowLoading) {
            mActivity?.get()?.let { showLoadingDialog(it) }
        }
        val client =
            RetrofitClient.getInstance().create(mActivity.get()?.applicationContext!!, WepayApi::class.java)
        // This local start hides the property, so the logged time covers only this request, not
        // the time since evoke.
        val start = System.currentTimeMillis()
        client.queryPaymentModelList(RequestBean.AllCardList(Constants.token,AuthTypeConvertUtils.authTypeToNetWork(mPayAuthType)))
            .subscribeOn(IoSchedulers.io())         //被观察者在io线程中进行
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResultConsumer<Beans.BindList> {
                override fun accept(result: Beans.BindList) {
                    hideLoadingDialog()
                    cardListTimeText = sourceName + "业务的查询银行卡列表的网络请求时间:" + (System.currentTimeMillis() - start)
                    LogUtil.d(cardListTimeText)
                    // Both queryStatus and status must be SUCCESS; otherwise only an alert with
                    // the cause is shown.
                    if ("SUCCESS" == result.queryStatus && "SUCCESS" == result.status) {
                        cardList.clear()
                        // A null or empty bindCards leaves cardList as the cleared empty list.
                        // Otherwise the response list itself becomes cardList.
                        if (result.bindCards != null && result.bindCards.size > 0) {
                            cardList=result.bindCards
                        }
                        // An empty balance keeps the previously stored Constants.balance.
                        if (!TextUtils.isEmpty(result.balance)) {
                            Constants.balance = result.balance
                        }
                        // Credit cards count as supported only when the value is exactly "ALL".
                        isSupportCredit = "ALL" == result.availBankCardType

                        // The selection is reset to the first entry before the pay dialog reads
                        // it.
                        setMPosition(0)
                        showPayDialog(businessCode, switchPayModelList)
                    } else {
                        var cause =
                            if (!TextUtils.isEmpty(result.cause)) result.cause else "未知异常"
                        val alert2ChooseDialog = Alert2ChooseDialog()
                        alert2ChooseDialog.showMessage(mActivity.get(), cause, "", "确定")
                    }
                }
            }, object : ExternalFlowable(mActivity.get()!!) {
                // On a network error only the loading dialog is hidden, and walletPayCallback is
                // not called.
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                }
            })
    }

    @JvmOverloads
    fun evoke(
        merchantId: String, walletId: String, token: String,
        source: String, requestId: String, checkPwdAuthType: String,
        servicePayCallback: ServicePayCallback? = null
    ) {
        if (TextUtils.isEmpty(source)) {
            throw ExceptionInInitializerError("钱包初始化失败,检查你设置的参数是否正确")
        }
        // sourceName comes from the code of AuthTypeName.valueOf(source), and an empty code is
        // rejected here.
        if (TextUtils.isEmpty(AuthTypeName.valueOf(source).code)) {
            throw ExceptionInInitializerError("钱包初始化失败,检查你设置的参数是否正确")
        }
        sourceName = AuthTypeName.valueOf(source).code
        if (mActivity == null) {
            throw ExceptionInInitializerError("钱包初始化失败,检查你设置的参数是否正确")
        }
        if (walletPayCallback == null) {
            throw ExceptionInInitializerError("钱包初始化失败,检查你设置的参数是否正确")
        }
        if (TextUtils.isEmpty(merchantId)) {
            throw ExceptionInInitializerError("钱包初始化失败,商户编号不能为空")
        }
        if (TextUtils.isEmpty(walletId)) {
            throw ExceptionInInitializerError("钱包初始化失败,钱包id不能为空")
        }
        // MANUAL_CHECK_CER 业务可以不传 token
        if (TextUtils.isEmpty(token) && source != "MANUAL_CHECK_CER") {
            throw ExceptionInInitializerError("钱包初始化失败,token不能为空")
        }
        if (ConfigConstants.isDebug) {
            // The token is never logged, only "****" or an empty string.
            DebugLogUtils.i("merchantId=" + merchantId + " walletId=" + walletId + " token=" + (if (TextUtils.isEmpty(token)) "" else "****") + " source=" + source)
        }
        mServicePayCallback = servicePayCallback
        mCheckPwdAuthType = checkPwdAuthType
        // Used as the reference point for the elapsed-time logs later in evoke.
        start = System.currentTimeMillis()
        LogUtil.d("调起SDK" + sourceName + "业务的开始时间:" + start)

        mDialog = LoadingDialog(mActivity.get())
        this.merchantId = merchantId
        this.walletId = walletId
        this.token = token
        this.source = source
        this.requestId = requestId

        showLoadingDialog(mActivity.get()!!)
        initWallet(merchantId, walletId, requestId, token)
        getPermission(mActivity.get()!!)
        LogUtil.d("调起SDK" + sourceName + "业务的证书的检查时间:" + (System.currentTimeMillis() - start))
        //InvocationHandler是JDK的动态代理
        val classLoader = WalletPay::class.java.classLoader
        // Only the interfaces the callback's own class declares directly are proxied, so that
        // class must itself implement WalletPayCallback or the cast below throws
        // ClassCastException.
        val cs = walletPayCallback?.javaClass?.interfaces
        // Wraps the caller's callback in a JDK dynamic proxy, so every later walletPayCallback
        // call goes through CallBackInvocationHandler, which holds the original callback and the
        // application context.
        walletPayCallback = Proxy.newProxyInstance(
            classLoader,
            cs,
            CallBackInvocationHandler(
                mActivity?.get()?.applicationContext, walletPayCallback
            )
        ) as WalletPayCallback
    }


    /**
     * 设置按钮和toolbar的颜色值
     *
     * colorValue值必须是如： "#FFFFFFFF"--白色
     *
     * @param buttonColor
     * @param toolBarColor
     */
    @JvmOverloads
    fun setColor(
        buttonColor: String,
        toolBarColor: String,
        buttonTextColor: String = "#FFFFFF",
        toolBarTextColor: String = "#FFFFFF"
    ) {
        // These values are stored globally in Constants, so they apply to every later screen until
        // setColor is called again.
        Constants.buttonColor = buttonColor
        Constants.toolBarTextColor = toolBarTextColor
        Constants.buttonTextColor = buttonTextColor
        Constants.toolBarColor = toolBarColor
    }


    /**
     * 支付结果回调
     */
    interface WalletPayCallback {
        /**
         * @param source     标记业务
         * @param status     提现结果
         * @param errorMessage 具体的错误信息，尽量展示给用户。
         */
        fun callback(
            source: String?,
            status: String?,
            errorMessage: String?
        )
    }

    /**
     * 支付结果回调
     */
    interface ServicePayCallback {
        /**
         * @param source     标记业务
         * @param status     提现结果
         * @param errorMessage 具体的错误信息，尽量展示给用户。
         */
        fun callback(
            source: String?,
            status: String?,
            errorMessage: String?
        )

    }

    /**
     * 保存Log信息的接口
     */
    interface LogCallback {
        fun log(message: String)
    }

    /**
     * 单例类
     */
    companion object {
        /**
         * Creates the shared instance on first call and returns the same object after that.
         */
        fun getInstance(): WalletPay {
            if (INSTANCE == null) {
                synchronized(WalletPay::class.java) {
                    INSTANCE =WalletPay()
                }
            }
            return INSTANCE!!
        }

        private var INSTANCE: WalletPay? = null
    }
}

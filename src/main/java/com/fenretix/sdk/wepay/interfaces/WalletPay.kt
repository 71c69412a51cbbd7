package com.fenretix.sdk.wepay.interfaces

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenretix.crypt.core.java.utils.Base64
import com.fenretix.sdk.wepay.R
import com.fenretix.sdk.wepay.constant.Constants
import com.fenretix.sdk.wepay.net.api.WepayApi
import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.net.bean.Card
import com.fenretix.sdk.wepay.net.bean.RequestBean
import com.fenretix.sdk.wepay.net.client.RetrofitClient
import com.fenretix.sdk.wepay.net.rxjava.ExternalFlowable
import com.fenretix.sdk.wepay.ui.activity.SettingActivity
import com.fenretix.sdk.wepay.ui.adapter.ChooseCardRlAdapter
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog
import com.fenretix.sdk.wepay.ui.view.dialog.LoadingDialog
import com.fenretix.sdk.wepay.utlis.AuthTypeConvertUtils
import com.fenretix.sdk.wepay.utlis.FileUtils
import com.fenretix.sdk.wepay.utlis.getScreenHeight
import com.fenretix.sdk.wepay.utlis.getScreenWidth
import io.reactivex.android.schedulers.AndroidSchedulers
import app.net.sl3
import app.net.th2
import app.net.zr
import java.lang.ref.WeakReference
import java.security.Key
import java.util.ArrayList

class WalletPay private constructor() {

    var token: String? = null
    private lateinit var mActivity: WeakReference<Activity>

    var walletPayCallback: WalletPayCallback? = null
    var mSettingFaceCallback: SettingActivity.SwitchFaceCallBack? = null
    private var mDialog: LoadingDialog? = null
    private var mDialogContentView: View? = null

    private var checkPwdDialog: AlertDialog? = null
    private var mOptionAd: AlertDialog? = null
    private var mOptionAd1: AlertDialog? = null

    var logCallback: LogCallback? = null
    var merchantId: String? = null
    var requestId: String? = null
    var walletId: String? = null

    private var feeAmount: Double = 0.0
    private var isOnlySupportBalance = false
    private var isSupportCredit = false
    private var mPosition = 0
    private var mServicePayCallback: ServicePayCallback? = null
    private var start: Long = 0

    private var productInfo = ""
    private var appPayOrderInfo = ""
    private var mPayAuthType = "FORCE_PAY_PASSWORD"
    private var sourceName = ""
    private var validateTokenTimeText = ""
    private var authSourceTimeText = ""
    private var walletQueryTimeText = ""
    private var cardListTimeText = ""
    private var payDialogTimeText = ""
    private var mCheckPwdAuthType = ""
    private var bindCardId = ""
    private var phoneNumber = ""
    var payCard: String = ""
    private var imageUrl = ""
    private var cardList = ArrayList<Card>()
    var paymentModel: String = "BANK_CARD"


    /**
     * The key is read from storePath only while Constants.key is empty, so within one process the
     * file is read at most once after a successful load.
     */
    private fun autoCer(){
        if (TextUtils.isEmpty(Constants.key)) {
            initFile()
            Constants.key = getPrivateKey(Constants.storePath)
        }
        // This second check covers the case where the file is missing or holds no key; only then
        // is a new certificate requested from the server.
        if (TextUtils.isEmpty(Constants.key)) {
            autoGenerateCert()
        }else{
            walletPayCallback?.callback(source,"SUCCESS","")
        }
    }

    /**
     * Needs a non-null token and a live activity, since the !! calls throw otherwise.
     */
    private fun autoGenerateCert() {
        mActivity.get()?.let { showLoadingDialog(it) }
        RetrofitClient.instance
            .create(mActivity.get()?.applicationContext!!, WepayApi::class.java)
            .generateCertBySecretKey(RequestBean.AutoGenerateCertBySecretKey(token!!))
            .o(th2.a())
            .e(AndroidSchedulers.mainThread())
            .k(object : zr<Beans.GenerateCertResult> {
                override fun accept(result: Beans.GenerateCertResult) {
                    hideLoadingDialog()
                    if (result.status == "SUCCESS") {
                        // The returned pfx is saved to storePath and read back, so a later autoCer
                        // call finds the key locally and skips the request.
                        val encodeFile = sl3.f(result.pfx)
                        FileUtils.saveFile(Constants.storePath, encodeFile)
                        Constants.key = getPrivateKey(Constants.storePath)
                        // If the key is still empty after saving, no callback is sent on this
                        // path.
                        if (!TextUtils.isEmpty(Constants.key)){
                            walletPayCallback?.callback(source,"SUCCESS","")
                        }
                    } else {
                        walletPayCallback?.callback(source,"FAIL",result.cause)
                    }
                }
            }, object : ExternalFlowable(mActivity.get()!!) {
                // Network errors report e.message, which may be null, under the current source.
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                    walletPayCallback?.callback(source,"FAIL", e.message)
                }
            })
    }

    /**
     * 校验支付密码
     */
    private fun checkPwd(businessCode: String, pwd: String, mActivity: Activity, authType: String = "PAY_PASSWORD",
                         facePhoto: String = "") {
        val api = RetrofitClient.instance
            .create(mActivity.applicationContext, WepayApi::class.java)
        showLoadingDialog(mActivity)
        api.validateForMerchant(RequestBean.ValidatePassword(Constants.token, pwd,
            AuthTypeConvertUtils.authTypeToNetWork(mPayAuthType), facePhoto))
            .o(th2.a())
            .e(AndroidSchedulers.mainThread())
            .k({ result ->
                hideLoadingDialog()
                // A successful check stays silent here; only a non-SUCCESS status reports FAIL
                // with result.cause.
                if (result.status != "SUCCESS") {
                    walletPayCallback?.callback(businessCode, "FAIL", result.cause)
                }
            }, object : ExternalFlowable(mActivity) {
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                    // Unlike a FAIL status, a network error also closes every open dialog.
                    dismissAllDialog()
                    walletPayCallback?.callback(businessCode, "FAIL", mMsg)
                }
            })
    }


    /////////////////////////////////////////////////////   选择银行卡   ///////////////////////////////////////
    fun chooseCard(type: TextView, parent: View, iv: ImageView, mOptionAd: AlertDialog,
                   businessCode: String, cPosition: Int = 0) {
        //如果弹窗开启着，则先关闭弹窗

        mOptionAd1?.dismiss()
        //新建弹窗
        mOptionAd1 = AlertDialog.Builder(mActivity.get()!!).create()
        // Any earlier card dialog is dismissed first, so only one exists. show() runs before the
        // window is set up because setContentView after show replaces the default alert layout.
        mOptionAd1?.let {
            it.show()

            // The parent slides out 300 ms after the dialog opens, and the dismiss listener slides
            // it back.
            parent.postDelayed({ moveToLeft(parent) }, 300L)
            val window = it.window
            val attributes = window!!.attributes
            attributes.width = getScreenWidth(type.context)
            // The dialog is two thirds of the screen height, for example 1920 px gives 1280 px.
            attributes.height = getScreenHeight(type.context) * 2 / 3
            window.attributes = attributes
            window.setWindowAnimations(R.style.LeftAnimDialogStyle)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            window.setContentView(R.layout.webox_dialog_choose_card)
            it.setOnDismissListener {
                enterCenter(parent)
            }
            it.setCanceledOnTouchOutside(true)
            val mRecyclerView = window.findViewById<RecyclerView>(R.id.rl)

            mRecyclerView.layoutManager = LinearLayoutManager(mActivity.get()?.applicationContext)
            val adapter = ChooseCardRlAdapter(mActivity.get()?.applicationContext!!, cardList)
            // A tap records mPosition and closes the dialog, which also brings the parent back.
            adapter.setItemClickListener { position ->
                mPosition = position
                adapter.setCurrentPosition(position)
                it.dismiss()
            }
            mRecyclerView.adapter = adapter
            adapter.apply {
                setCurrentPosition(cPosition)
            }
            window.findViewById<View>(R.id.ibtn_close).setOnClickListener { _ ->
                it.dismiss()
            }
            window.findViewById<View>(R.id.add).setOnClickListener {
                // APP_PAY uses request code 121, and every other business code uses 100.
                if (businessCode == "APP_PAY") {
                    toAddCard(businessCode, 121, true)
                } else {
                    toAddCard(businessCode, 100, true)
                }
            }
        }
    }

    private fun cleanCard() {
        bindCardId = ""
        // The list is cleared in place, so an adapter built on cardList sees it empty.
        cardList.clear()
        phoneNumber = ""
        payCard = ""
        imageUrl = ""

    }

    /**
     * 默认 密码认证
     */
    private fun deposit(businessCode: String, pwd: String, activity: Activity) {
        // The default overload uses password auth with an empty face photo.
        deposit(businessCode, pwd, activity, "PAY_PASSWORD", "")
    }



    interface WalletPayCallback {
        fun callback(source: String?, status: String?, errorMessage: String?)
    }

    private fun enterCenter(v: View) {
        val context = v.context
        val screenWidth: Int = getScreenWidth(context)
        //1. 左侧滑入
        val headA = ObjectAnimator.ofPropertyValuesHolder(
            v, PropertyValuesHolder.ofFloat(
                "translationX", -screenWidth.toFloat(), 0f
            ), PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f)
        ).setDuration(200)
        headA.interpolator = LinearInterpolator()
        headA.start()

    }



    interface ServicePayCallback {
        fun callback(source: String?, status: String?, errorMessage: String?)
    }

    interface LogCallback {
        fun log(message: String)
    }

    /**
     * The single instance holds dialogs and views, while the activity itself is held only through
     * a WeakReference.
     */
    @SuppressLint("StaticFieldLeak")
    companion object {

        private var INSTANCE: WalletPay? = null
        /**
         * All callers share one instance, so token, callbacks and card state are global. mActivity
         * must be assigned before any method that reads it.
         */
        fun getInstance(): WalletPay {
            if (INSTANCE == null) {
                synchronized(WalletPay::class.java) {
                    INSTANCE = WalletPay()
                }
            }
            return INSTANCE!!
        }

        const val DELAYED_SHOW_PAY_DIALOG_TIME = 500L
    }

    private fun findPassword(
        alert2ChooseDialog: Alert2ChooseDialog, mActivity: Activity, cause: String, businessCode: String,
    ) {

        // Retry reloads the card list, and the other button opens the forgot-password flow.
        alert2ChooseDialog.showMessage(mActivity, cause, "重试", "忘记密码")
        alert2ChooseDialog.setOnCancleClickListener(object : Alert2ChooseDialog.OnCancelClickListener {
            override fun cancel(showContentMsg: String) {
                getAllCardList(businessCode)
            }
        })
        alert2ChooseDialog.setOnConfirmClickListener(object : Alert2ChooseDialog.OnConfirmClickListener {
            override fun confirm(showContentMsg: String) {
                toFindPassword(businessCode)
            }
        })
    }

    var source: String? = null
    /**
     * Returns the key's encoded bytes as a Base64 string.
     */
    private fun getKeyString(key: Key): String {
        val keyBytes = key.encoded
        val keyBase64Bytes = Base64.encodeBase64(keyBytes)
        return String(keyBase64Bytes)
    }

}

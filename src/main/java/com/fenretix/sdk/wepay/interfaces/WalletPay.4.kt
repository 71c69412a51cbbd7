package com.fenretix.sdk.wepay.interfaces

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.fenretix.sdk.wepay.constant.ConfigConstants
import com.fenretix.sdk.wepay.constant.Constants
import com.fenretix.sdk.wepay.net.api.WepayApi
import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.net.bean.RequestBean
import com.fenretix.sdk.wepay.net.client.RetrofitClient
import com.fenretix.sdk.wepay.net.rxjava.ExternalFlowable
import com.fenretix.sdk.wepay.ui.activity.CertificateActivity
import com.fenretix.sdk.wepay.ui.activity.SettingActivity
import com.fenretix.sdk.wepay.ui.base.BaseActivity
import com.fenretix.sdk.wepay.ui.view.dialog.LoadingDialog
import com.fenretix.sdk.wepay.utlis.DebugLogUtils
import com.fenretix.sdk.wepay.utlis.LogUtil
import com.fenretix.sdk.wepay.utlis.SHA256Utils
import com.fenretix.sdk.wepay.utlis.SystemUtils
import com.fenretix.sdk.wepay.utlis.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads
import app.net.IoSchedulers
import app.net.Permissions
import app.net.ResultConsumer

// This excerpt shows one section of the WalletPay class: permission checks, certificate
// handling, face-switch controls, dialog and activity cleanup, and the accessors they use.
// It relies on these members declared in the other sections:
//   private fun getPrivateKey(filePath: String): String
//   fun hideLoadingDialog()
//   private fun initFile()
//   private fun initRetrofitClient()
//   private fun initWallet(merchantId: String, walletId: String, requestId: String, token: String)
//   private fun showLoadingDialog(activity: Activity)
//   fun startFaceDialog(activity: Activity, businessCode: String, parent: View?)
class WalletPay private constructor() {

    private var mDialog: LoadingDialog? = null
    private var mDialogContentView: View? = null
    var mPosition: Int = 0

    private var checkPwdDialog: AlertDialog? = null

    private var mOptionAd: AlertDialog? = null
    private var mOptionAd1: AlertDialog? = null
    var logCallback: LogCallback? = null;

    //---------- 时间计算--------------
    var start: Long = 0
    private var validateTokenTimeText: String? = ""
    private var authSourceTimeText: String? = ""
    private var walletQueryTimeText: String? = ""
    private var cardListTimeText: String? = ""
    private var payDialogTimeText: String? = ""

    var payCard: String = ""
    var paymentModel: String = ""

    companion object {

        private var INSTANCE: WalletPay? = null

        val instance: WalletPay
            get() {
                INSTANCE = if (INSTANCE == null) {
                    synchronized(WalletPay::class.java) {
                        WalletPay()
                    }
                } else {
                    INSTANCE
                }
                return INSTANCE ?: throw NullPointerException()
            }
    }

    fun checkCertificate(
        merchantId: String,
        walletId: String,
        requestId: String,
        token: String
    ) {
        initWallet(merchantId, walletId, requestId, token)
        if (TextUtils.isEmpty(Constants.key)) {
            initFile()
            Constants.key = getPrivateKey(Constants.storePath)
        }
        if (TextUtils.isEmpty(Constants.key)) {
            hideLoadingDialog()
            mActivity.get()?.startActivity(
                Intent(mActivity.get()?.applicationContext, CertificateActivity::class.java)
                    .putExtra("toolBarTitle", "安装数字证书")
                    .putExtra("currentBusinessCode", "VERIFY_CERT")
                    .putExtra("businessCode", "VERIFY_CERT")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } else {
            walletPayCallback?.callback(
                "VERIFY_CERT",
                "SUCCESS",
                ""
            )
        }
    }

    fun checkStoragePermission(mActivity: Activity, result: (Boolean) -> Any) {
        Permissions.with(mActivity).permissions(
            arrayOf(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            )
        ).onGranted {
            try {
                result(true)
            } catch (e: Exception) {
                walletPayCallback?.callback(
                    source,
                    "FAIL",
                    "Permission Fail:" + e.message
                )
                DebugLogUtils.e("Permission", e.message.toString())
                hideLoadingDialog()
            }
        }.onDenied {
            result(false)
            Toast.makeText(
                mActivity.applicationContext,
                "存储权限被禁止，被禁止的功能将无法使用，请去设置中打开该权限",
                Toast.LENGTH_SHORT
            )
                .show()
            hideLoadingDialog()
            if (Permissions.hasPermissions(
                    mActivity.applicationContext,
                    arrayListOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                )
            ) {
                Permissions.appSettings(mActivity.applicationContext).execute();
            }
        }.start()
    }

    fun closeFace(mActivity: Activity) {
        RetrofitClient.instance.create(mActivity.applicationContext, WepayApi::class.java)
            .let { wepayApi ->
                mActivity.let { activity1 ->
                    if (activity1 is BaseActivity){
                        (activity1 as BaseActivity).showLoadingDialog()
                    }else{
                        showLoadingDialog(activity1)
                    }
                }
                wepayApi.faceScanConfigClose(RequestBean.IsEncryption())
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultConsumer<Beans.FaceSwitchResultInfo> {
                        override fun accept(t: Beans.FaceSwitchResultInfo) {
                            if (mActivity is BaseActivity){
                                (mActivity as BaseActivity).hideLoadingDialog()
                            }else{
                                hideLoadingDialog()
                            }
                            when (t.status) {
                                "SUCCESS" -> {
                                    ToastUtil.showToast(mActivity.applicationContext, "关闭成功")
                                    mSettingFaceCallback?.onCloseResult(true)
                                }
                                else -> {
                                    mSettingFaceCallback?.onCloseResult(false)
                                }
                            }
                        }
                    }, object : ExternalFlowable(mActivity) {
                        override fun accept(e: Throwable) {
                            super.accept(e)
                            this@WalletPay.hideLoadingDialog()
                            mSettingFaceCallback?.onCloseResult(false)
                        }
                    })
        }
    }

    fun deleteCer(context: Context, merchantId: String, walletId: String): Boolean {
        val dir: File
        dir =
            File(
                Environment.getExternalStorageDirectory().path + "/"
                        + SHA256Utils.getSHA256StrJava("pay_sdk")
                        + SHA256Utils.getSHA256StrJava("wallet_" + walletId + "_sdk")
            )

        dir.mkdirs()
        val file = File(
            dir.absolutePath,
            SHA256Utils.getSHA256StrJava("5upay_" + SystemUtils.getAndroidId(context) + "sdk")
        )
        file.delete()
        return if (!file.exists()) {
            Constants.key = ""
            Constants.publicKey = ""
            true
        } else {
            false
        }
    }

    fun destroy() {
        try {
            mActivity.let { activityWeakReference ->
                activityWeakReference.get().let { activity ->
                    activity
                        ?.let {
                            //判断当前活动页面是否为空
                            if (!activity.isDestroyed) {
                                if (mDialog != null && mDialog?.isShowing == true) {
                                    mDialog?.dismiss()
                                }
                            }
                        }
                }
            }
            INSTANCE = null
            Constants.key = ""
            Constants.publicKey = ""
        } catch (e: Exception) {
            LogUtil.i("destroy fail:" + e.message)
        }
    }

    fun dismissAllDialog() {
        if (mOptionAd != null && mOptionAd?.isShowing == true) {
            mOptionAd?.dismiss()
        }

        if (mOptionAd1 != null && mOptionAd1?.isShowing == true) {
            mOptionAd1?.dismiss()
        }

        if (checkPwdDialog != null && checkPwdDialog?.isShowing == true) {
            checkPwdDialog?.dismiss()
        }
        mOptionAd = null
        mOptionAd1 = null
        checkPwdDialog = null
        mDialogContentView = null
    }

    @JvmOverloads
    fun evoke(
        merchantId: String,
        walletId: String,
        requestId: String,
        token: String,
        ephemeralPublicKey: String? = null,
        text: String? = null,
        payCallback: ServicePayCallback? = null
    ) {
        mActivity.get()?.let { activity ->
            if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(walletId)) {
                hideLoadingDialog()
                walletPayCallback?.callback(source, "FAIL", "参数异常")
                return
            }
            if (!evokeVerification(activity)) {

                return
            }
            start = System.currentTimeMillis()
            showLoadingDialog(activity)
            initRetrofitClient()

            try {
                checkStoragePermission(activity){
                    if (it){
                        checkCertificate(merchantId, walletId, requestId, token)
                        PayCardRepository(activity, this.start, payCallback)
                            .requestValidateToken(
                                merchantId, walletId, requestId, token,
                                ephemeralPublicKey = ephemeralPublicKey,
                                password = text
                            )
                    }
                    Unit
                }
            } catch (e: Exception) {
                walletPayCallback?.callback(
                    source,
                    "FAIL",
                    "Permission Fail:" + e.message
                )
                DebugLogUtils.e("Permission", e.message.toString())
                hideLoadingDialog()
            }

        }
    }

    /**
     * 删除证书
     */
    fun expiredAutomaticDeletionCer() {
        dismissAllDialog()
        val mActivity = mActivity.get() ?: return
        if (!TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(walletId)) {
            println("删除证书")
            if (deleteCer(mActivity.applicationContext, merchantId!!, walletId!!)) {
                //打开证书界面
                mActivity.startActivity(
                    Intent(mActivity.applicationContext, CertificateActivity::class.java)
                        .putExtra("toolBarTitle", "安装数字证书")
                        .putExtra("tokenId", token)
                        .putExtra("currentBusinessCode", "VERIFY_CERT")
                        .putExtra("businessCode", source)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }

    @JvmOverloads
    fun getAllCardList(merchantId: String, hasCards: Boolean = false, flag: Boolean = false) {
        mActivity.get()?.let { activity ->
            PayCardRepository(activity, start, null).getAllCardList(merchantId, hasCards, flag)
        }
    }

    fun getEvokeTime(): String {
        val text = StringBuilder()
        text.append("${validateTokenTimeText}\n")
        text.append("${authSourceTimeText}\n")
        text.append("${walletQueryTimeText}\n")
        text.append("${cardListTimeText}\n")
        text.append(payDialogTimeText)
        return text.toString()
    }

    fun getFacePermission(mActivity: Activity, businessCode: String, parent: View?) {
            Permissions.with(mActivity).permissions(
                arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
                )
            ).onGranted {
                try {
                    mActivity.let {
                        startFaceDialog(it, businessCode, parent)
                    }
                } catch (e: Exception) {
                    walletPayCallback?.callback(
                        source,
                        "FAIL",
                        "Permission Fail:" + e.message
                    )
                    DebugLogUtils.e("Permission", e.message.toString())
                    hideLoadingDialog()
                }
            }.onDenied {
                Toast.makeText(
                    mActivity.applicationContext,
                    "摄像头权限被禁止，被禁止的功能将无法使用，请去设置中打开该权限",
                    Toast.LENGTH_SHORT
                )
                    .show()
                hideLoadingDialog()
                if (Permissions.hasPermissions(
                        mActivity.applicationContext,
                        arrayListOf(
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"
                        )
                    )
                ) {
                    Permissions.appSettings(mActivity.applicationContext).execute();
                }
            }.start()
    }

    /**
     * 检查证书权限
     */
    @JvmOverloads
    fun getPermissionCheckCer(
        activity: Activity,
        merchantId: String,
        walletId: String,
        requestId: String? = null
    ) {
        checkStoragePermission(activity) {
            if (it){
                checkCertificate(merchantId, walletId, requestId ?: "", "")
            }
            Unit
        }
    }

    fun getSdkVersion(): String {
        return "1.1.0"
    }

    private lateinit var mActivity: WeakReference<Activity>

    fun init(activity: Activity) {
        mActivity = WeakReference(activity)
        initRetrofitClient()
    }

    fun releaseActivity() {
        try {
            mActivity.let { activityWeakReference ->
                activityWeakReference.get().let { activity ->
                    activity
                        ?.let {
                            //判断当前活动页面是否为空
                            if (!activity.isDestroyed) {
                                if (mDialog != null && mDialog?.isShowing == true) {
                                    mDialog?.dismiss()
                                }
                            }
                        }
                }
                activityWeakReference.clear()
            }
        } catch (e: Exception) {
            LogUtil.i("releaseActivity fail:" + e.message)
        }

    }

    fun setBiopsy(biopsy: Int) {
        Constants.biopsy = biopsy
    }
    @JvmOverloads
    fun setColor(
        blue: String? = null,
        gray: String? = null,
        red: String? = null,
        green: String? = null
    ) {
        Constants.mainColor = ColorUIInit.init(
            ColorUIInit.ColorDto(
                blue,
                gray,
                red,
                green
            )
        )
    }

    var merchantId: String? = null
    var walletId: String? = null
    var requestId: String? = null
    var source: String? = null
    var token: String? = null
    var mSettingFaceCallback: SettingActivity.SwitchFaceCallBack? = null
    fun setDebug(isDebug: Boolean) {
        ConfigConstants.isDebug = isDebug
    }

    interface LogCallback {
        fun log(message: String)
    }

    fun interface WalletPayCallback {
        fun callback(source: String?, status: String?, errorMessage: String?)
    }

    var walletPayCallback: WalletPayCallback? = null

}

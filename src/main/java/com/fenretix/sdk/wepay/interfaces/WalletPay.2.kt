package com.fenretix.sdk.wepay.interfaces

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import com.fenretix.crypt.core.java.utils.Md5Util
import com.fenretix.sdk.wepay.constant.Constants
import com.fenretix.sdk.wepay.net.api.WepayApi
import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.net.bean.Card
import com.fenretix.sdk.wepay.net.bean.RequestBean
import com.fenretix.sdk.wepay.net.client.RetrofitClient
import com.fenretix.sdk.wepay.net.rxjava.ExternalFlowable
import com.fenretix.sdk.wepay.ui.activity.AuthenticationActivity
import com.fenretix.sdk.wepay.ui.activity.CertificateActivity
import com.fenretix.sdk.wepay.ui.activity.FaceActivity
import com.fenretix.sdk.wepay.ui.activity.HtcjActivity
import com.fenretix.sdk.wepay.ui.activity.SettingActivity
import com.fenretix.sdk.wepay.ui.base.BaseActivity
import com.fenretix.sdk.wepay.ui.view.dialog.LoadingDialog
import com.fenretix.sdk.wepay.utlis.DebugLogUtils
import com.fenretix.sdk.wepay.utlis.LogUtil
import com.fenretix.sdk.wepay.utlis.SHA256Utils
import com.fenretix.sdk.wepay.utlis.SystemUtils
import com.fenretix.sdk.wepay.utlis.ToastUtil
import com.fenretix.sdk.wepay.utlis.getScreenWidth
import io.reactivex.android.schedulers.AndroidSchedulers
import app.net.IoSchedulers
import app.net.PermissionAction
import app.net.PermissionUtils
import app.net.ResultConsumer
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.security.KeyStore
import java.security.PrivateKey
import java.util.Locale

class WalletPay {

    lateinit var payCard: String
    private lateinit var bindCardId: String

    interface WalletPayCallback {
        fun callback(source: String?, status: String?, errorMessage: String?)
    }

    private var isSupportCredit = false
    private var isOnlySupportBalance = false
    private var token: String? = null

    var walletPayCallback: WalletPayCallback? = null
    private lateinit var mActivity: WeakReference<Activity>
    var mSettingFaceCallback: SettingActivity.SwitchFaceCallBack? = null

    private lateinit var sourceName: String
    private var feeAmount = 0.0
    private var start: Long = 0

    // 商品信息
    private var productInfo = ""
    var source: String? = null
    private lateinit var cardList: ArrayList<Card>

    private var mDialog: LoadingDialog? = null

    companion object {
        private var INSTANCE: WalletPay? = null

        fun getInstance(): WalletPay {
            if (null == INSTANCE) {
                synchronized(WalletPay::class.java) {
                    INSTANCE = WalletPay()
                }
            }
            return INSTANCE!!
        }
    }

    private fun getPrivateKey(filePath: String): String {
        var privateKey = ""
        try {
            val input = FileInputStream(filePath)
            val ks = KeyStore.getInstance("PKCS12")
            val cs = Md5Util.getMD5("5upay-webox-wallet_" + SystemUtils.getAndroidId(mActivity.get()?.applicationContext ?: throw NullPointerException())).toCharArray()
            ks.load(input, cs)
            input.close()
            val enumas = ks.aliases()
            var keyAlias = ""
            if (enumas.hasMoreElements())// we are reading just one certificate.
            {
                keyAlias = enumas.nextElement()
            }
            val prikey = ks.getKey(keyAlias, cs)
            privateKey = getKeyString(prikey as PrivateKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return privateKey
    }
    private fun getPermission(mActivity : Activity){
        PermissionUtils.with(mActivity)
                .permissions(
                        arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                )
                .onGranted(object : PermissionAction {//同意授权
                    override fun onAction(permissions: MutableList<String>?) {
                        try {
                            when (source) {
                                "AUTO_CHECK_CER" ->
                                    autoCer()
                                else -> {
                                    initKey()
                                }
                            }
                        } catch (e: Exception) {
                            walletPayCallback?.callback(source, "FAIL", "Permission Fail:" + e.message)
                            DebugLogUtils.e("Permission", e.message.toString())
                            hideLoadingDialog()
                        }
                    }
                })
                .onDenied(object : PermissionAction {//拒绝授权
                    override fun onAction(permissions: MutableList<String>?) {
                        Toast.makeText(mActivity.applicationContext, "存储权限被禁止，被禁止的功能将无法使用，请去设置中打开该权限",
                                Toast.LENGTH_SHORT).show()
                        hideLoadingDialog()

                        if (PermissionUtils.hasPermissions(mActivity.applicationContext, arrayListOf(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ))) {
                            //进入应用设置界面
                            PermissionUtils.openSettings(mActivity.applicationContext).execute()
                        }
                    }
                }).start()
    }

    private fun goAuth(token: String, code: String, businessCode: String, isLiveDetect: Boolean, isPassword: Boolean) {
        mActivity.get()?.startActivity(Intent(mActivity.get()?.applicationContext, AuthenticationActivity::class.java)
                .putExtra("tokenId", token)
                .putExtra("toolBarTitle", "身份认证")
                .putExtra("businessCode", code)
                .putExtra("currentBusinessCode", businessCode)
                .putExtra("isPassword", isPassword)
                .putExtra("isLiveDetect", isLiveDetect)
        )
    }

    private fun goLiveDetect(token: String, code: String, businessCode: String, isPassword: Boolean) {
        val goActivity: Class<*>
        if (Constants.biopsy == 0) {
            goActivity = FaceActivity::class.java
        } else {
            goActivity = HtcjActivity::class.java
        }
        mActivity.get()?.startActivity(Intent(mActivity.get()?.applicationContext, goActivity)
                .putExtra("tokenId", token)
                .putExtra("toolBarTitle", "活体认证")
                .putExtra("businessCode", code)
                .putExtra("currentBusinessCode", businessCode)
                .putExtra("isPassword", isPassword)
        )
    }

    internal fun hideLoadingDialog() {
        if (mActivity == null) {
            return
        }
        if (mActivity.get()!!.isDestroyed) {
            return
        }
        if (mDialog?.isShowing == true) {
            mDialog?.dismiss()
        }
    }

    private fun initFile() {

        val folderPath = Environment.getExternalStorageDirectory().path + "/" + SHA256Utils.getSHA256StrJava("pay_sdk") +
                SHA256Utils.getSHA256StrJava("wallet_" + Constants.walletId + "_sdk")
        val filePath = SHA256Utils.getSHA256StrJava("5upay_" + Constants.deviceNo + "sdk")
        val file = File(folderPath, filePath)
        var parPath = File(folderPath)
        if (!file.exists()) {
            if (!parPath.exists()) {
                parPath.mkdirs()
            }
            file.createNewFile()
        }
        Constants.storePath = file.absolutePath
    }

    private fun initKey() {
        if (android.text.TextUtils.isEmpty(Constants.key)) {
            initFile()
            Constants.key = getPrivateKey(Constants.storePath!!)
        }
        if (android.text.TextUtils.isEmpty(Constants.key)) {
            hideLoadingDialog()
            val activity = mActivity.get()
            if (activity != null) {
                val intent = Intent(mActivity.get()?.applicationContext, CertificateActivity::class.java)
                        .putExtra("toolBarTitle", "安装数字证书")
                        .putExtra("tokenId", token)
                intent
                        .putExtra("currentBusinessCode", "VERIFY_CERT")
                        .putExtra("businessCode", source)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }

        } else {
            if (source == "MANUAL_CHECK_CER") {
                hideLoadingDialog()
                walletPayCallback?.callback(source, "SUCCESS", "")

            } else {
                LogUtil.d("调起SDK" + sourceName + "业务的证书的检查时间:" + (System.currentTimeMillis() - start))
                validateAndQueryInfo(token!!, source)
            }
        }
    }

    private fun initRetrofitClient() {
        RetrofitClient.setAPI_VERSION("1.0")
        RetrofitClient.setAPPNAME("Loan")
        val requestInfoBean = com.fenretix.sdk.wepay.net.bean.RequestInfoBean()
        requestInfoBean.setAPI_VERSION("1.0")
        val accept = String.format("application/vnd.fenretix.-v%s+json", "1.0")
        requestInfoBean.setACCEPT(accept)
        requestInfoBean.setHOLDER_CODE("CF")
        requestInfoBean.setDEBUG(false)
        requestInfoBean.setDEFUALT_TIMEOUT(60)
        requestInfoBean.setWRITE_TIMEOUT(60)
        requestInfoBean.setREAD_TIMEOUT(60)
        requestInfoBean.setBASE_URL(Constants.baseUrl)
        requestInfoBean.setFLAVOR("dev")
        val language = Locale.getDefault().language
        requestInfoBean.setACCEPT_LANGUAGE(language)
        requestInfoBean.setContext(mActivity.get())
        RetrofitClient.setRequestInfoBean(requestInfoBean)
    }

    /**
     * 初始化常量
     */
    private fun initWallet(merchantId: String, walletId: String, requestId: String, token: String) {
        Constants.merchantId = merchantId
        Constants.walletId = walletId
        Constants.deviceNo = SystemUtils.getAndroidId(mActivity.get()?.applicationContext ?: throw NullPointerException())
        Constants.requestId = requestId
        Constants.token = token
        Constants.balance = ""
        Constants.amount = ""
        Constants.REALNAME = ""
        Constants.mobileDesc = ""
        Constants.idCardNoDesc = ""
        feeAmount = 0.0
        isOnlySupportBalance = false
        isSupportCredit = false
        bindCardId = ""
        payCard = ""
        productInfo = ""
        cardList.clear()
    }

    private fun moveToLeft(v: View) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("translationX", -getScreenWidth(v.context).toFloat()),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f)).setDuration(200)
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    private fun openFace(businessCode: String, mActivity: Activity, facePhoto: String) {
        val wepayApi = RetrofitClient.getInstance().create(mActivity.applicationContext, WepayApi::class.java)
        if (mActivity is BaseActivity) {
            mActivity.showLoadingDialog()
        } else {
            showLoadingDialog(mActivity)
        }
        wepayApi.faceScanConfigOpen(RequestBean.FaceSwitch(facePhoto))
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultConsumer<Beans.FaceSwitchResultInfo> {
                    override fun accept(resultInfo: Beans.FaceSwitchResultInfo) {
                        if (mActivity is BaseActivity) {
                            mActivity.hideLoadingDialog()
                        } else {
                            hideLoadingDialog()
                        }

                        val ok = resultInfo.status == "SUCCESS"
                        if (ok) {
                            ToastUtil.showToast(mActivity.applicationContext, "开启成功")
                        } else {
                            val errorCode = resultInfo.code
                            if ("EJ0000410" == errorCode) {
                                showFaceResultDialog(mActivity, businessCode, "抱歉，没有认出你来", resultInfo.cause)
                                return
                            }
                        }
                        mSettingFaceCallback?.onOpenResult(ok)

                    }
                },
                        // 请求错误
                        object : ExternalFlowable(mActivity) {
                            override fun accept(e: Throwable) {
                                super.accept(e)
                                hideLoadingDialog()
                                mSettingFaceCallback?.onOpenResult(false)
                            }
                        })
    }
}

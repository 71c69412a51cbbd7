/*
 * Runs a wallet SDK's client-side flows from one shared WalletPay object: finding or downloading
 * the signing certificate, validating the token, showing the cashier and password dialogs, running
 * face checks and sending the payment requests. A host calls init, then evoke. evoke asks for
 * storage permission; autoCer or initKey then loads the private key, and validateAndQueryInfo
 * fetches wallet, card and auth data. passHandle routes that result to an activity or to
 * showPayDialog, whose keyboard or face path calls deposit, withdraw, transfer, redEnvelope,
 * onlinePay or onAppPay. Each of those reports through walletPayCallback. The dialogs write fields
 * such as bindCardId, paymentModel, mPayAuthType and cardList, the requests read them, and
 * Constants holds the global key, token and amounts.
 */
package com.fenretix.sdk.wepay.interfaces

import android.Manifest
import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.IoSchedulers
import app.net.PermissionAction
import app.net.Permissions
import app.net.ResultConsumer
import app.net.StringDecoder
import com.fenretix.crypt.core.java.utils.Base64
import com.fenretix.crypt.core.java.utils.Md5Util
import com.fenretix.sdk.wepay.R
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
import com.fenretix.sdk.wepay.other.picasso.Picasso
import com.fenretix.sdk.wepay.ui.activity.AuthenticationActivity
import com.fenretix.sdk.wepay.ui.activity.BankCardActivity
import com.fenretix.sdk.wepay.ui.activity.CertificateActivity
import com.fenretix.sdk.wepay.ui.activity.CheckPwdActivity
import com.fenretix.sdk.wepay.ui.activity.FaceActivity
import com.fenretix.sdk.wepay.ui.activity.FindPasswordActivity
import com.fenretix.sdk.wepay.ui.activity.HtcjActivity
import com.fenretix.sdk.wepay.ui.activity.SetPwdActivity
import com.fenretix.sdk.wepay.ui.activity.SettingActivity
import com.fenretix.sdk.wepay.ui.adapter.ChooseCardRlAdapter
import com.fenretix.sdk.wepay.ui.base.BaseActivity
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog
import com.fenretix.sdk.wepay.ui.view.dialog.LoadingDialog
import com.fenretix.sdk.wepay.ui.view.keyboard.KeyboardView
import com.fenretix.sdk.wepay.ui.view.keyboard.PasswordEditText
import com.fenretix.sdk.wepay.utlis.AuthTypeConvertUtils
import com.fenretix.sdk.wepay.utlis.CallBackInvocationHandler
import com.fenretix.sdk.wepay.utlis.DebugLogUtils
import com.fenretix.sdk.wepay.utlis.FileUtils
import com.fenretix.sdk.wepay.utlis.ImageUtil
import com.fenretix.sdk.wepay.utlis.LogUtil
import com.fenretix.sdk.wepay.utlis.SHA256Utils
import com.fenretix.sdk.wepay.utlis.SystemUtils
import com.fenretix.sdk.wepay.utlis.ToastUtil
import com.fenretix.sdk.wepay.utlis.getScreenHeight
import com.fenretix.sdk.wepay.utlis.getScreenWidth
import com.sensetime.liveness.silent.SilentLivenessDialog
import com.sensetime.liveness.silent.interfaces.FaceCallBack
import com.sensetime.liveness.silent.interfaces.FaceCallBackFlag
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.security.Key
import java.security.KeyStore
import java.security.PrivateKey
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.JvmOverloads

/**
 * The constructor is private, so instances come only from the companion's getInstance. Every
 * caller therefore shares the same token, callbacks, dialogs and card state.
 */
class WalletPay private constructor() {

    /**
     * evoke stores this token and passes it to the certificate, auth, live-detect and validation
     * steps. The payment requests send Constants.token instead, which initWallet sets to the same
     * value.
     */
    var token: String? = null
    /**
     * Must be assigned (init) before any method that reads it. Held weakly, so get() may return
     * null once the activity is gone.
     */
    lateinit var mActivity: WeakReference<Activity>

    /**
     * The host sets this before evoke, and evoke throws if it is still null. evoke then replaces
     * it with a dynamic proxy around the host's object. Every business outcome goes through it:
     * SUCCESS, FAIL, PROCESS or CLOSE.
     */
    var walletPayCallback: WalletPayCallback? = null
    var mSettingFaceCallback: SettingActivity.SwitchFaceCallBack? = null
    /**
     * One loading dialog shared by all requests. evoke builds a fresh one for the current
     * activity. Otherwise showLoadingDialog creates it once and reuses it, and no shown code sets
     * it back to null.
     */
    var mDialog: LoadingDialog? = null
    /**
     * Holds the pay dialog's content view passed to startFaceDialog. The face callback and the
     * face result dialog use it to slide that content back with enterCenter. dismissAllDialog
     * clears it.
     */
    private var mDialogContentView: View? = null

    /**
     * The three dialogs are kept in fields so that showPayDialog, chooseCard and dismissAllDialog
     * can close an earlier one before opening a new one, or after a result.
     */
    private var checkPwdDialog: AlertDialog? = null
    private var payDialog: AlertDialog? = null
    private var chooseCardDialog: AlertDialog? = null

    var logCallback: LogCallback? = null
    //source token walletId merchantId
    var merchantId: String? = null
    /**
     * evoke copies merchantId, requestId, walletId and source in here. source selects the
     * permission path in getPermission and is echoed in callbacks. expiredAutomaticDeletionCer
     * runs only when merchantId and walletId are non-empty.
     */
    var requestId: String? = null
    var walletId: String? = null
    var source: String? = null

    /**
     * The withdrawal fee in cents, read from the validated order. showPayDialog shows the fee row
     * only for WITHHOLDING with a fee above zero, so a value of 250 shows as "¥  2.50". initWallet
     * resets it to 0.0.
     */
    private var feeAmount: Double = 0.0
    /**
     * Set true when the validation response says the payment model is BALANCE. showPayDialog then
     * hides the card chooser and returns before wiring it. Only initWallet sets it back to false.
     */
    private var isOnlySupportBalance = false
    /**
     * True when the server's availBankCardType is "ALL". showPayDialog forces it false for
     * RECHARGE, WITHHOLDING, TRANSFER and REDPACKET. toAddCard passes it to the bind-card screen
     * unless the request code is 121.
     */
    var isSupportCredit = false
    /**
     * The row that chooseCard marks as current when the chooser opens. getAllCardList resets it to
     * 0 before every pay dialog it opens.
     */
    var mPosition: Int = 0
    var mServicePayCallback: ServicePayCallback? = null
    //---------- 时间计算--------------
    var start: Long = 0

    // 商品信息
    private var productInfo = ""
    /**
     * The APP_PAY order remark from validation, used as the pay dialog title. When it is empty, a
     * fixed service-payment title is used instead.
     */
    private var appPayOrderInfo = ""
    /**
     * The current verification mode: PAY_PASSWORD, FACE_SCAN, FORCE_FACE_SCAN or
     * FORCE_PAY_PASSWORD. passHandle sets it from the server, and the dialog switch buttons flip
     * it. Every payment and card-list request converts it with AuthTypeConvertUtils.
     */
    var mPayAuthType: String? = "FORCE_PAY_PASSWORD"
    /**
     * The display code of the current business, taken from AuthTypeName in evoke. It only appears
     * in the timing log texts.
     */
    var sourceName: String = ""
    /**
     * validateTokenTimeText, authSourceTimeText, walletQueryTimeText, cardListTimeText and
     * payDialogTimeText are timing lines joined by getEvokeTime. Each one is filled only when its
     * step completes, so a step that never ran leaves an empty line.
     */
    private var validateTokenTimeText = ""
    private var authSourceTimeText = ""
    private var walletQueryTimeText = ""
    var cardListTimeText: String = ""
    private var payDialogTimeText = ""
    /**
     * Set only in evoke.
     */
    var mCheckPwdAuthType: String = ""
    /**
     * The id of the bound card to charge. It is empty when paying from balance or when no card is
     * selected. showPayDialog clears it and then sets it from the preselected card.
     */
    var bindCardId: String? = ""
    private var phoneNumber = ""
    /**
     * 银行卡支付，必传参数
     */
    var payCard: String = ""
    /**
     * The logo address of the selected card. When it is empty, showPayDialog shows the built-in
     * card icon instead of loading an image with Picasso.
     */
    private var imageUrl: String? = ""
    /**
     * Cards from validation or from getAllCardList. getAllCardList empties the old list object,
     * then replaces the reference. The chooser adapter receives whichever list this field holds
     * when chooseCard runs.
     */
    var cardList: ArrayList<Card> = ArrayList()
    /**
     * Sent with transfer, red packet, online and app payments. showPayDialog sets it to BALANCE or
     * BANK_CARD from the type of the preselected card.
     */
    var paymentModel: String = "BANK_CARD"


    /**
     * Handles the AUTO_CHECK_CER source. It tries the key already in Constants, then the keystore
     * file located by initFile. Only if both are empty does it download a certificate with
     * autoGenerateCert; otherwise it reports SUCCESS at once.
     */
    private fun autoCer(){
        if (TextUtils.isEmpty(Constants.key)) {
            initFile()
            Constants.key = getPrivateKey(Constants.storePath)
        }
        if (TextUtils.isEmpty(Constants.key)) {
            autoGenerateCert()
        }else{
            walletPayCallback?.callback(source,"SUCCESS","")
        }
    }

    /**
     * Asks the server for a certificate for the current token, decodes the returned pfx field and
     * writes it over the keystore file. It then reads the key back with getPrivateKey. A status
     * other than SUCCESS reports FAIL with the server's cause, and a network error reports FAIL
     * with the exception message. token and a live activity are required; both are forced with !!.
     */
    private fun autoGenerateCert() {
        mActivity.get()?.let { showLoadingDialog(it) }
        RetrofitClient.getInstance()
            .create(mActivity.get()?.applicationContext!!, WepayApi::class.java)
            .generateCertBySecretKey(RequestBean.AutoGenerateCertBySecretKey(token!!))
            .subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultConsumer<Beans.GenerateCertResult> {
                override fun accept(result: Beans.GenerateCertResult) {
                    hideLoadingDialog()
                    if (result.status == "SUCCESS") {
                        // The payload is decoded with StringDecoder before saving. getPrivateKey
                        // then opens the file as PKCS12 with the device-derived password, so a
                        // file that fails to load leaves the key empty and leads to the FAIL
                        // branch below.
                        val encodeFile = StringDecoder.decode(result.pfx)
                        FileUtils.saveFile(Constants.storePath, encodeFile)
                        Constants.key = getPrivateKey(Constants.storePath)
                        // If the key is still empty after saving, the caller is told FAIL.
                        if (!TextUtils.isEmpty(Constants.key)){
                            walletPayCallback?.callback(source,"SUCCESS","")
                        } else {
                            walletPayCallback?.callback(source,"FAIL","未知异常")
                        }
                    } else {
                        walletPayCallback?.callback(source,"FAIL",result.cause)
                    }
                }
            }, object : ExternalFlowable(mActivity.get()!!) {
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
    internal fun checkPwd(businessCode: String, pwd: String, mActivity: Activity, authType: String = "PAY_PASSWORD",
                         facePhoto: String = "") {
        // Validates a password, or a face photo, against Constants.token for the VALIDATE_PASSWORD
        // business. The authType argument is converted for the request. CheckPwdResultConsumer
        // handles the response. On a network error, every dialog is closed and FAIL is reported
        // with mMsg.
        val api = RetrofitClient.getInstance()
            .create(mActivity.applicationContext, WepayApi::class.java)
        showLoadingDialog(mActivity)
        api.validateForMerchant(RequestBean.ValidatePassword(Constants.token, pwd,
            AuthTypeConvertUtils.authTypeToNetWork(authType), facePhoto))
            .subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckPwdResultConsumer<Any>(this, businessCode, mActivity), object : ExternalFlowable(mActivity) {
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                    dismissAllDialog()
                    walletPayCallback?.callback(businessCode, "FAIL", mMsg)
                }
            })
    }


    /////////////////////////////////////////////////////   选择银行卡   ///////////////////////////////////////
    fun chooseCard(type: TextView, parent: View, iv: ImageView, payDialog: AlertDialog,
                   businessCode: String, cPosition: Int = 0) {
        //如果弹窗开启着，则先关闭弹窗

        chooseCardDialog?.dismiss()
        //新建弹窗
        chooseCardDialog = AlertDialog.Builder(mActivity.get()!!).create()
        // Shows the chooser as a full-width bottom dialog, two thirds of the screen high. 300 ms
        // after it appears, the pay dialog's content slides off to the left. cPosition marks the
        // current card in the adapter, and any dismissal slides the content back.
        chooseCardDialog?.let {
            it.show()

            parent.postDelayed({ moveToLeft(parent) }, 300L)
            val window = it.window
            val attributes = window!!.attributes
            attributes.width = getScreenWidth(type.context)
            // Example: on a 1920-pixel-high screen, 1920 * 2 / 3 gives 1280 pixels. The
            // multiplication runs first, so integer division drops only the final remainder.
            attributes.height = getScreenHeight(type.context) * 2 / 3
            window.attributes = attributes
            window.setWindowAnimations(R.style.LeftAnimDialogStyle)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            window.setContentView(R.layout.webox_dialog_choose_card)
            // Every way of dismissing runs enterCenter: the close button, a touch outside, or a
            // card tap through the click listener. This keeps the pay content from staying off
            // screen.
            it.setOnDismissListener {
                enterCenter(parent)
            }
            it.setCanceledOnTouchOutside(true)
            // The layout manager and adapter both use the application context. The adapter works
            // on the live cardList, so replacing that list later does not update an open chooser.
            val mRecyclerView = window.findViewById<RecyclerView>(R.id.rl)

            mRecyclerView.layoutManager = LinearLayoutManager(mActivity.get()?.applicationContext)
            val adapter = ChooseCardRlAdapter(mActivity.get()?.applicationContext!!, cardList)
            // A tap stores the card on this instance and closes the dialog, which also brings the
            // parent back.
            adapter.setItemClickListener(ChooseCardItemClickListener(it, adapter, this, parent, type, iv, cPosition, businessCode))
            mRecyclerView.adapter = adapter
            adapter.apply {
                setCurrentPosition(cPosition)
            }
            window.findViewById<View>(R.id.ibtn_close).setOnClickListener { _ ->
                it.dismiss()
            }
            // Adding a card from the chooser: APP_PAY uses request code 121, which toAddCard
            // treats as credit always allowed. Other businesses use 100. The true flag sends
            // cashierDeskBindingCard to the bind screen.
            window.findViewById<View>(R.id.add).setOnClickListener {
                if (businessCode == "APP_PAY") {
                    toAddCard(businessCode, 121, true)
                } else {
                    toAddCard(businessCode, 100, true)
                }
            }
        }
    }

    /**
     * Resets every field that describes the selected card (id, label, logo, phone) and empties the
     * card list.
     */
    private fun cleanCard() {
        bindCardId = ""
        cardList.clear()
        phoneNumber = ""
        payCard = ""
        imageUrl = ""

    }

    /**
     * 默认 密码认证
     */
    internal fun deposit(businessCode: String, pwd: String, activity: Activity) {
        // Convenience form with the PAY_PASSWORD type and no face photo. The request built by the
        // full deposit sends mPayAuthType.
        deposit(businessCode, pwd, activity, "PAY_PASSWORD", "")
    }

    /**
     * Animates translationX from minus one screen width to 0 over 200 ms with a linear
     * interpolator, keeping alpha at 1. It reverses moveToLeft and brings the pay content back
     * into view.
     */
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

    /**
     * Shown when a payment returns EJ0000302. It displays the server cause with two buttons. Retry
     * calls getAllCardList, which reloads the cards and reopens the pay dialog. The other button
     * goes to toFindPassword, which opens the reset screen and reopens the pay dialog 500 ms
     * later.
     */
    internal fun findPassword(
        alert2ChooseDialog: Alert2ChooseDialog, mActivity: Activity, cause: String?, businessCode: String,
    ) {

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
    /**
     * Returns the Base64 text of the key's encoded bytes. This string is what Constants.key holds
     * and what the empty checks elsewhere test.
     */
    private fun getKeyString(key: Key): String {
        val keyBytes = key.encoded
        val keyBase64Bytes = Base64.encodeBase64(keyBytes)
        return String(keyBase64Bytes)
    }

    /**
     * Opens filePath as a PKCS12 keystore. The password is an MD5 of a fixed prefix plus this
     * device's Android ID, and only the first alias is read. Any failure is caught and returns "":
     * a missing or empty file, a wrong password, or no alias (getKey on "" gives no key, so the
     * cast throws).
     */
    private fun getPrivateKey(filePath: String): String {
        var privateKey = ""
        try {
            val input = FileInputStream(filePath)
            val ks = KeyStore.getInstance("PKCS12")
            // With no live activity, the elvis throws NullPointerException inside the try, so the
            // catch below turns this case into an empty key too.
            val cs = Md5Util.getMD5("5upay-webox-wallet_" + SystemUtils.getAndroidId(mActivity.get()?.applicationContext ?: throw NullPointerException())).toCharArray()
            try {
                // The finally block closes the stream whether or not load succeeds. A failed load
                // still propagates to the outer catch.
                ks.load(input, cs)
            } finally {
                input.close()
            }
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
    /**
     * Requests external-storage read and write before any certificate work, because initFile keeps
     * the keystore under external storage. When granted, AUTO_CHECK_CER goes to autoCer and every
     * other source goes to initKey. Any exception from those becomes a FAIL callback for the
     * current source. When denied, the user gets a toast, the loading dialog is hidden and FAIL is
     * reported.
     */
    private fun getPermission(mActivity : Activity){
        Permissions.with(mActivity)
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
                        walletPayCallback?.callback(source, "FAIL", "存储权限被禁止")

                        if (Permissions.hasPermissions(mActivity.applicationContext, arrayListOf(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ))) {
                            //进入应用设置界面
                            Permissions.appSettings(mActivity.applicationContext).execute()
                        }
                    }
                }).start()
    }

    /**
     * Starts AuthenticationActivity. The businessCode extra is the business to continue with
     * (source or nextBusinessCode). currentBusinessCode is the password-aware step, which is
     * FIRSTSET_PASSWORD when no password exists. isLiveDetect asks for a liveness step as well.
     */
    private fun goAuth(token: String?, code: String?, businessCode: String?, isLiveDetect: Boolean, isPassword: Boolean) {
        mActivity.get()?.startActivity(Intent(mActivity.get()?.applicationContext, AuthenticationActivity::class.java)
                .putExtra("tokenId", token)
                .putExtra("toolBarTitle", "身份认证")
                .putExtra("businessCode", code)
                .putExtra("currentBusinessCode", businessCode)
                .putExtra("isPassword", isPassword)
                .putExtra("isLiveDetect", isLiveDetect)
        )
    }

    /**
     * Chooses the liveness screen from Constants.biopsy: 0 opens FaceActivity and any other value
     * opens HtcjActivity. setBiopsy writes that value. The extras match goAuth apart from the
     * title and isLiveDetect.
     */
    private fun goLiveDetect(token: String?, code: String?, businessCode: String?, isPassword: Boolean) {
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

    /**
     * Does nothing if init never ran, or if the activity is gone or destroyed: isDestroyed !=
     * false is true both for null and for true. It dismisses the shared loading dialog only when
     * that dialog is showing.
     */
    internal fun hideLoadingDialog() {
        if (!::mActivity.isInitialized) {
            return
        }
        if (mActivity.get()?.isDestroyed != false) {
            return
        }
        if (mDialog?.isShowing == true) {
            mDialog?.dismiss()
        }
    }

    /**
     * Builds the keystore path under external storage. The folder name is the SHA-256 of a fixed
     * tag followed directly by the SHA-256 of a tag containing walletId. The file name is the
     * SHA-256 of a tag containing Constants.deviceNo. initWallet must run first so walletId and
     * deviceNo are set. deleteCer rebuilds the same path.
     */
    private fun initFile() {

        val folderPath = Environment.getExternalStorageDirectory().path + "/" + SHA256Utils.getSHA256StrJava("pay_sdk") +
                SHA256Utils.getSHA256StrJava("wallet_" + Constants.walletId + "_sdk")
        val filePath = SHA256Utils.getSHA256StrJava("5upay_" + Constants.deviceNo + "sdk")
        val file = File(folderPath, filePath)
        var parPath = File(folderPath)
        // A missing file is created empty, with its parent folders, so storePath always names an
        // existing file. getPrivateKey then fails to load it and returns "", which sends callers
        // to the certificate install or download path.
        if (!file.exists()) {
            if (!parPath.exists()) {
                parPath.mkdirs()
            }
            file.createNewFile()
        }
        Constants.storePath = file.absolutePath
    }

    /**
     * The path for every source except AUTO_CHECK_CER. It loads the key the same way autoCer does.
     * With no key, it hides loading and opens CertificateActivity, with source as businessCode.
     * With a key, MANUAL_CHECK_CER reports SUCCESS, and any other source continues into
     * validateAndQueryInfo.
     */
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
                // token!! cannot fail for a validated call: evoke requires a non-empty token for
                // every source except MANUAL_CHECK_CER, and that source never reaches this branch.
                validateAndQueryInfo(token!!, source)
            }
        }
    }

    /**
     * Fills the global request settings that RetrofitClient reads: API version 1.0 (the %s in the
     * Accept format becomes 1.0), 60-second timeouts, the device language and the activity as
     * context. Constants.baseUrl is copied into the bean when init runs, so setEnvironment must
     * run before init to change this bean.
     */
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
        // Copies the identifiers into Constants and derives deviceNo from the Android ID, throwing
        // NullPointerException when no activity is alive. It then clears amounts, names, fee, card
        // and product state from any earlier business, so the next pay dialog starts only from the
        // new validation response.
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

    /**
     * Animates translationX from its current value to minus one screen width over 200 ms. Because
     * it starts from the current value, it can follow an enterCenter that has not finished.
     */
    private fun moveToLeft(v: View) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("translationX", -getScreenWidth(v.context).toFloat()),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f)).setDuration(200)
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * Sends the face photo to switch face payment on. A BaseActivity shows its own loading dialog;
     * any other activity uses the shared one. SUCCESS shows a toast and reports true to
     * mSettingFaceCallback. EJ0000410 opens the face result dialog and returns without reporting.
     * Any other failure or network error reports false.
     */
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
                        // Reached for success and for failures other than EJ0000410, so ok carries
                        // the result to the settings screen in both cases.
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

    /**
     * Routes the business chosen by validateAndQueryInfo. FIRSTSET_PASSWORD opens SetPwdActivity
     * with the real business as nextBusinessCode. VALIDATE_PASSWORD opens the check dialog and
     * VERIFY_CERT the certificate screen. The card-list and safety codes open their activities
     * with the start time, and the six payment codes open the pay dialog. Any other code does
     * nothing.
     */
    private fun passHandle(
        token: String?, businessCode: String,
        isPassword: Boolean = true, nextBusinessCode: String = "",
        businessUrl: String = "",
        openId: String = "",
        payAuthType: String? = "FORCE_PAY_PASSWORD",
        walletSafety: Beans.WalletSafety? = null
    ) {
        // Stored before routing because showCheckPwdDialog and showPayDialog both choose their
        // layout from mPayAuthType, not from a parameter.
        this.mPayAuthType = payAuthType
        when (businessCode) {
            "FIRSTSET_PASSWORD" -> {
                mActivity.get()
                    ?.startActivity(
                        Intent(
                            mActivity.get()?.applicationContext,
                            SetPwdActivity::class.java
                        )
                            .putExtra("businessCode", nextBusinessCode)
                            .putExtra("isFirstSetPwd", true)
                            .putExtra("tokenId", token)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
            }
            "VALIDATE_PASSWORD" -> showCheckPwdDialog(businessCode)
            "VERIFY_CERT" -> {
                mActivity.get()?.startActivity(
                    Intent(
                        mActivity.get()?.applicationContext,
                        CertificateActivity::class.java
                    )
                        .putExtra("toolBarTitle", "\u5b89\u88c5\u6570\u5b57\u8bc1\u4e66")
                        .putExtra("currentBusinessCode", "VERIFY_CERT")
                        .putExtra("businessCode", nextBusinessCode)
                        .putExtra("isPassword", isPassword)
                        .putExtra("tokenId", token)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            "ACCESS_CARDlIST" -> mActivity.get()
                ?.startActivity(
                    Intent(
                        mActivity.get()?.applicationContext,
                        BankCardActivity::class.java
                    ).putExtra("startTime",start).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            "ACCESS_SAFETY" -> mActivity.get()
                    ?.startActivity(
                        Intent(
                            mActivity.get()?.applicationContext,
                            SettingActivity::class.java
                        ).putExtra("startTime",start)
                                .putExtra("bean",walletSafety)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            "RECHARGE",
            "TRANSFER", "WITHHOLDING",
            "REDPACKET", "ONLINEPAY",
            "APP_PAY",
            -> {
                // Example: source TRANSFER with a password set opens the pay dialog. The third
                // argument only reaches showPayDialog's log line; the mode shown comes from
                // mPayAuthType.
                showPayDialog(businessCode, false, "FORCE_PAY_PASSWORD")
            }

        }
    }

    /**
     * Convenience form with the PAY_PASSWORD type and no face photo. The full redEnvelope sends
     * mPayAuthType.
     */
    internal fun redEnvelope(businessCode: String, pwd: String, activity: Activity) {
        redEnvelope(businessCode, pwd, activity, "PAY_PASSWORD", "")
    }

    /**
     * Builds the password check dialog for VALIDATE_PASSWORD; its layout follows mPayAuthType.
     * PAY_PASSWORD shows the input and keyboard with a switch to face. FACE_SCAN shows the confirm
     * button with a switch back. FORCE_FACE_SCAN hides the switch. Any other value forces password
     * mode and rewrites mPayAuthType to FORCE_PAY_PASSWORD. The listener classes that handle
     * input, switch, confirm, close and back receive this instance.
     */
    internal fun showCheckPwdDialog(
        businessCode: String,
        defaultPayAuthType: String = "FORCE_PAY_PASSWORD"
    ) {
        checkPwdDialog = AlertDialog.Builder(mActivity.get()!!).create()
        if (checkPwdDialog != null) {
            // Whenever system UI visibility changes on the loading dialog, this sets
            // hide-navigation, fullscreen-layout and sticky-immersive again. The listener uses
            // mDialog!!, which holds because no shown code sets mDialog back to null.
            mDialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener(object :
                View.OnSystemUiVisibilityChangeListener {
                override fun onSystemUiVisibilityChange(i: Int) {
                    mDialog!!.window!!.decorView
                        .systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
                }

            })
            // The dialog is shown before its window is configured, because AlertDialog creates its
            // window content on show, and the setContentView below replaces it.
            checkPwdDialog!!.show()
            val window = checkPwdDialog!!.window
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            window.setWindowAnimations(R.style.BottomAnimDialogStyle)
            window.setGravity(Gravity.CENTER)
            val view = View
                .inflate(mActivity.get(), R.layout.webox_dialog_check_pwd, null)
            window.setContentView(view)
            checkPwdDialog!!.setCanceledOnTouchOutside(false)
            val mPasswordEditText = window
                .findViewById<PasswordEditText>(R.id.layout_password_input_password)
            val keyboardView = window
                .findViewById<KeyboardView>(R.id.layout_password_keyboard)
            val confirm = window.findViewById<Button>(R.id.btn_confirm_pay)
            val face_ic = window.findViewById<View>(R.id.face_ic)
            val pwd_ic = window.findViewById<View>(R.id.pwd_ic)
            val tv_title = window.findViewById<TextView>(R.id.tv_check_title)
            confirm.setBackgroundColor(Color.parseColor(Constants.buttonColor))
            confirm.setTextColor(Color.parseColor(Constants.buttonTextColor))
            mPasswordEditText!!.setOnClickListener(CheckPwdTextClickListener(mPasswordEditText, keyboardView))
            val tvSwitchFace = window.findViewById<TextView>(R.id.tv_switch_face)
            if (mPayAuthType == "PAY_PASSWORD") {
                tvSwitchFace.text = mActivity.get()!!.getString(R.string.use_face)
                tv_title.text = mActivity.get()!!.getString(R.string.pwd)
                confirm.visibility = View.VISIBLE
                mPasswordEditText.visibility = View.VISIBLE
                keyboardView.visibility = View.VISIBLE
                confirm.visibility = View.GONE
                face_ic.visibility = View.GONE
                pwd_ic.visibility = View.VISIBLE
            } else if (mPayAuthType == "FACE_SCAN") {
                tvSwitchFace.text = mActivity.get()!!.getString(R.string.use_pwd)
                tv_title.text = mActivity.get()!!.getString(R.string.face)
                mPasswordEditText.visibility = View.GONE
                keyboardView.visibility = View.INVISIBLE
                confirm.visibility = View.VISIBLE
                face_ic.visibility = View.VISIBLE
                pwd_ic.visibility = View.GONE
            } else if (mPayAuthType == "FORCE_FACE_SCAN") {
                tv_title.text = mActivity.get()!!.getString(R.string.face)
                tvSwitchFace.visibility = View.GONE
                mPasswordEditText.visibility = View.GONE
                keyboardView.visibility = View.INVISIBLE
                confirm.visibility = View.VISIBLE
                face_ic.visibility = View.VISIBLE
                pwd_ic.visibility = View.GONE
            } else {
                tv_title.text = mActivity.get()!!.getString(R.string.pwd)
                tvSwitchFace.visibility = View.GONE
                mPasswordEditText.visibility = View.VISIBLE
                keyboardView.visibility = View.VISIBLE
                confirm.visibility = View.GONE
                face_ic.visibility = View.GONE
                pwd_ic.visibility = View.VISIBLE
                // Rewriting the field means the switch listener and later requests see
                // FORCE_PAY_PASSWORD, even when the server sent an unknown or null mode.
                mPayAuthType = "FORCE_PAY_PASSWORD"
            }

            tvSwitchFace.setOnClickListener(
                CheckPwdSwitchClickListener(tv_title, tvSwitchFace, mPasswordEditText, keyboardView,
                confirm, face_ic, pwd_ic, this, businessCode = businessCode)
            )

            confirm.setOnClickListener(ConfirmClickListener(view, this, businessCode))
            // Digits typed so far. The key listener fills this list, and DismissListener receives
            // the same list when the dialog closes.
            val key = ArrayList<String>()
            keyboardView.setOnKeyChangeListener(CheckPwdKeyChangeListener(mPasswordEditText, key, keyboardView, checkPwdDialog!!, this, businessCode))
            window.findViewById<ImageButton>(R.id.ibtn_close1)
                .setOnClickListener(CheckPwdCancelClickListener(checkPwdDialog!!,this,businessCode))
            // Back-key and close-button handling go through listener classes that receive
            // businessCode, so each can report the closing business.
            checkPwdDialog!!.setOnKeyListener(CheckPwdKeyListener(checkPwdDialog!!,this,businessCode))
            checkPwdDialog!!.setOnDismissListener(DismissListener(mPasswordEditText, key))
        }
    }

    internal fun showFaceResultDialog(
        activity: Activity, businessCode: String,
        msg: String?
    ) {
        // Same dialog without a second message line.
        showFaceResultDialog(activity, businessCode, msg, null)
    }

    /**
     * Does nothing for a null or destroyed activity. The first call creates mDialog with that
     * activity; later calls reuse it, even from another activity, until evoke builds a new one.
     * The dialog is shown only when not already showing, so repeated calls do not stack.
     */
    private fun showLoadingDialog(mActivity: Activity?) {
        mActivity ?: return
        if (mActivity.isDestroyed) {
            return
        }
        if (mDialog == null) {
            mDialog =
                LoadingDialog(mActivity)
        }
        if (mDialog != null && !mDialog!!.isShowing) mDialog!!.show()
    }


    /**
     * Opens CheckPwdActivity for a result with sourceType 1. Request code 121 always allows credit
     * cards; any other code passes the current isSupportCredit. The local value shadows the field
     * and leaves it unchanged. The result goes to the activity held in mActivity.
     */
    internal fun toAddCard(businessCode: String, requestCode: Int, isPaymentModeList: Boolean = false) {
        val isSupportCredit =
            if (requestCode == 121) true else isSupportCredit
        mActivity.get()?.startActivityForResult(
            Intent(
                mActivity.get()?.applicationContext,
                CheckPwdActivity::class.java
            ).putExtra("sourceType", 1)
                .putExtra("isSupportCredit", isSupportCredit)
                .putExtra("businessCode", businessCode)
                .putExtra("cashierDeskBindingCard", isPaymentModeList)
            , requestCode
        )
    }

    internal fun toFindPassword(businessCode: String) {
        // Always reopens the pay dialog after opening the reset screen.
        toFindPassword(businessCode, true)
    }

    /**
     * Certificate check for the host. It resets wallet state with initWallet and loads the key
     * from Constants or the keystore file. If no key is found, it opens CertificateActivity with
     * VERIFY_CERT as both codes; otherwise it reports VERIFY_CERT SUCCESS. initFile needs storage
     * access, which getPermissionCheckCer requests first.
     */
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

    /**
     * Requests storage read and write and passes the answer to result. On grant, an exception
     * thrown by result is reported as FAIL for the current source and the loading dialog is
     * hidden. On denial, result(false) runs first, then the toast and the loading hide.
     */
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

    /**
     * The reverse of openFace. A BaseActivity shows its own loading dialog, others use the shared
     * one. SUCCESS shows a toast and reports true to onCloseResult; any other status, or a network
     * error, reports false.
     */
    fun closeFace(mActivity: Activity) {
        RetrofitClient.getInstance().create(mActivity.applicationContext, WepayApi::class.java)
            .let { wepayApi ->
                mActivity.let { activity ->
                    if (activity is BaseActivity){
                        activity.showLoadingDialog()
                    }else{
                        showLoadingDialog(activity)
                    }
                }
                wepayApi.faceScanConfigClose(RequestBean.IsEncryption())
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultConsumer<Beans.FaceSwitchResultInfo> {
                        override fun accept(t: Beans.FaceSwitchResultInfo) {
                            if (mActivity is BaseActivity){
                                mActivity.hideLoadingDialog()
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

    /**
     * Rebuilds initFile's path from walletId and this device's Android ID, then deletes the file.
     * mkdirs runs first, so the folder remains afterwards. It returns true, and clears
     * Constants.key and publicKey, whenever no file exists afterwards, including when there was
     * none to delete.
     */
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

    /**
     * Dismisses the loading dialog if its activity is alive, drops the singleton and clears both
     * keys. The next getInstance then builds a new object, and the next check reloads the key from
     * the file. If init never ran, reading mActivity throws first; the catch only logs it and
     * leaves INSTANCE and the keys unchanged.
     */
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

    /**
     * Closes the pay, chooser and check dialogs when showing, forgets all three and clears the
     * face-animation view. The payment result handlers call it before reporting a final outcome.
     * The loading dialog is not affected.
     */
    fun dismissAllDialog() {
        if (payDialog != null && payDialog?.isShowing == true) {
            payDialog?.dismiss()
        }

        if (chooseCardDialog != null && chooseCardDialog?.isShowing == true) {
            chooseCardDialog?.dismiss()
        }

        if (checkPwdDialog != null && checkPwdDialog?.isShowing == true) {
            checkPwdDialog?.dismiss()
        }
        payDialog = null
        chooseCardDialog = null
        checkPwdDialog = null
        mDialogContentView = null
    }

    /**
     * 删除证书
     */
    fun expiredAutomaticDeletionCer() {
        // Dialogs close first. Then it needs a live activity plus merchantId and walletId from
        // evoke. Only a successful deleteCer opens CertificateActivity to install a new
        // certificate for source; otherwise nothing further happens.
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

    /**
     * Joins the five timing texts with newlines. For example, a run that stopped before the card
     * list gives an empty fourth line but always five lines.
     */
    fun getEvokeTime(): String {
        val text = StringBuilder()
        text.append("${validateTokenTimeText}\n")
        text.append("${authSourceTimeText}\n")
        text.append("${walletQueryTimeText}\n")
        text.append("${cardListTimeText}\n")
        text.append(payDialogTimeText)
        return text.toString()
    }

    /**
     * Requests storage write and camera, then opens the liveness screen through startFaceDialog
     * with parent as the content to slide. An exception becomes FAIL for the current source; a
     * denial shows a toast and hides loading.
     */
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
     *
     * The token is the 4th argument, as its callers pass it: installing a certificate needs it.
     * requestId, which one form had 4th and which nothing reads, follows as an optional 5th.
     */
    @JvmOverloads
    fun getPermissionCheckCer(
        activity: Activity,
        merchantId: String,
        walletId: String,
        token: String? = null,
        requestId: String? = null
    ) {
        // Only a grant leads to checkCertificate; missing token or requestId become empty strings.
        // The lambda's declared return type is Any, hence the explicit Unit.
        checkStoragePermission(activity) {
            if (it){
                checkCertificate(merchantId, walletId, requestId ?: "", token ?: "")
            }
            Unit
        }
    }

    /**
     * Returns a fixed string; no shown code derives it.
     */
    fun getSdkVersion(): String {
        return "1.1.0"
    }

    /**
     * Must run before evoke and before any dialog, because nearly every method reads mActivity.
     * Calling it again replaces the activity and rebuilds the request settings with the current
     * Constants.baseUrl.
     */
    fun init(activity: Activity) {
        mActivity = WeakReference(activity)
        initRetrofitClient()
    }

    /**
     * Dismisses the loading dialog and clears the weak reference without resetting the field.
     * After this, get() returns null, so methods using mActivity.get()!! throw
     * NullPointerException until init runs again, while ?.-guarded calls do nothing.
     */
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

    /**
     * goLiveDetect reads this value: 0 selects FaceActivity and any other value selects
     * HtcjActivity.
     */
    fun setBiopsy(biopsy: Int) {
        Constants.biopsy = biopsy
    }
    /**
     * Only gates the debug log line in evoke that prints the identifiers with the token masked.
     */
    fun setDebug(isDebug: Boolean) {
        ConfigConstants.isDebug = isDebug
    }

    /**
     * Selects the API base address and the two agreement page addresses for qa, dev, uat or pro.
     * Any other name gets the same set as pro. initRetrofitClient copies baseUrl, so this must run
     * before init.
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

    /**
     * Stored globally; the keyboard views read it through Constants.
     */
    fun setIsRandomKeyboard(isRandomKeyboard: Boolean) {
        Constants.isRandomKeyboard = isRandomKeyboard
    }

    fun setOnlySupportBalance(isOnlySupportBalance: Boolean, sourceList: ArrayList<String>) {
        Constants.isOnlySupportBalance = isOnlySupportBalance
        Constants.sourceList = sourceList
    }

    /**
     * Opens SilentLivenessDialog and registers a static callback. SUCCESS with an image turns the
     * photo into Base64 and calls the payment, checkPwd or openFace that matches businessCode,
     * with FACE_SCAN. An unlisted code does nothing. A null image, FAIL or INIT_FAIL opens the
     * face result dialog. Any other flag slides the pay content back. Any exception becomes FAIL
     * for source.
     */
    @JvmOverloads
    fun startFaceDialog(activity: Activity, businessCode: String, parent: View? = null) {
        try {
            // Kept so the result dialog's retry and cancel, and the callback's other branch, can
            // slide the same view back. A null parent leaves nothing to animate.
            mDialogContentView = parent
            activity.startActivity(Intent(activity, SilentLivenessDialog::class.java))
            // The callback lives in a static field, so only the latest startFaceDialog's activity
            // and businessCode receive the result.
            SilentLivenessDialog.FaceActivityCallBack.mFaceCallBack = FaceCallBack { faceCallBackFlag, errorMessage, imagePath ->
                if (faceCallBackFlag == FaceCallBackFlag.SUCCESS) {
                    val facePhoto = ImageUtil.imageToBase64(imagePath)
                    // 人脸信息
                    if (facePhoto != null) {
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
                    mDialogContentView?.let { enterCenter(it) }
                }
            }
            if (parent != null) {
                // The pay content slides off 50 ms after the liveness screen is launched.
                parent.postDelayed({ moveToLeft(parent) }, 50)
            }
        } catch (e: Exception) {
            walletPayCallback?.callback(source, "FAIL", "Permission Fail:" + e.message)
            DebugLogUtils.e("Permission", e.message.toString())
            hideLoadingDialog()
        }
    }


    /**
     * 校验token并查询用户钱包信息
     */
    fun validateAndQueryInfo(token: String?, source: String?, nextBusinessCode: String? = "") {
        // Validates the token and loads wallet data in one call, then chooses the next step. A
        // non-SUCCESS status ends the business with FAIL to both callbacks. Otherwise it stores
        // amount, remarks, names and balance. pwdBusinessCode becomes FIRSTSET_PASSWORD when
        // hasPassword is false, and businessCode becomes nextBusinessCode when one is given.
        // Example: source TRANSFER, no password and no authItems call passHandle with
        // FIRSTSET_PASSWORD and TRANSFER as the next business.
        val retrofitClient = RetrofitClient.getInstance()
        val wepayApi = retrofitClient.create(mActivity.get()?.applicationContext!!, WepayApi::class.java)
        showLoadingDialog(mActivity.get()!!)
        val validateTokenStart = System.currentTimeMillis()
        wepayApi.validateAndQueryInfo(RequestBean.ValidateToken(token)).subscribeOn(IoSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultConsumer<Beans.ValidateAndQueryInfoResult> {
                    override fun accept(result: Beans.ValidateAndQueryInfoResult) {
                        hideLoadingDialog()
                        // A refused token ends the business here.
                        if ("SUCCESS" != result.status) {
                            val cause = if (TextUtils.isEmpty(result.cause)) "未知异常" else result.cause
                            walletPayCallback?.callback(source, "FAIL", cause)
                            mServicePayCallback?.callback(source, "FAIL", cause)
                            return
                        }
                        validateTokenTimeText = sourceName + "业务的验证token网络请求时间:" + (System.currentTimeMillis() - validateTokenStart)
                        LogUtil.d(validateTokenTimeText)
                        // Amount in cents, as a string; showPayDialog divides it by 100 for
                        // display.
                        Constants.amount = result.amount
                        if (result.onlinePayOrder != null && !TextUtils.isEmpty(result.onlinePayOrder!!.remark)) {
                            productInfo = result.onlinePayOrder!!.remark.toString()
                        }
                        if (result.appPayOrder != null && !TextUtils.isEmpty(result.appPayOrder!!.remark)) {
                            appPayOrderInfo = result.appPayOrder!!.remark.toString()
                        }
                        val hasPassword = result.hasPassword
                        var businessCode = source
                        // Only turns the flag on. A non-BALANCE response does not turn it off;
                        // only initWallet resets it.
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
                            // An empty balance is stored as "0.00", so the BigDecimal parse in
                            // showPayDialog always has a number.
                            Constants.balance = if (TextUtils.isEmpty(result.wallet!!.balance)) "0.00" else result.wallet!!.balance
                        }
                        val authItems = result.authItems
                        // Auth items go into a map only for membership tests. AUTH_USER leads to
                        // goAuth, with a liveness step if AUTH_PERSON is also present. AUTH_PERSON
                        // alone leads to goLiveDetect. Any other items go straight to passHandle.
                        // Each branch returns before the card list, fee and credit flag below are
                        // read.
                        if (authItems != null && authItems.isNotEmpty()) {
                            val map = HashMap<String, String>()
                            for (item in result.authItems!!) {
                                map[item] = item
                            }
                            if (map.containsKey("AUTH_USER")) { //活体认证逻辑
                                val isLiveDetect = map.containsKey("AUTH_PERSON")
                                goAuth(token, businessCode, pwdBusinessCode, isLiveDetect, hasPassword)
                                return
                            } else if (map.containsKey("AUTH_PERSON")) { //活体检测逻辑
                                goLiveDetect(token, businessCode, pwdBusinessCode, hasPassword)
                                return
                            }
                            passHandle(token, pwdBusinessCode!!, hasPassword, businessCode!!, payAuthType = result.payAuthType, walletSafety = result.walletSafety)
                            return
                        }
                        if (result.bindCards != null && result.bindCards!!.size > 0) {
                            // The list is replaced only when the server sends cards; otherwise it
                            // stays as initWallet left it, which is empty.
                            cardList = result.bindCards
                        }
                        if (result.withholdingOrder != null && result.withholdingOrder!!.feeAmount != null) {
                            // The fee string is parsed through BigDecimal, so "250" becomes 250.0
                            // cents and is shown as 2.50.
                            feeAmount = BigDecimal(result.withholdingOrder!!.feeAmount).toDouble()
                        }
                        isSupportCredit = "ALL" == result.availBankCardType
                        passHandle(token, pwdBusinessCode!!, hasPassword, businessCode!!, payAuthType = result.payAuthType, walletSafety = result.walletSafety)
                    }
                }, object : ExternalFlowable(mActivity.get()!!) {
                    // A transport failure reports FAIL with the exception message to both the
                    // wallet and the service callback.
                    override fun accept(throwable: Throwable) {
                        hideLoadingDialog()
                        walletPayCallback?.callback(source, "FAIL", throwable.message)
                        mServicePayCallback?.callback(source, "FAIL", throwable.message)
                    }
                })
    }

    /**
     * Shows a non-cancelable dialog with msg and an optional second line. Retry closes it and asks
     * for face permission again with the stored pay content view. Cancel closes it and slides that
     * content back. activity must be non-null, because the builder forces it.
     */
    internal fun showFaceResultDialog(
        activity: Activity?,
        businessCode: String,
        msg: String?,
        msg2: String?
    ) {
        val alertDialog = AlertDialog.Builder(activity!!).create()
        alertDialog.show()
        val window: Window = alertDialog.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setWindowAnimations(R.style.BottomAnimDialogStyle)
        window.setGravity(Gravity.CENTER)
        window.setContentView(View.inflate(activity, R.layout.webox_dialog_face_result, null))
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        val tv_cancel = window.findViewById<TextView>(R.id.dialog_face_result_cancel)
        val tv_retry = window.findViewById<TextView>(R.id.dialog_face_result_retry)
        val dialogFaceResultMsg = window.findViewById<TextView>(R.id.dialog_face_result_msg)
        val dialogFaceResultMsg2 = window.findViewById<TextView>(R.id.dialog_face_result_msg2)
        dialogFaceResultMsg.setText(msg)
        if (null != msg2) {
            dialogFaceResultMsg2.setText(msg2)
        }
        tv_retry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                alertDialog.dismiss()
                getFacePermission(activity, businessCode, mDialogContentView)
            }
        })
        tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                alertDialog.dismiss()
                if (null != mDialogContentView) {
                    enterCenter(mDialogContentView!!)
                }
            }
        })
    }

    /**
     * Opens FindPasswordActivity with credit allowed. When isShowPayDialog is true, it reloads
     * cards after DELAYED_SHOW_PAY_DIALOG_TIME without a loading indicator and reopens the pay
     * dialog. The no-argument Handler binds to the calling thread's looper, so callers must be on
     * a thread that has one, such as the main thread.
     */
    internal fun toFindPassword(businessCode: String, isShowPayDialog: Boolean) {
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
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    getAllCardList(businessCode, false)
                }
            }, DELAYED_SHOW_PAY_DIALOG_TIME) //等一半秒再启动
        }
    }

    /**
     * @param toolBarBackImgColor 设置自定义的返回箭头颜色
     */
    fun setToolBarBackImg(toolBarBackImgColor: Int) {
        // Global colour read by the toolbar views.
        Constants.toolBarBackImgColor = toolBarBackImgColor
    }

    /**
     * 充值
     */
    internal fun deposit(
        businessCode: String,
        pwd: String,
        mActivity: Activity,
        payAuthType: String?,
        facePhoto: String?
    ) {
        // Sends a recharge with Constants.token, bindCardId, pwd, the converted mPayAuthType and
        // the photo. It uses the same request shape as withdraw.
        val mService = RetrofitClient.getInstance().create(
            mActivity.applicationContext, WepayApi::class.java
        )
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
                override fun accept(result: Beans.DepositResult) {
                    hideLoadingDialog()
                    val status: String
                    val cause: String?

                    val alert2ChooseDialog = Alert2ChooseDialog()
                    // Mapping of the response. Status SUCCESS maps orderStatus SUCCESS to SUCCESS,
                    // PROCESS to PROCESS, and FAIL, CANCEL or anything else to FAIL. EJ0000302
                    // opens the retry-or-reset dialog. EJ0000312 opens the face result dialog.
                    // Those two keep the pay dialog open and send no callback yet. Any other code
                    // reports FAIL.
                    when {
                        "SUCCESS" == result.status -> {
                            if ("FAIL" == result.orderStatus) {
                                // Message precedence for FAIL: errorMessage, then cause, then the
                                // fallback text. For example, an empty errorMessage with cause
                                // "limit" reports FAIL with "limit".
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
                            // Dialogs close before the callback, so the host receives the result
                            // with no SDK dialog left on screen.
                            dismissAllDialog()
                            walletPayCallback?.callback(businessCode, status, cause)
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
                            // Here errorMessage also overrides cause when present, as in the
                            // order-status branches above.
                            var errorMsg = if (TextUtils.isEmpty(result.cause)) "未知异常" else result.cause
                            if (null != result.errorMessage && !TextUtils.isEmpty(result.errorMessage)) {
                                errorMsg = result.errorMessage
                            }
                            dismissAllDialog()
                            walletPayCallback?.callback(businessCode, "FAIL", errorMsg)
                        }
                    }
                }
            }, object : ExternalFlowable(mActivity) {
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                    dismissAllDialog()
                    walletPayCallback?.callback(businessCode, "FAIL", mMsg)
                }
            })
    }


    internal fun onAppPay(
        businessCode: String,
        pwd: String,
        mActivity: Activity,
        payAuthType: String? = "PAY_PASSWORD",
        facePhoto: String? = ""
    ) {
        // Confirms APP_PAY, sending paymentModel with bindCardId, which is empty for balance.
        // AppPayResultConsumer handles the response. Among the payment requests, only this one
        // also reports network errors to mServicePayCallback.
        val mService = RetrofitClient.getInstance().create(
            mActivity.applicationContext, WepayApi::class.java
        )
        showLoadingDialog(mActivity)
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
            .subscribe(AppPayResultConsumer<Any>(this,
                businessCode,
                mActivity), object : ExternalFlowable(mActivity) {
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                    dismissAllDialog()
                    walletPayCallback?.callback(businessCode, "FAIL", mMsg)
                    mServicePayCallback?.callback(businessCode, "FAIL", mMsg)
                }
            })
    }

    /**
     * 线上支付
     */
    internal fun onlinePay(
        businessCode: String,
        pwd: String,
        mActivity: Activity,
        payAuthType: String? = "PAY_PASSWORD",
        facePhoto: String? = ""
    ) {
        // Same request shape as onAppPay, sent to the online-pay confirmation endpoint.
        val mService = RetrofitClient.getInstance().create(
            mActivity.applicationContext, WepayApi::class.java
        )
        showLoadingDialog(mActivity)
        // Result handling lives in OnlinePayResultConsumer, which reports through
        // walletPayCallback, as the errors below do.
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
            .subscribe(OnlinePayResultConsumer<Any>(this,
                businessCode,
                mActivity), object : ExternalFlowable(mActivity) {
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                    dismissAllDialog()
                    walletPayCallback?.callback(businessCode, "FAIL", mMsg)
                }
            })
    }

    /**
     * 发送红包
     */
    internal fun redEnvelope(
        businessCode: String,
        pwd: String,
        mActivity: Activity,
        payAuthType: String?,
        facePhoto: String?
    ) {
        // Same request shape as transfer. On a network error it reports e.message rather than
        // mMsg.
        val mService = RetrofitClient.getInstance().create(
            mActivity.applicationContext, WepayApi::class.java
        )
        showLoadingDialog(mActivity)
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
            .subscribe(RedEnvelopeResultConsumer<Any>(this,
                businessCode,
                mActivity), object : ExternalFlowable(mActivity) {
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                    dismissAllDialog()
                    walletPayCallback?.callback(businessCode, "FAIL", e.message)
                }
            })
    }

    /**
     * Builds the cashier dialog from the current fields. It sets the title, fee row, amount and
     * balance; selects the auth mode from mPayAuthType; and preselects the first usable card. If
     * no card is selected it offers an add-card link, and a card can be changed through
     * chooseCard. switchPayModelList opens the chooser at once. defaultPayAuthType only reaches
     * the log line.
     */
    @JvmOverloads
    internal fun showPayDialog(
        businessCode: String,
        switchPayModelList: Boolean = false,
        defaultPayAuthType: String? = "PAY_PASSWORD"
    ) {
        LogUtil.i("默认验证方式为$defaultPayAuthType")
        // Clears the selection so only this dialog's preselection below decides the card charged.
        bindCardId = ""
        payCard = ""
        // Closes any earlier pay dialog or chooser before building a new one, so only one of each
        // is showing.
        payDialog?.dismiss()
        chooseCardDialog?.dismiss()
        payDialog = AlertDialog.Builder(mActivity.get()!!).create()
        if (payDialog != null) {
            // As in showCheckPwdDialog, keeps the loading dialog immersive while it shows over
            // this one.
            if (mDialog != null) {
                val loadingWindow: Window? = mDialog!!.window
                if (null != loadingWindow) {
                    val decorView = loadingWindow.decorView
                    // Keep the loading dialog immersive whenever the system bars come back
                    decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                        val uiOptions: Int =
                            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                        mDialog!!.window!!.decorView.systemUiVisibility = uiOptions
                    }
                }
            }
            payDialog!!.show()
            val list = ArrayList<String?>()
            val window = payDialog!!.window
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            window.setWindowAnimations(R.style.BottomAnimDialogStyle)
            window.setGravity(Gravity.CENTER)
            val contentView: View = View.inflate(mActivity.get(), R.layout.webox_dialog_pay, null)
            window.setContentView(contentView)
            payDialog!!.setCanceledOnTouchOutside(false)
            // Time from evoke's start to the cashier appearing, kept for getEvokeTime.
            payDialogTimeText =
                "SDK调起" + sourceName + "业务到收银台总共用的时间:" + (System.currentTimeMillis() - start)
            LogUtil.d(payDialogTimeText)

            val amount = window.findViewById<TextView>(R.id.amount)
            val iv_card = window.findViewById<ImageView>(R.id.iv_card)
            val bank_num = window.findViewById<TextView>(R.id.bank_num)
            val type_ = window.findViewById<TextView>(R.id.type)
            val payText = window.findViewById<TextView>(R.id.payText)
            val tv_fee = window.findViewById<TextView>(R.id.tv_fee)
            if ("WITHHOLDING" == businessCode) {
                // Only WITHHOLDING with a positive fee shows the row. For example, a feeAmount of
                // 250.0 becomes 2.50 and shows as "¥  2.50".
                if (BigDecimal(feeAmount).setScale(2).toDouble() > 0) {
                    val rl_fee = window.findViewById<View>(R.id.rl_fee)
                    rl_fee.visibility = View.VISIBLE
                    val decimalFormat = DecimalFormat("0.00")

                    tv_fee.text = "\u00A5  " + decimalFormat.format(
                        BigDecimal(
                            feeAmount
                        ).setScale(2).toDouble() / 100
                    )
                }
            } else {
                val rl_fee = window.findViewById<View>(R.id.rl_fee)
                rl_fee.visibility = View.GONE
            }

            val ibtn_close = window.findViewById<ImageButton>(R.id.ibtn_close1)
            // Closing reports Status.CLOSE for the business and sends no payment.
            ibtn_close.setOnClickListener {
                if (payDialog != null && payDialog!!.isShowing) {
                    payDialog!!.dismiss()
                    walletPayCallback?.callback(businessCode, Status.CLOSE, "用户关闭收银台")
                }
            }
            // Back acts like the close button on ACTION_DOWN. The method returns false, so the key
            // event is not consumed.
            payDialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && payDialog != null && payDialog!!.isShowing) {
                            payDialog!!.dismiss()
                            walletPayCallback?.callback(businessCode, Status.CLOSE, "用户关闭收银台")
                        }
                    }
                    return false
                }
            })
            // Each business gets its own title, and unlisted codes keep the initial recharge
            // title. RECHARGE, WITHHOLDING, TRANSFER and REDPACKET also force isSupportCredit
            // false, which toAddCard then passes on.
            var type_s = "充值"
            when (businessCode) {
                "RECHARGE" -> {
                    type_s = "充值"
                    isSupportCredit = false
                }
                "ONLINEPAY" -> {
                    type_s = if (TextUtils.isEmpty(productInfo)) "订单支付" else productInfo
                }
                "WITHHOLDING" -> {
                    type_s = "提现"
                    isSupportCredit = false
                }
                "TRANSFER" -> {
                    type_s = "转账"
                    isSupportCredit = false
                }
                "REDPACKET" -> {
                    type_s = "红包"
                    isSupportCredit = false
                }
                "APP_PAY" -> {
                    type_s =
                        if (TextUtils.isEmpty(appPayOrderInfo)) "服务号支付" else appPayOrderInfo
                }
                else -> {
                }
            }
            type_.text = type_s
            payText.text = if ("WITHHOLDING" == businessCode) "到账银行卡" else "支付方式"
            val layout_password_input_password = window
                .findViewById<PasswordEditText>(R.id.layout_password_input_password)
            val passwordKeyboard = window.findViewById<KeyboardView>(R.id.layout_password_keyboard)
            val keyboardConfirmPayButton = window.findViewById<Button>(R.id.btn_confirm_pay)
            keyboardConfirmPayButton.setBackgroundColor(Color.parseColor(Constants.buttonColor))
            keyboardConfirmPayButton.setTextColor(Color.parseColor(Constants.buttonTextColor))
            layout_password_input_password.setOnClickListener(
                CheckPwdTextClickListener(
                    layout_password_input_password,
                    passwordKeyboard
                )
            )
            val tv_switch_face: TextView = window.findViewById(R.id.tv_switch_face)

            // Same mode table as showCheckPwdDialog. Unknown modes become FORCE_PAY_PASSWORD, with
            // the switch hidden.
            if ("PAY_PASSWORD" == mPayAuthType) {
                tv_switch_face.text = mActivity.get()!!.getString(R.string.use_face)
                keyboardConfirmPayButton.visibility = View.VISIBLE
                layout_password_input_password.visibility = View.VISIBLE
                passwordKeyboard.visibility = View.VISIBLE
                keyboardConfirmPayButton.visibility = View.GONE
            } else if ("FACE_SCAN" == mPayAuthType) {
                tv_switch_face.text = mActivity.get()!!.getString(R.string.use_pwd)
                layout_password_input_password.visibility = View.GONE
                passwordKeyboard.visibility = View.INVISIBLE

                keyboardConfirmPayButton.visibility = View.VISIBLE
            } else if ("FORCE_FACE_SCAN" == mPayAuthType) {
                tv_switch_face.visibility = View.GONE
                layout_password_input_password.visibility = View.GONE
                passwordKeyboard.visibility = View.INVISIBLE

                keyboardConfirmPayButton.visibility = View.VISIBLE
            } else {
                tv_switch_face.visibility = View.GONE
                layout_password_input_password.visibility = View.VISIBLE
                passwordKeyboard.visibility = View.VISIBLE
                keyboardConfirmPayButton.visibility = View.GONE
                mPayAuthType = "FORCE_PAY_PASSWORD"
            }
            // The switch toggles only between PAY_PASSWORD and FACE_SCAN. In forced modes the
            // switch is hidden, and its listener would match neither case.
            tv_switch_face.setOnClickListener {
                when (mPayAuthType) {
                    "PAY_PASSWORD" -> {
                        tv_switch_face.text = mActivity.get()!!.getString(R.string.use_pwd)
                        mPayAuthType = "FACE_SCAN"
                        layout_password_input_password.visibility = View.GONE
                        passwordKeyboard.visibility = View.INVISIBLE
                        keyboardConfirmPayButton.visibility = View.VISIBLE
                    }
                    "FACE_SCAN" -> {
                        tv_switch_face.text = mActivity.get()!!.getString(R.string.use_face)
                        mPayAuthType = "PAY_PASSWORD"
                        layout_password_input_password.visibility = View.VISIBLE
                        passwordKeyboard.visibility = View.VISIBLE
                        keyboardConfirmPayButton.visibility = View.GONE
                    }
                }
            }
            // In password modes the button is hidden: payment there is submitted from the keyboard
            // once six digits are in.
            keyboardConfirmPayButton.setOnClickListener(PayDialogFaceClickListener(contentView, this, businessCode, switchPayModelList))
            // Six digits pay through the business's own API call.
            passwordKeyboard.setOnKeyChangeListener(PayPasswordKeyListener(layout_password_input_password, list,
                passwordKeyboard, payDialog!!, this, businessCode, switchPayModelList))


            // DismissListener receives the same digit list the keyboard listener fills.
            payDialog!!.setOnDismissListener(DismissListener(layout_password_input_password, list))


            val forget_password = window.findViewById<TextView>(R.id.forget_password)
            // Forgotten password closes the cashier. toFindPassword then reopens it after 500 ms
            // through getAllCardList.
            forget_password.setOnClickListener {
                payDialog!!.dismiss()
                toFindPassword(businessCode)
            }
            // Constants.amount is in cents: 9900 shows as "¥  99.00". An amount or balance the
            // server left out shows as 0.
            var payMoney: String? =
                DecimalFormat("0.00").format(BigDecimal(if (TextUtils.isEmpty(Constants.amount)) "0" else Constants.amount).setScale(2).toDouble() / 100)
            amount.text = "\u00A5  $payMoney"
            // Balance in cents shown as yuan. For example, a balance of "12345" gives "¥123.45".
            // An empty balance is parsed as 0.
            val balanceMoney =
                "¥" + DecimalFormat("0.00").format(BigDecimal(if (TextUtils.isEmpty(Constants.balance)) "0" else Constants.balance).setScale(2)
                    .toDouble() / 100)
            // The first usable card is preselected
            var cardItem: Card? = null
            // Preselects the first card marked usable, in list order; if none is usable, no card
            // is selected.
            for (item in cardList) {
                if (item.usable) {
                    cardItem = item
                    break
                }
            }
            // The first BALANCE entry gets its label and balance rewritten each time the dialog
            // opens, so it shows the latest Constants.balance.
            for (item in cardList) {
                if ("BALANCE" == item.bankCardType) {
                    item.bankName = "余额 (剩余$balanceMoney)"
                    item.blance = balanceMoney
                    break
                }
            }


            if (isOnlySupportBalance) {
                val choose =
                    window.findViewById<View>(R.id.choose)
                choose.visibility = View.GONE
            }
            // A balance card selects BALANCE with no card id. A bank card selects BANK_CARD and
            // builds a label of bank name, card kind and the last four digits. For example, a
            // number description ending in 1234 gives "(1234)". A description of four characters
            // or fewer leaves payCard empty.
            if (cardItem != null) {
                if ("BALANCE" == cardItem.bankCardType) {
                    paymentModel = "BALANCE"
                    imageUrl = cardItem.bankLogoUrl
                    bindCardId = ""
                    payCard = "余额 (剩余$balanceMoney)"
                } else {
                    paymentModel = "BANK_CARD"
                    imageUrl = cardItem.bankLogoUrl
                    bindCardId = cardItem.id
                    if (!TextUtils.isEmpty(cardItem.bankCardNumberDesc) && cardItem.bankCardNumberDesc!!.length > 4) {
                        payCard = (cardItem.bankName
                                + (if ("CREDIT_CARD" == cardItem.bankCardType) "信用卡" else "储蓄卡") + "("
                                + cardItem.bankCardNumberDesc?.substring(
                            cardItem.bankCardNumberDesc!!.length - 4, cardItem.bankCardNumberDesc!!
                                .length
                        )
                                + ")")
                    }
                }
            }
            // An empty payCard means nothing is selected, so the row becomes an add-card link.
            // APP_PAY uses request code 121 and other businesses use 100.
            if (TextUtils.isEmpty(payCard)) {
                bank_num.text = "新增绑卡"
                bank_num.setTextColor(Color.parseColor("#4b89ff"))
                bank_num.setOnClickListener { v: View? ->
                    if ("APP_PAY" == businessCode) {
                        toAddCard(businessCode, 121)
                    } else {
                        toAddCard(businessCode, 100)
                    }
                }
            } else {
                if (!TextUtils.isEmpty(imageUrl)) {
                    Picasso.get().load(imageUrl).into(iv_card, null)
                } else {
                    iv_card.setImageResource(R.mipmap.ic_card)
                }
                bank_num.setTextColor(Color.parseColor("#000000"))
                bank_num.text = payCard
            }


            // Balance-only payment returns here, so the chooser is never wired and the keyboard
            // does not request focus.
            if (isOnlySupportBalance) {
                return
            }

            // The chooser is wired only when a card label exists. mPosition decides which row is
            // marked current.
            if (!TextUtils.isEmpty(payCard)) {
                window.findViewById<View>(R.id.choose).setOnClickListener {
                    chooseCard(bank_num, contentView, iv_card, payDialog!!, businessCode, mPosition)
                }
            }
            // performClick opens the chooser immediately; it only reaches chooseCard when the
            // listener above was set.
            if (switchPayModelList) {
                window.findViewById<View>(R.id.choose).performClick()
            }
            passwordKeyboard.requestFocus()
        }
    }

    @JvmOverloads
    internal fun transfer(businessCode: String, pwd: String, mActivity: Activity, payAuthType: String? = "FACE_VALUE", facePhoto: String? = "") {
        // Sends a transfer with bindCardId, pwd, paymentModel, the converted mPayAuthType and the
        // photo. TransferResultConsumer handles the response. A network error closes all dialogs
        // and reports FAIL with mMsg.
        val api = RetrofitClient.getInstance().create(
            mActivity.applicationContext, WepayApi::class.java
        )
        showLoadingDialog(mActivity)
        api
            .transfer(
                RequestBean.Transfer(
                    Constants.token, bindCardId, pwd, paymentModel, AuthTypeConvertUtils.authTypeToNetWork(
                        mPayAuthType
                    ), facePhoto
                )
            )
            .subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                TransferResultConsumer<Any>(this, businessCode, mActivity),
                object : ExternalFlowable(mActivity) {
                    override fun accept(e: Throwable) {
                        super.accept(e)
                        hideLoadingDialog()
                        dismissAllDialog()
                        if (walletPayCallback != null) {
                            walletPayCallback!!.callback(businessCode, "FAIL", mMsg)
                        }
                    }
                })
    }

    /**
     * 创建支付更新通知信息的请求
     * @param businessCode 业务状态码
     * @param pwd          密码设置
     * @param activity 用于弹出dialog的activity
     */
    @JvmOverloads
    internal fun withdraw(
        businessCode: String,
        pwd: String?,
        activity: Activity,
        payAuthType: String? = null,
        facePhoto: String? = null
    ) {
        // Sends a withdrawal with the same request shape as deposit, then maps the response the
        // same way, using withholdingStatus in place of orderStatus.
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
                    // For FAIL, CANCEL and unknown statuses, errorMessage overrides cause, which
                    // overrides the fallback. For example, CANCEL with cause "A" and errorMessage
                    // "B" reports FAIL with "B". PROCESS and SUCCESS report an empty message.
                    if ("SUCCESS" == result.status) { //if (提交订单成功) then
                        //ps: 1)错误信息一定要告诉用户！
                        var status = Status.SUCCESS
                        var errMsg = "未知异常"
                        if ("FAIL" == result.withholdingStatus) {
                            status = Status.FAIL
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
                        // EJ0000302 and EJ0000312 keep the cashier open for retry, reset or a new
                        // face scan. They send no callback here.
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
        isShowLoading: Boolean = true,
        cashierDeskBindingCard: Boolean = false
    ) {
        // Queries the payment list for the current token and mode, then opens the pay dialog.
        // cashierDeskBindingCard becomes switchPayModelList, so it can open the chooser at once. A
        // failed query shows the cause in a single-button dialog. A network error only hides
        // loading, with no callback.
        if (isShowLoading) {
            mActivity.get()?.let { showLoadingDialog(it) }
        }
        val client =
            RetrofitClient.getInstance().create(mActivity.get()?.applicationContext!!, WepayApi::class.java)
        // This local start shadows the field, so the field keeps evoke's start time for the
        // cashier timing text.
        val start = System.currentTimeMillis()
        client.queryPaymentModelList(RequestBean.AllCardList(Constants.token,AuthTypeConvertUtils.authTypeToNetWork(mPayAuthType)))
            .subscribeOn(IoSchedulers.io())         //被观察者在io线程中进行
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResultConsumer<Beans.BindList> {
                override fun accept(result: Beans.BindList) {
                    hideLoadingDialog()
                    cardListTimeText = sourceName + "业务的查询银行卡列表的网络请求时间:" + (System.currentTimeMillis() - start)
                    LogUtil.d(cardListTimeText)
                    // Both queryStatus and status must be SUCCESS. The old list is emptied before
                    // replacement, so a response without cards leaves an empty list, and the
                    // cashier offers add-card.
                    if ("SUCCESS" == result.queryStatus && "SUCCESS" == result.status) {
                        cardList.clear()
                        if (result.bindCards != null && result.bindCards.size > 0) {
                            cardList=result.bindCards
                        }
                        // An empty balance in the response keeps the previous Constants.balance.
                        if (!TextUtils.isEmpty(result.balance)) {
                            Constants.balance = result.balance
                        }
                        isSupportCredit = "ALL" == result.availBankCardType

                        // The first row is marked current each time the dialog is rebuilt from a
                        // fresh list.
                        mPosition = 0
                        showPayDialog(businessCode, cashierDeskBindingCard)
                    } else {
                        var cause =
                            if (!TextUtils.isEmpty(result.cause)) result.cause else "未知异常"
                        val alert2ChooseDialog = Alert2ChooseDialog()
                        alert2ChooseDialog.showMessage(mActivity.get(), cause, "", "确定")
                    }
                }
            }, object : ExternalFlowable(mActivity.get()!!) {
                override fun accept(e: Throwable) {
                    super.accept(e)
                    hideLoadingDialog()
                }
            })
    }

    @JvmOverloads
    fun evoke(
        merchantId: String, walletId: String, token: String,
        source: String, requestId: String = "", checkPwdAuthType: String = "FORCE_PAY_PASSWORD",
        servicePayCallback: ServicePayCallback? = null
    ) {
        // Argument checks throw ExceptionInInitializerError, which is an Error, so
        // catch(Exception) in a caller does not catch it. source must be non-empty with a
        // non-empty AuthTypeName code. init must have run, walletPayCallback must be set, and
        // merchantId and walletId must be non-empty. token may be empty only for MANUAL_CHECK_CER.
        if (TextUtils.isEmpty(source)) {
            throw ExceptionInInitializerError("钱包初始化失败,检查你设置的参数是否正确")
        }
        if (TextUtils.isEmpty(AuthTypeName.valueOf(source).code)) {
            throw ExceptionInInitializerError("钱包初始化失败,检查你设置的参数是否正确")
        }
        sourceName = AuthTypeName.valueOf(source).code
        if (!::mActivity.isInitialized) {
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
            // The token is printed only as a mask, and only when debug is on.
            DebugLogUtils.i("merchantId=" + merchantId + " walletId=" + walletId + " token=" + (if (TextUtils.isEmpty(token)) "" else "****") + " source=" + source)
        }
        mServicePayCallback = servicePayCallback
        mCheckPwdAuthType = checkPwdAuthType
        start = System.currentTimeMillis()
        LogUtil.d("调起SDK" + sourceName + "业务的开始时间:" + start)

        // A fresh loading dialog bound to the current activity, replacing one left from an earlier
        // activity.
        mDialog = LoadingDialog(mActivity.get())
        this.merchantId = merchantId
        this.walletId = walletId
        this.token = token
        this.source = source
        this.requestId = requestId

        // Loading shows before the permission prompt and stays until a later step hides it: a
        // denial, the certificate screen or a validation result.
        showLoadingDialog(mActivity.get()!!)
        // initWallet resets the card, fee and amount state before the flow starts, so nothing from
        // an earlier business reaches the new pay dialog.
        initWallet(merchantId, walletId, requestId, token)
        // The rest of the flow continues from the permission callbacks: autoCer or initKey, then
        // validateAndQueryInfo.
        getPermission(mActivity.get()!!)
        LogUtil.d("调起SDK" + sourceName + "业务的证书的检查时间:" + (System.currentTimeMillis() - start))
        //InvocationHandler是JDK的动态代理
        val classLoader = WalletPay::class.java.classLoader
        val interfaces = walletPayCallback?.javaClass?.interfaces
        // Wraps the host callback in a JDK dynamic proxy implementing the same interfaces, with
        // CallBackInvocationHandler handling every call. Each evoke wraps the current value, so a
        // later evoke wraps the earlier proxy.
        walletPayCallback = Proxy.newProxyInstance(
            classLoader,
            interfaces,
            CallBackInvocationHandler(
                mActivity.get()?.applicationContext, walletPayCallback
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
        // Both buttonColor and buttonTextColor must parse with Color.parseColor, because the pay
        // and check dialogs pass them to it when they open.
        Constants.buttonColor = buttonColor
        Constants.toolBarTextColor = toolBarTextColor
        Constants.buttonTextColor = buttonTextColor
        Constants.toolBarColor = toolBarColor
    }

    /**
     * 设置toolbar的颜色值, the other colours stay as they are
     */
    fun setColor(toolBarColor: String) {
        // Changes only the toolbar background colour.
        Constants.toolBarColor = toolBarColor
    }


    /**
     * 支付结果回调
     */
    fun interface WalletPayCallback {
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
     * The companion holds the instance statically, and the instance keeps dialogs built on an
     * Activity, so the static-field lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    companion object {
        @Volatile
        private var INSTANCE: WalletPay? = null

        /**
         * The property form of getInstance() for Kotlin callers. On the JVM it is getInstance(),
         * on the companion and, through @JvmStatic, on WalletPay itself.
         */
        @JvmStatic
        val instance: WalletPay
            get() = getInstance()

        /**
         * 单例获取SDK实例
         *
         * Double-checked locking. All callers share one instance, so token, callbacks and card
         * state are global. mActivity must be assigned before any method that reads it.
         */
        @JvmName("sharedInstance")
        fun getInstance(): WalletPay {
            // Double-checked locking on the class object; @Volatile on INSTANCE makes the unlocked
            // first read see a fully built instance. After destroy sets INSTANCE to null, the next
            // call builds a new one.
            if (INSTANCE == null) {
                synchronized(WalletPay::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = WalletPay()
                    }
                }
            }
            return INSTANCE!!
        }

        /**
         * Wait in milliseconds before toFindPassword reloads cards and reopens the pay dialog.
         */
        const val DELAYED_SHOW_PAY_DIALOG_TIME = 500L
    }

}

/*
 * Collects an ID number and an SMS code, has the server send a code, and then either authenticates
 * the user or, when the intent extra "isCer" is true, asks the server for a PKCS12 certificate,
 * saves it and stores its Base64 private key in Constants.key. Text watchers copy the two edit
 * boxes into idNum and msgCode. kaptchaId comes from the intent or from the send responses and
 * goes out with the final request. A Handler counts the resend button down from 60 seconds;
 * initSend or the send callbacks start it and onDestroy clears it. On success, control returns to
 * WalletPay through its callback or validateAndQueryInfo, or moves on to a liveness screen.
 */
package com.fenretix.sdk.wepay.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.fenretix.crypt.core.java.utils.Base64
import com.fenretix.crypt.core.java.utils.Md5Util
import com.fenretix.sdk.wepay.R
import com.fenretix.sdk.wepay.constant.Constants
import com.fenretix.sdk.wepay.interfaces.WalletPay
import com.fenretix.sdk.wepay.net.api.WepayApi
import com.fenretix.sdk.wepay.net.bean.AuthTypeName
import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.net.bean.RequestBean
import com.fenretix.sdk.wepay.net.client.RetrofitClient
import com.fenretix.sdk.wepay.net.rxjava.FailedFlowable
import com.fenretix.sdk.wepay.ui.base.BaseActivity
import com.fenretix.sdk.wepay.ui.view.ClearEditTextView
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog
import com.fenretix.sdk.wepay.utlis.ActivityManager
import com.fenretix.sdk.wepay.utlis.FileUtils
import com.fenretix.sdk.wepay.utlis.LogUtil
import com.fenretix.sdk.wepay.utlis.SystemUtils
import com.fenretix.sdk.wepay.utlis.ToastUtil
import com.fenretix.sdk.wepay.utlis.showToast

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.FileInputStream
import java.security.Key
import java.security.KeyStore
import java.security.PrivateKey

import app.net.IoSchedulers
import app.net.ResultConsumer
import app.net.StringDecoder

/**
 * The type Authentication activity.
 */
class AuthenticationActivity : BaseActivity() {

    /**
     * Copied from Constants.REALNAME in setContentView.
     */
    private var name: String = ""
    /**
     * Updated on each keystroke of the ID box; it becomes empty when the box is cleared, and
     * sure() stops while it is empty.
     */
    private var idNum: String = ""
    /**
     * Updated on each keystroke of the code box; sure() stops while it is empty.
     */
    private var msgCode: String = ""
    /**
     * Nullable because getStringExtra can return null; sent with both authUser and generateCert.
     */
    private var kaptchaId: String? = ""

    // Counts the resend button down once per second, then re-enables it
    @SuppressLint("HandlerLeak")
    private val handle: Handler = object : Handler() {
        // msg.what holds the seconds left. Callers show "60s" and post 59 after one second, so
        // each message shows what+"s" and posts what-1: 59s, 58s … 1s, and then the message with 0
        // restores the button.
        override fun handleMessage(msg: Message?) {
            // The !! assumes a message is always delivered; a null message would throw here.
            if (msg!!.what > 0) {
                (findViewById<View>(R.id.webox_btn_authentication_send) as Button).text =
                    msg.what.toString() + "s"
                sendEmptyMessageDelayed(msg.what - 1, 1000)
            } else {
                (findViewById<View>(R.id.webox_btn_authentication_send) as Button).text =
                    getString(R.string.send_kaptcha_again)
                (findViewById<View>(R.id.webox_btn_authentication_send) as Button).setTextColor(
                    Color.parseColor("#1494fc")
                )
                (findViewById<View>(R.id.webox_btn_authentication_send) as Button).isEnabled = true
            }
        }
    }

    /**
     * Set whether the install button is clickable and set its background color and text color
     *
     * @param isClick whether the button is clickable
     */
    private fun btnInstallIsClick(isClick:Boolean) {

        (findViewById<View>(R.id.webox_btn_authentication_install) as Button).isEnabled = isClick
        // The enabled look uses the colour strings in Constants, which Color.parseColor must be
        // able to parse; the disabled look uses resource colours.
        if (isClick) {
            (findViewById<View>(R.id.webox_btn_authentication_install) as Button).setBackgroundColor(Color.parseColor(Constants.buttonColor))
            (findViewById<View>(R.id.webox_btn_authentication_install) as Button).setTextColor(Color.parseColor(Constants.buttonTextColor))
        } else {
            (findViewById<View>(R.id.webox_btn_authentication_install) as Button).setBackgroundColor(resources.getColor(R.color.btnNoClick))
            (findViewById<View>(R.id.webox_btn_authentication_install) as Button).setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * Sends the Android id, ID number, SMS code and kaptchaId. The install button was already
     * disabled by sure(), and either callback re-enables it except on the success path.
     */
    private fun generateCert() {
        showLoadingDialog()
        val  api = RetrofitClient.getInstance().create(applicationContext, WepayApi::class.java)
        api.generateCert(RequestBean.GenerateCert(SystemUtils.getAndroidId(applicationContext), idNum, msgCode, kaptchaId))
            .subscribeOn(IoSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : ResultConsumer<Beans.GenerateCertResult> {
                    // Runs on the main thread because of observeOn, so it can touch views and
                    // dialogs.
                    override fun accept(t: Beans.GenerateCertResult) {
                        // A refused install shows why and lets the user try again.
                        if ("SUCCESS" != t.status) {
                            hideLoadingDialog()
                            btnInstallIsClick(true)
                            Alert2ChooseDialog().showMessage(this@AuthenticationActivity,
                                if (TextUtils.isEmpty(t.cause)) "未知异常" else t.cause, "", "确定")
                            return
                        }
                        // The decoded pfx bytes must be written before getPrivateKey reads them
                        // back from the same path; storePath!! throws if the path is null.
                        var bytes = StringDecoder.decode(t.pfx);
                        FileUtils.saveFile(Constants.storePath, bytes);
                        // Constants.key receives the Base64 text of the certificate's private key.
                        Constants.key = getPrivateKey(Constants.storePath!!)
                        val instance = WalletPay.getInstance()
                        val alert2ChooseDialog = Alert2ChooseDialog()
                        // The loading dialog stays up for 2000 ms; after that the success dialog
                        // appears.
                        findViewById<View>(R.id.webox_tv_authentication_iv).postDelayed(
                            {
                                hideLoadingDialog()
                                alert2ChooseDialog.showMessage(
                                    this@AuthenticationActivity,
                                    "证书安装成功",
                                    "", "确定"
                                )
                            },
                            2000
                        )
                        // The listener is attached right away, before the delayed dialog is shown,
                        // so it is in place before the user can confirm.
                        alert2ChooseDialog.setOnConfirmClickListener(object : Alert2ChooseDialog.OnConfirmClickListener {
                            override fun confirm(id: String?) {
                                val businessCode =
                                    intent.getStringExtra("businessCode")
                                val currentBusinessCode =
                                    intent.getStringExtra("currentBusinessCode")
                                if (!TextUtils.isEmpty(businessCode)) {
                                    // When both codes are VERIFY_CERT or MANUAL_CHECK_CER, SUCCESS
                                    // is reported through walletPayCallback. Otherwise the flow
                                    // continues through validateAndQueryInfo. An empty
                                    // businessCode skips both branches.
                                    if ((businessCode == "VERIFY_CERT" || businessCode == "MANUAL_CHECK_CER") &&
                                        (currentBusinessCode == "VERIFY_CERT" || currentBusinessCode == "MANUAL_CHECK_CER")) {
                                        val callback = instance.walletPayCallback
                                        if (callback != null) {
                                            businessCode?.let { callback.callback(it, "SUCCESS", "") }
                                        }
                                    }
                                    else{
                                        instance.validateAndQueryInfo(
                                            this@AuthenticationActivity.intent.getStringExtra(
                                                "tokenId"
                                            ),
                                            this@AuthenticationActivity.intent.getStringExtra(
                                                "businessCode"
                                            )
                                        )
                                    }
                                }
                                // Reached on every confirm path, whichever branch ran.
                                finish()
                            }
                        })
                    }
                 }
                ,
                object : FailedFlowable(this) {
                    // The base FailedFlowable handling runs first, then the install button is
                    // enabled again so the user can retry.
                    override fun accept(e: Throwable) {
                        super.accept(e)
                        btnInstallIsClick(true)
                    }
                }
            )
    }

    /**
     * Returns the key's encoded bytes as Base64 text; in this class it is called only with the
     * private key from getPrivateKey.
     */
    private fun getKeyString(pubKey: Key): String {
        val keyBytes = pubKey.encoded

        val base64 = Base64.encodeBase64(keyBytes)

        return String(base64)
    }

    /**
     * 获取私钥
     *
     * @param pfxName 证书文件路径
     * @return Base64编码的私钥
     * @throws Exception
     */
    fun getPrivateKey(pfxName: String): String {

        // The keystore password is an MD5 hash of a fixed prefix plus this device's Android id.
        // The same string unlocks both the store and the key.
        val privateKeyString: String
        // 构造输入流
        val instr = FileInputStream(pfxName)
        // 得到密钥库
        val keystore = KeyStore.getInstance("PKCS12")
        //PKCS12密钥库的口令
        val pwdString = Md5Util.getMD5("5upay-webox-wallet_" + SystemUtils.getAndroidId(applicationContext))
        // The finally block closes the file stream even when load throws, for example on a wrong
        // password.
        try {
            keystore.load(instr, pwdString.toCharArray())
        } finally {
            instr.close()
        }
        // 得到密码库中的所有证书别名
        val enumm = keystore.aliases()
        var keyAlias = ""    // 保存密钥别名
        // Only the first alias is used. With no aliases, keyAlias stays empty; getKey can then
        // return null, and the non-null cast to PrivateKey throws.
        if (enumm.hasMoreElements()) {
            keyAlias = enumm.nextElement()
        }
        LogUtil.d(keyAlias)
        //得到密钥
        val key = keystore.getKey(keyAlias, pwdString.toCharArray()) as PrivateKey
        privateKeyString = getKeyString(key)

        return privateKeyString
    }

    /**
     * In certificate mode the code has already been issued, so the countdown starts as soon as
     * data loads, using the kaptchaId from the intent.
     */
    override fun fetchData() {
        if (intent.getBooleanExtra("isCer", false)) {
            initSend()
        }
    }

    override fun initActionBar() {
        // The title comes from the AuthTypeName constant named by currentBusinessCode; valueOf
        // throws IllegalArgumentException if the string names no constant.
        val title = if (!TextUtils.isEmpty(intent.getStringExtra("currentBusinessCode"))) {
            val currentBusinessCode = intent.getStringExtra("currentBusinessCode")
            AuthTypeName.valueOf(currentBusinessCode!!).code
        } else {
            "身份验证"
        }
        (findViewById<View>(R.id.webox_toolbar_name) as TextView).text = title
        // Called after the title is set, so the superclass runs after the toolbar text is in
        // place.
        super.initActionBar()
    }

    /**
     * Start the countdown of the send button and enable the install button
     */
    fun initSend() {
        (findViewById<View>(R.id.webox_btn_authentication_send) as Button).text = "60s"
        (findViewById<View>(R.id.webox_btn_authentication_send) as Button).isEnabled = false

        // Reloads kaptchaId from the intent so the later generateCert request carries it.
        kaptchaId = intent.getStringExtra("kaptchaId")
        // 59 is posted because the label already shows "60s"; see the handler trace.
        handle.sendEmptyMessageDelayed(59, 1000)
        // Enables the install button at the same time the countdown starts.
        btnInstallIsClick(true)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Clears pending countdown messages so the handler does not touch views after the activity
        // is destroyed.
        handle.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Send verification code
     *
     * @param view the view
     */
    fun send(view: View) {
        // The loading dialog is hidden by each success callback shown; error handling is left to
        // FailedFlowable.
        showLoadingDialog()

         val  api = RetrofitClient.getInstance().create(applicationContext, WepayApi::class.java)

        // Outside certificate mode, sendCaptcha is called with the wallet id; in certificate mode,
        // authSms is called instead.
        if (!intent.getBooleanExtra("isCer", false)) {
            api.sendCaptcha(
                RequestBean.SendSms(Constants.walletId)
            )
                .subscribeOn(IoSchedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(object:ResultConsumer<Beans.Captcha>{
                    // t!! throws if the response body is null; otherwise the returned kaptchaId
                    // replaces the one from the intent.
                    override fun accept(t: Beans.Captcha?) {
                        // Install is enabled once a code has been sent, matching initSend.
                        btnInstallIsClick(true)
                        hideLoadingDialog()
                        (findViewById<View>(R.id.webox_btn_authentication_send) as Button).text = "60s"
                        (findViewById<View>(R.id.webox_btn_authentication_send) as Button).isEnabled = false

                        kaptchaId = t!!.kaptchaId
                        handle.sendEmptyMessageDelayed(59, 1000)
                    }
                },FailedFlowable(this))
        } else {
            api.authSms(RequestBean.IsEncryption(false))
                .subscribeOn(IoSchedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object:ResultConsumer<Beans.AuthSmsResult>{
                    // Only a SUCCESS status starts the countdown; any other status just hides the
                    // dialog without a message.
                    override fun accept(t: Beans.AuthSmsResult?) {
                        hideLoadingDialog()
                        if ("SUCCESS" == t?.status) {
                            btnInstallIsClick(true)
                            hideLoadingDialog()
                            (findViewById<View>(R.id.webox_btn_authentication_send) as Button).text = "60s"
                            (findViewById<View>(R.id.webox_btn_authentication_send) as Button).isEnabled = false
                            // t is smart-cast to non-null here because the status check above
                            // passed.
                            kaptchaId = t.kaptchaId
                            handle.sendEmptyMessageDelayed(59, 1000)
                        }
                    }
                },FailedFlowable(this))
        }
    }

    override fun setContentView() {
        // kaptchaId is read again in initSend and in the send callbacks, so whichever runs last
        // sets the value that is used.
        kaptchaId = intent.getStringExtra("kaptchaId")
        setContentView(R.layout.webox_activity_authentication)
        name = Constants.REALNAME
        (findViewById<View>(R.id.webox_edit_authentication_num) as ClearEditTextView).hint =
            "请输入" + Constants.REALNAME + "的身份证号"
        (findViewById<View>(R.id.mobile) as TextView).text = "接收验证码:" + Constants.mobileDesc
        // The install button starts disabled and is enabled only by initSend or a successful send.
        btnInstallIsClick(false)
        (findViewById<View>(R.id.webox_edit_authentication_msgCode) as ClearEditTextView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // Setting "" for empty input lets the TextUtils.isEmpty checks in sure() catch
                    // a cleared box.
                    msgCode = if (s.length > 0) (s.toString()) else ("")
                }
            }
        })
        (findViewById<View>(R.id.webox_edit_authentication_num) as ClearEditTextView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    idNum = if (s.length > 0) (s.toString()) else ("")
                }
            }
        })
    }

    /**
     * Confirm the identity verification
     *
     * @param view the view
     */
    fun sure(view: View) {
        // Checks run in order: ID number, then SMS code, then (outside certificate mode)
        // kaptchaId. The first failure shows a toast and returns.
        if (TextUtils.isEmpty(idNum)) {
            showToast(this, getString(R.string.webox_hint_input_id_card))
            return
        }
        if (TextUtils.isEmpty(msgCode)) {
            showToast(this, getString(R.string.webox_hint_input_msg_code))
            return
        }
        // In certificate mode kaptchaId is not checked here; generateCert sends whatever value it
        // has.
        if (!intent.getBooleanExtra("isCer", false)) {
            if (TextUtils.isEmpty(kaptchaId)) {
                ToastUtil.showToast(this@AuthenticationActivity.applicationContext, "请先获取验证码")
                return
            }
        }

        showLoadingDialog()
        val  api = RetrofitClient.getInstance().create(applicationContext, WepayApi::class.java)
        // Disabled while the request runs, so it cannot be submitted twice; the failure paths
        // enable it again.
        btnInstallIsClick(false)
        if (!intent.getBooleanExtra("isCer", false)) {
            api.authUser(RequestBean.AuthenticationModel(idNum, msgCode, kaptchaId))
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultConsumer<Beans.AuthUser> {
                    override fun accept(t: Beans.AuthUser?) {
                        // Both authStatus and status must be SUCCESS; t!! throws on a null body.
                        if ("SUCCESS" == t!!.authStatus&& "SUCCESS" == t.status) {
                            ActivityManager.getActivityManager().finishLivingActivity()
                            // isLiveDetect reuses this intent with its extras, switches the target
                            // class and adds a toolbar title. Constants.biopsy 0 selects
                            // FaceActivity; any other value selects HtcjActivity.
                            if (intent.getBooleanExtra("isLiveDetect", false)) {
                                hideLoadingDialog()
                               startActivity(intent.setClass(applicationContext,
                                   if (Constants.biopsy == 0) FaceActivity::class.java
                                   else HtcjActivity::class.java).putExtra("toolBarTitle","活体检测"))
                            } else {
                                val instance = WalletPay.getInstance()
                                val mCurrentBusinessCode =
                                    intent.getStringExtra("currentBusinessCode")
                                LogUtil.d("currentBusinessCode:$mCurrentBusinessCode")

                                // Here validateAndQueryInfo gets three arguments (tokenId,
                                // currentBusinessCode, businessCode), unlike the two-argument call
                                // after certificate install.
                                instance.validateAndQueryInfo(
                                    intent.getStringExtra("tokenId"), mCurrentBusinessCode, intent.getStringExtra(
                                        "businessCode"
                                    )
                                )
                            }
                            // Both success branches close this screen after handing control on.
                            finish()
                        } else {
                            hideLoadingDialog()

                            // Falls back to a fixed message when the server gives no cause.
                            val message = if (!TextUtils.isEmpty(t.cause))
                                t.cause else
                                    "未知异常"
                            btnInstallIsClick(true)
                            val alert2ChooseDialog = Alert2ChooseDialog()
                            alert2ChooseDialog.showMessage(
                                this@AuthenticationActivity,
                                message,
                                "", "确定"
                            )
                        }
                    }
                }, object : FailedFlowable(this) {
                    override fun accept(e: Throwable) {
                        super.accept(e)
                        btnInstallIsClick(true)
                    }
                })
        } else {
            // In certificate mode, confirming installs a certificate instead of calling authUser.
            generateCert()
        }
    }
}

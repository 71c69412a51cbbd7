/*
 * Runs the phone verification step that confirms a bank card binding or a password reset. It masks
 * the phone number, requests an SMS code and submits that code to WepayApi. When the card fields
 * are shown, it also submits the expiry date and security code. The isAdd intent extra picks the
 * API pair: bindCardSubmit and bindCardConfirm, or sendBindCardPhoneSms and authBindCardPhoneSms.
 * Text watchers copy the inputs into fields and call checkNextButtonEnabled, which drives the Next
 * button through btnNextIsClick. A Handler counts the send button down, and the send step must set
 * bindId and isSend before Next can succeed.
 */
package com.fenretix.sdk.wepay.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenretix.sdk.wepay.R
import com.fenretix.sdk.wepay.constant.Constants
import com.fenretix.sdk.wepay.interfaces.WalletPay
import com.fenretix.sdk.wepay.net.api.WepayApi
import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.net.bean.RequestBean
import com.fenretix.sdk.wepay.net.client.RetrofitClient
import com.fenretix.sdk.wepay.net.rxjava.FailedFlowable
import com.fenretix.sdk.wepay.ui.base.BaseActivity
import com.fenretix.sdk.wepay.ui.events.ActivityRefreshEvent
import com.fenretix.sdk.wepay.ui.textwatcher.DateTextWatcher
import com.fenretix.sdk.wepay.ui.view.ClearEditTextView
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog
import com.fenretix.sdk.wepay.utlis.ActivityManager
import com.fenretix.sdk.wepay.utlis.SystemUtils
import com.fenretix.sdk.wepay.utlis.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmOverloads
import app.net.IoSchedulers
import org.greenrobot.eventbus.EventBus

class AuthenticationPhoneActivity : BaseActivity() {
    companion object {
        /**
         * Separator between month and year in the expiry field. It is used as a regex to strip
         * slashes and, through its first character, as the upper bound when trimming input.
         */
        const val WHITE_SPACE = "/"
    }

    /**
     * Read from the extras. It shows the card fields only when isAdd is also true.
     */
    private var isShowCvv = false

    /**
     * Copy of the isAdd intent extra. It is set only when the intent has extras.
     */
    private var isAdd = false

    /**
     * Id returned by the code request (bindCardId or kaptchaId), or passed in as bindCardId. It is
     * sent back with the SMS code when confirming.
     */
    private var bindId = ""
    /**
     * True once a code request has succeeded, or when the screen opens in isAdd mode. Next stays
     * disabled until this is set.
     */
    private var isSend = false
    /**
     * Mirrors the SMS code field. It is empty when the field is empty.
     */
    private var msgCode = ""

    /**
     * Raw expiry text, including the slash, as the expiry watcher last saw it.
     */
    private var mPeriodOfValidity = ""
    private var mSecurityCode = ""

    override fun setContentView() {
        setContentView(R.layout.webox_activity_authentication_phone)
        // Masks all but the first three and last four digits. For example, "13812345678" becomes
        // "138****5678". The length check also covers a null extra, because TextUtils.isEmpty
        // returns true for null.
        val phoneNumber = intent.getStringExtra("phoneNumber")
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length > 4) {
            val textView = findViewById<TextView>(R.id.mobile)
            val start = phoneNumber.substring(0, 3)
            val end = phoneNumber.substring(phoneNumber.length - 4, phoneNumber.length)
            textView.text =
                StringBuilder().append("接收验证码:")
                    .append(start).append("****").append(end).toString()
        }
        btnNextIsClick(false)
        // In isAdd mode the code counts as already sent, so the bindCardId extra is stored and the
        // countdown starts at 59 without a request from this screen.
        if (intent.getBooleanExtra("isAdd", false)) {
            findViewById<Button>(R.id.send).isEnabled = false
            handle.sendEmptyMessageDelayed(59, 1000)
            bindId = intent.getStringExtra("bindCardId")
            isSend = true
        } else {
            findViewById<Button>(R.id.send).isEnabled = true
        }
        //CVV and credit control

        intent?.let {
            // The card fields stay hidden unless both isShowCvv and isAdd are true, and
            // initCreditUI runs only in that case.
            it.extras?.let { bundle: Bundle ->
                isShowCvv = bundle.getBoolean("isShowCvv", false)
                isAdd = getIntent().getBooleanExtra("isAdd", false)
                if (isShowCvv && isAdd) {
                    findViewById<TextView>(R.id.tv_credit_card).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.layout_period_of_validity).visibility =
                        View.VISIBLE
                    findViewById<RelativeLayout>(R.id.layout_security_code).visibility =
                        View.VISIBLE
                    initCreditUI()
                }
            }
        }
        btnNextIsClick(false)

        findViewById<ClearEditTextView>(R.id.webox_edit_authentication_msg).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each change stores the text and rechecks Next, so clearing the field disables the
            // button again.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.let {
                    this@AuthenticationPhoneActivity.msgCode =
                        if (it.isNotEmpty()) text.toString()
                        else ""
                    checkNextButtonEnabled()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        findViewById<ClearEditTextView>(R.id.webox_edit_authentication_period_of_validity).addTextChangedListener(
            object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        this@AuthenticationPhoneActivity.mPeriodOfValidity = if (it.isNotEmpty()) {
                            s.toString()
                        } else ""
                        checkNextButtonEnabled()
                    }
                }

                // Reformats after the edit is applied. formatDate's own setText calls this again,
                // and the shouldStopChange flag stops that nested pass.
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        this@AuthenticationPhoneActivity.formatDate(
                            findViewById(R.id.webox_edit_authentication_period_of_validity),
                            it
                        )
                    }
                }
            })
        findViewById<ClearEditTextView>(R.id.webox_edit_authentication_security_code).addTextChangedListener(
            object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        this@AuthenticationPhoneActivity.mSecurityCode = if (it.isNotEmpty()) {
                            s.toString()
                        } else ""
                        checkNextButtonEnabled()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
        //CVV and credit control end
    }

    /**
     * msg.what holds the seconds left. Each positive message shows that count and posts what - 1 a
     * second later, so 59 shows "59s" and ends at 0 about 59 seconds on. Handler() binds to the
     * looper of the thread that builds the activity.
     */
    private val handle: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when {
                msg.what > 0 -> {
                    findViewById<Button>(R.id.send)
                        .text = StringBuilder().append(msg.what).append("s").toString()
                    sendEmptyMessageDelayed(msg.what - 1, 1000)
                }
                // At zero the countdown stops posting. It restores the send button as a resend
                // action and rechecks Next.
                msg.what <= 0 -> {
                    findViewById<Button>(R.id.send)
                        .text = getString(R.string.send_kaptcha_again)
                    findViewById<Button>(R.id.send).setTextColor(Color.parseColor("#1494fc"))
                    findViewById<Button>(R.id.send).isEnabled = true
                    checkNextButtonEnabled()
                }
            }
        }
    }


    override fun onDestroy() {
        // Drops any pending countdown messages, so the handler does not touch views after the
        // activity is destroyed.
        handle.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Set before formatDate calls setText, so the re-entrant afterTextChanged it triggers returns
     * at once and clears the flag.
     */
    private var shouldStopChange: Boolean = false
    private fun formatDate(editText: EditText, s: Editable) {
        try {
            if (shouldStopChange) {
                shouldStopChange = false
                return
            }
            shouldStopChange = true

            // Trims characters up to '/' from both ends, such as spaces and a trailing slash.
            // Deleting back to "12/" therefore leaves "12" and removes the separator.
            var str = s.toString().trim { it <= WHITE_SPACE[0] }

            str = str.replace(
                WHITE_SPACE.toRegex(),
                ""
            ) //gets the remaining characters after removing the slashes
            val newPrefix = StringBuilder()
            val len: Int = str.length //remaining characters

            //appends the characters one by one and inserts the slash after the month
            for (index in 0 until len) {
                newPrefix.append(str[index])
                if (index == 1) {
                    if (index != len - 1) {
                        newPrefix.append("/")
                    }
                }
            }
            str = newPrefix.toString()
            // Putting the cursor at the end afterwards keeps typing going forward after the text
            // is rebuilt.
            editText.setText(str)
            editText.setSelection(str.length)
        } catch (e: Exception) {
            System.out.print("" + e.message)
        }
    }

    /**
     * Runs only when the card fields are visible. It attaches DateTextWatcher to the expiry field
     * and wires each tip icon to its own explanation dialog.
     */
    private fun initCreditUI() {
        DateTextWatcher().setEditText(
            findViewById<ClearEditTextView>(R.id.webox_edit_authentication_period_of_validity)
        )
        findViewById<ImageView>(R.id.ic_period_of_validity_tip).setOnClickListener {
            showTipDialog(
                resources.getString(R.string.validity_statement),
                resources.getString(R.string.validity_statement_tip),
                R.mipmap.ic_period_of_validity_tip_dialog
            )
        }
        findViewById<ImageView>(R.id.ic_security_code_tip).setOnClickListener {
            showTipDialog(
                resources.getString(R.string.safety_code_description),
                resources.getString(R.string.safety_code_description_tip),
                R.mipmap.ic_security_code_tip_dialog
            )
        }
    }

    //Bank credit card Verification code hint pop-up window
    @JvmOverloads
    private fun showTipDialog(title: String, tip: String, imgRes: Int) {
        // show() runs before the window is configured, so the dialog's own content is in place
        // before window.setContentView replaces it with the tip layout.
        val dialog = AlertDialog.Builder(this)
            .create()
        dialog.show()
        dialog.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setWindowAnimations(R.style.BottomAnimDialogStyle)
            window.setGravity(Gravity.CENTER)
            val contentView = View.inflate(this, R.layout.webox_dialog_credit_cvv_tip, null)
            window.setContentView(contentView)
            // Touching outside and pressing back are both disabled, so the dialog_btn click is the
            // only way to dismiss it.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)

            (window.findViewById<View>(R.id.dialog_title) as TextView).text = title
            (window.findViewById<View>(R.id.dialog_tip) as TextView).text = tip
            (window.findViewById<View>(R.id.dialog_img) as ImageView).setImageResource(imgRes)
            (window.findViewById<View>(R.id.dialog_btn) as Button).apply {
                setBackgroundColor(Color.parseColor(Constants.buttonColor))
                setTextColor(Color.parseColor(Constants.buttonTextColor))
                setOnClickListener { dialog.dismiss() }
            }
        }
    }


    fun checkNextButtonEnabled() {
        // Next needs a typed SMS code and a code request that has gone through (isSend). When
        // the card fields are shown (isShowCvv and isAdd), both must also be filled.
        val isSmsCodeInputDone = msgCode.isNotEmpty() && isSend
        // Example: if the card fields are shown, the expiry is "12/25" and the security code is
        // empty, this is false and Next stays disabled even with an SMS code entered.
        val isVerifyCreditCard = when {
            !isShowCvv || !isAdd -> true
            isShowCvv -> {
                mPeriodOfValidity.isNotEmpty() && mSecurityCode.isNotEmpty()
            }
            else -> false
        }
        btnNextIsClick(isSmsCodeInputDone && isVerifyCreditCard)
    }

    override fun initActionBar() {
        super.initActionBar()
        val textView: TextView = findViewById(R.id.webox_toolbar_name)
        textView.text = getString(R.string.title_verify_phone_number)
        // Sending a code shows the loading dialog, then calls one of two endpoints depending on
        // isAdd. Both success paths set isSend and bindId and restart the 60-second countdown.
        findViewById<Button>(R.id.send).setOnClickListener {
            showLoadingDialog()
            val webApi = RetrofitClient.getInstance().create(
                applicationContext,
                WepayApi::class.java
            )
            if (intent.getBooleanExtra("isAdd", false)) {
                intent.run {
                    val phoneNumber = intent.getStringExtra("phoneNumber")
                    val bankName = intent.getStringExtra("bankName").replace(" ", "")
                    // The current time in milliseconds serves as outOrderId, so each submit
                    // carries a new value.
                    val outOrderId = System.currentTimeMillis().toString()
                    val deviceId = SystemUtils.getAndroidId(applicationContext)
                    val allowCredit = intent.getStringExtra("allowCredit")
                    webApi.bindCardSubmit(
                        RequestBean.BindCardSubmit(
                            phoneNumber,
                            bankName, outOrderId, deviceId, allowCredit
                        )
                    ).subscribeOn(IoSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { bindCard ->
                            if ("SUCCESS" == bindCard.status && "PROCESS" == bindCard.bindStatus) {
                                btnNextIsClick(false)
                                hideLoadingDialog()
                                findViewById<Button>(R.id.send).text = "60s"
                                findViewById<Button>(R.id.send).isEnabled = false
                                isSend = true
                                bindId = bindCard.bindCardId
                                handle.sendEmptyMessageDelayed(59, 1000)
                            } else {
                                hideLoadingDialog()
                                // Uses the server's cause when present and otherwise a fixed
                                // fallback message. The send button stays enabled so the user can
                                // retry.
                                val message =
                                    if (!TextUtils.isEmpty(bindCard.cause)) bindCard.cause else "未知异常"
                                Alert2ChooseDialog().showMessage(
                                    this@AuthenticationPhoneActivity,
                                    message, "",
                                    "确定"
                                )
                            }
                        }, FailedFlowable(this@AuthenticationPhoneActivity))

                }
            } else {
                val phoneNumber = intent.extras.getString("phoneNumber")
                webApi.sendBindCardPhoneSms(
                    RequestBean.BindSendSms(phoneNumber)
                ).subscribeOn(IoSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { captcha: Beans.Captcha ->
                        hideLoadingDialog()
                        findViewById<Button>(R.id.send).text = "60s"
                        findViewById<Button>(R.id.send).isEnabled = false
                        isSend = true
                        // kaptchaId is optional. When it is absent, bindId keeps its earlier
                        // value.
                        if (captcha.kaptchaId != null) {
                            bindId = captcha.kaptchaId!!
                        }
                        handle.sendEmptyMessageDelayed(59, 1000)
                        checkNextButtonEnabled()
                    }, FailedFlowable(this@AuthenticationPhoneActivity))
            }
        }
        // Next checks the card fields if shown, disables itself, and then confirms with the
        // endpoint that matches isAdd.
        findViewById<Button>(R.id.webox_btn_authentication_next)
            .setOnClickListener {
                var mBankMonth = ""
                var mBankYear = ""
                var mBankSafeCode = ""
                if (isShowCvv && isAdd) {
                    if (TextUtils.isEmpty(this@AuthenticationPhoneActivity.mPeriodOfValidity)) {
                        showToast(this@AuthenticationPhoneActivity, "请输入有效期")
                        return@setOnClickListener
                    }
                    // Strips the slash, rejects fewer than four digits, and splits the rest. For
                    // example, "12/25" becomes "1225", giving month "12" and year "25".
                    val regex = Regex(WHITE_SPACE)
                    val period = this@AuthenticationPhoneActivity.mPeriodOfValidity.replace(
                        regex,
                        ""
                    )
                    mBankSafeCode = this@AuthenticationPhoneActivity.mSecurityCode
                    if (period.length < 4) {
                        showToast(this@AuthenticationPhoneActivity, "有效期格式不正确")
                        return@setOnClickListener
                    }
                    mBankYear = period.substring(2)
                    mBankMonth = period.substring(0, 2)
                    if (TextUtils.isEmpty(this@AuthenticationPhoneActivity.mSecurityCode)) {
                        showToast(this@AuthenticationPhoneActivity, "请输入安全码")
                        return@setOnClickListener
                    }
                    // The security code must be at least three characters. Only its length is
                    // checked.
                    if (mBankSafeCode.length < 3) {
                        showToast(this@AuthenticationPhoneActivity, "安全码格式不正确")
                        return@setOnClickListener
                    }
                }
                val webApi =
                    RetrofitClient.getInstance().create(applicationContext, WepayApi::class.java)
                showLoadingDialog()
                btnNextIsClick(false)
                if (intent.getBooleanExtra("isAdd", false)) {
                    intent.run {
                        // An empty actionType means plain card binding. The isForgetPassword extra
                        // turns it into "FORGETPASSWORD".
                        var actionType =
                            ""
                        if (intent.getBooleanExtra("isForgetPassword", false)) {
                            actionType = "FORGETPASSWORD"
                        }
                        // Copies taken at click time are what reach the request, even if the
                        // fields change while it is in flight.
                        val bindId = bindId
                        val smsKaptchaCode = msgCode
                        val bankSafeCode = mBankSafeCode
                        val bankMonth = mBankMonth
                        val bankYear = mBankYear
                        webApi.bindCardConfirm(
                            RequestBean.BindCardConfirm(
                                bindId,
                                smsKaptchaCode,
                                bankYear, bankMonth, bankSafeCode, actionType
                            )
                        ).subscribeOn(IoSchedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer { bindCard ->
                                hideLoadingDialog()
                                // The binding is confirmed only when both status and bindStatus
                                // are SUCCESS.
                                if ("SUCCESS" == bindCard.status && "SUCCESS" == bindCard.bindStatus) {
                                    val walletPay = WalletPay.getInstance()
                                    val businessCode = intent.getStringExtra("businessCode")
                                    if (intent.getBooleanExtra("isForgetPassword", false)) {
                                        // setClass reuses the current intent, so all its extras
                                        // carry into SetPwdActivity along with the reset token and
                                        // isAdd.
                                        startActivity(
                                            intent.setClass(
                                                applicationContext,
                                                SetPwdActivity::class.java
                                            )
                                                .putExtra(
                                                    Constants.forgetPasswordToken,
                                                    bindCard.token
                                                )
                                                .putExtra("isAdd", true)
                                        )
                                        // Posts a refresh for BankCardActivity and closes the auth
                                        // screens. If a businessCode was passed, it also reloads
                                        // the card list, using the cashier desk variant when that
                                        // extra is set.
                                        EventBus.getDefault().post(ActivityRefreshEvent<Any>(BankCardActivity::class.java, true))
                                        ActivityManager.getActivityManager().finishAuthActivity()
                                        //添加刷新卡，发单独通知
                                        if (!TextUtils.isEmpty(businessCode)) {
                                            val cashierDeskBindingCard =
                                                intent.getBooleanExtra("cashierDeskBindingCard", false)
                                            if (cashierDeskBindingCard) {
                                                walletPay.getAllCardList(
                                                    businessCode,
                                                    cashierDeskBindingCard = true
                                                )
                                            } else {
                                                walletPay.getAllCardList(businessCode)
                                            }
                                        }
                                        // The password reset path returns here and never reaches
                                        // finishAuthAndCheckActivity below.
                                        return@Consumer
                                    }
                                    // Picks the credit or debit label from cardType for the result
                                    // text, for example bankName followed by the credit label when
                                    // cardType is CREDIT_CARD.
                                    val cardType: String =
                                        if ("CREDIT_CARD" == (bindCard.cardType)) "信用卡" else "储蓄卡"
                                    startActivity(
                                        intent.setClass(
                                            applicationContext,
                                            ResultActivity::class.java
                                        ).putExtra("bindCardId", bindCard.bindCardId)
                                            .putExtra(
                                                "contentText",
                                                "你已添加" + bindCard.bankName + cardType
                                            )
                                    )
                                } else {
                                    //忘记密码
                                    if ("EJ0000518" == bindCard.code
                                        && intent.getBooleanExtra("isForgetPassword", false)
                                    ) {
                                        startActivity(
                                            intent.setClass(
                                                applicationContext,
                                                SetPwdActivity::class.java
                                            ).putExtra(
                                                Constants.forgetPasswordToken,
                                                bindCard.token
                                            )
                                        )
                                    } else {
                                        val message =
                                            if (!TextUtils.isEmpty(bindCard.cause)) bindCard.cause else "未知异常"
                                        Alert2ChooseDialog().showMessage(
                                            this@AuthenticationPhoneActivity,
                                            message, "", "确定"
                                        )
                                        // Other failures only show the message and keep this
                                        // screen open.
                                        return@Consumer
                                    }
                                }
                                // Reached after the ResultActivity launch or the error-code reset
                                // launch. It closes the auth and check screens.
                                ActivityManager.getActivityManager().finishAuthAndCheckActivity()
                            }, FailedFlowable(this@AuthenticationPhoneActivity))

                    }
                } else {
                    val phoneNumber = intent.extras.getString("phoneNumber")
                    val bindId = bindId
                    val msgCode = msgCode
                    // Outside isAdd mode, the SMS check is always sent as a password reset.
                    val actionType = "FORGETPASSWORD"
                    webApi.authBindCardPhoneSms(
                        RequestBean.BindCardPhoneSms(
                            phoneNumber,
                            bindId,
                            msgCode,
                            actionType
                        )
                    ).subscribeOn(IoSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { authUser ->
                            hideLoadingDialog()
                            // Success needs both status and authStatus to be SUCCESS. It opens
                            // SetPwdActivity with the returned token.
                            if ("SUCCESS" == authUser.status && "SUCCESS" == authUser.authStatus) {
                                startActivity(
                                    intent.setClass(
                                        applicationContext,
                                        SetPwdActivity::class.java
                                    ).putExtra(
                                        Constants.forgetPasswordToken,
                                        authUser.token
                                    )
                                )
                                val walletPay = WalletPay.getInstance()
                                val businessCode = intent.getStringExtra("businessCode")
                                if (!TextUtils.isEmpty(businessCode)) {
                                    // The card list is reloaded only for a non-empty businessCode
                                    // other than VALIDATE_PASSWORD.
                                    if ("VALIDATE_PASSWORD" != businessCode) {
                                        val cashierDeskBindingCard =
                                            intent.getBooleanExtra("cashierDeskBindingCard", false)
                                        if (cashierDeskBindingCard) {
                                            walletPay.getAllCardList(
                                                businessCode,
                                                cashierDeskBindingCard = true
                                            )
                                        } else {
                                            walletPay.getAllCardList(businessCode)
                                        }
                                    }
                                }
                                ActivityManager.getActivityManager().finishAuthActivity()
                            } else {
                                val message =
                                    if (!TextUtils.isEmpty(authUser.cause)) authUser.cause else "未知异常"
                                Alert2ChooseDialog().showMessage(
                                    this@AuthenticationPhoneActivity,
                                    message, "", "确定"
                                )
                            }
                        }, FailedFlowable(this@AuthenticationPhoneActivity))

                }
            }
    }

    /**
     * @param isClick btn next button isClickEnable
     */
    fun btnNextIsClick(isClick: Boolean) {
        // Enabled uses the configured Constants button colours. Disabled uses btnNoClick with
        // white text, so the button's look always matches its state.
        findViewById<Button>(R.id.webox_btn_authentication_next).isEnabled = isClick
        if (isClick) {
            findViewById<Button>(R.id.webox_btn_authentication_next).setBackgroundColor(Color.parseColor(Constants.buttonColor))
            findViewById<Button>(R.id.webox_btn_authentication_next).setTextColor(Color.parseColor(Constants.buttonTextColor))
        } else {
            findViewById<Button>(R.id.webox_btn_authentication_next).setBackgroundColor(
                resources.getColor(R.color.btnNoClick)
            )
            findViewById<Button>(R.id.webox_btn_authentication_next).setTextColor(
                resources.getColor(
                    R.color.white
                )
            )

        }
    }
}

package com.fenretix.sdk.wepay.interfaces

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenretix.sdk.wepay.R
import com.fenretix.sdk.wepay.constant.Constants
import com.fenretix.sdk.wepay.net.api.WepayApi
import com.fenretix.sdk.wepay.net.bean.Card
import com.fenretix.sdk.wepay.net.bean.RequestBean
import com.fenretix.sdk.wepay.net.bean.Status
import com.fenretix.sdk.wepay.net.client.RetrofitClient
import com.fenretix.sdk.wepay.net.rxjava.ExternalFlowable
import com.fenretix.sdk.wepay.other.picasso.Picasso
import com.fenretix.sdk.wepay.ui.view.dialog.LoadingDialog
import com.fenretix.sdk.wepay.ui.view.keyboard.KeyboardView
import com.fenretix.sdk.wepay.ui.view.keyboard.PasswordEditText
import com.fenretix.sdk.wepay.utlis.AuthTypeConvertUtils
import com.fenretix.sdk.wepay.utlis.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import app.net.IoSchedulers
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.text.DecimalFormat

class WalletPay private constructor() {

    fun interface WalletPayCallback {
        fun callback(source: String?, status: String?, errorMessage: String?)
    }

    companion object {
        /**
         * Volatile so that an instance written inside the lock is seen by threads that read it
         * outside the lock in the first null check.
         */
        @Volatile
        private var INSTANCE: WalletPay? = null

        /**
         * Double-checked locking. Only the first caller to get past both null checks creates the
         * instance; later calls take no lock.
         */
        fun getInstance(): WalletPay {
            if (INSTANCE == null) {
                synchronized(WalletPay::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = WalletPay()
                    }
                }
            }
            return INSTANCE!!
        }
    }

    /**
     * Must be set before the dialog is built. Every get()!! below throws if the activity has been
     * collected.
     */
    lateinit var mActivity: WeakReference<Activity>
    private var mOptionAd: AlertDialog? = null
    private var mOptionAd1: AlertDialog? = null
    var token: String? = null
    private var sourceName: String? = null
    private var appPayOrderInfo: String? = ""
    private var productInfo: String? = ""
    private var feeAmount = 0.0
    private var start: Long = 0
    private var bindCardId: String? = null
    var walletPayCallback: WalletPayCallback? = null
    var paymentModel: String = ""
    private var mPayAuthType: String? = null
    private var isOnlySupportBalance = false
    private var payDialogTimeText: String? = null
    private var isSupportCredit
            = false
    var payCard: String = ""
    private var imageUrl: String? = null

    private var cardList: ArrayList<Card> = ArrayList()

    private var mDialog: LoadingDialog? = null

    /**
     * Builds and shows the cashier dialog. The auth mode shown follows mPayAuthType. When
     * switchPayModelList is true, the card chooser opens at once.
     */
    @JvmOverloads
    private fun showPayDialog(
        businessCode: String,
        switchPayModelList: Boolean,
        defaultPayAuthType: String = "PAY_PASSWORD"
    ) {
        LogUtil.i("默认验证方式为$defaultPayAuthType")
        // Clear the previous session's selection. An empty payCard is what switches the row to the
        // add-card link further down.
        bindCardId = ""
        payCard = ""
        // Only one cashier dialog is on screen at a time.
        mOptionAd?.dismiss()
        mOptionAd1?.dismiss()
        mOptionAd = AlertDialog.Builder(mActivity.get()!!).create()
        if (mOptionAd != null) {
            if (mDialog != null) {
                val window1: Window? = mDialog!!.window
                if (null != window1) {
                    val decorView = window1.decorView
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
            // show() comes first. An AlertDialog installs its own layout when shown, so the custom
            // content is set on its window afterwards.
            mOptionAd!!.show()
            // Entered PIN digits. The dismiss listener empties it, so digits never carry over to
            // the next dialog.
            val list = ArrayList<Char>()
            val window = mOptionAd!!.window
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            window.setWindowAnimations(R.style.BottomAnimDialogStyle)
            window.setGravity(Gravity.CENTER)
            val contentView: View = View.inflate(mActivity.get(), R.layout.webox_dialog_pay, null)
            window.setContentView(contentView)
            mOptionAd!!.setCanceledOnTouchOutside(false)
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
                // Amounts are in cents: 1250 shows as "12.50". setScale(2) has no rounding mode,
                // so it throws ArithmeticException unless the value fits in two decimals.
                // Whole-cent values always do.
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
            ibtn_close.setOnClickListener {
                // The isShowing check keeps the CLOSE callback from firing twice for one close.
                if (mOptionAd != null && mOptionAd!!.isShowing) {
                    mOptionAd!!.dismiss()
                    walletPayCallback?.callback(businessCode, Status.CLOSE, "用户关闭收银台")
                }
            }
            mOptionAd!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Acts only on ACTION_DOWN, so one back press reports CLOSE once.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && mOptionAd != null && mOptionAd!!.isShowing) {
                            mOptionAd!!.dismiss()
                            walletPayCallback?.callback(businessCode, Status.CLOSE, "用户关闭收银台")
                        }
                    }
                    // The key is not consumed, so the dialog's default back handling still runs.
                    return false
                }
            })
            // Unknown business codes keep this default label. ONLINEPAY and APP_PAY leave
            // isSupportCredit as it was; every other listed code clears it.
            var type_s = "充值"
            when (businessCode) {
                "RECHARGE" -> {
                    type_s = "充值"
                    isSupportCredit = false
                }
                "ONLINEPAY" -> {
                    type_s = if (TextUtils.isEmpty(productInfo)) "订单支付" else productInfo!!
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
                        if (TextUtils.isEmpty(appPayOrderInfo)) "服务号支付" else appPayOrderInfo!!
                }
                else -> {
                }
            }
            type_.text = type_s
            payText.text = if ("WITHHOLDING" == businessCode) "到账银行卡" else "支付方式"
            val layout_password_input_password = window
                .findViewById<PasswordEditText>(R.id.layout_password_input_password)
            val layout_password_keyboard = window.findViewById<View>(R.id.layout_password_keyboard)
            val passwordKeyboard = layout_password_keyboard as KeyboardView
            val keyboardConfirmPayButton = window.findViewById<View>(R.id.btn_confirm_pay)
            val btn_confirm_pay = keyboardConfirmPayButton as Button
            // parseColor throws IllegalArgumentException if either configured color string is
            // malformed.
            btn_confirm_pay.setBackgroundColor(Color.parseColor(Constants.buttonColor))
            btn_confirm_pay.setTextColor(Color.parseColor(Constants.buttonTextColor))
            layout_password_input_password.setOnClickListener(
                PasswordClickListener(
                    layout_password_input_password,
                    passwordKeyboard
                )
            )
            val tv_switch_face: TextView = window.findViewById(R.id.tv_switch_face)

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
            // Toggles only between PAY_PASSWORD and FACE_SCAN. The forced modes hide this switch
            // and ignore the click.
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
            keyboardConfirmPayButton.setOnClickListener {
                // In password modes this button does nothing. Payment there is submitted from the
                // keyboard once six digits are in.
                if (mPayAuthType == "FACE_SCAN" || mPayAuthType == "FORCE_FACE_SCAN") {
                    ExternalShowUtil.showToast("加载人脸识别中")
                    ExternalShowUtil.myTrace(contentView)
                    LogUtil.i("发起收银台人脸识别请求")
                    startFaceLivenessActivity()
                }
            }
            passwordKeyboard.setOnKeyChangeListener(object : KeyboardView.OnKeyChangeListener {
                override fun onSelectedChange(index: Int) {
                    layout_password_input_password.setSelectedItem(index)
                }

                override fun onKeyChange(pressKey: KeyModel) {
                    when (pressKey.getType()) {
                        KeyModel.TYPE_DELETE -> if (list.size > 0) {
                            list.removeAt(list.size - 1)
                        }
                        // The PIN holds at most six digits. A seventh key press replaces the last
                        // digit instead of growing the list.
                        KeyModel.TYPE_PASSWORD -> if (list.size < 6) {
                            list.add(pressKey.getValue())
                        } else if (list.size == 6) {
                            list.removeAt(list.size - 1)
                            list.add(pressKey.getValue())
                        }
                        KeyModel.TYPE_BIOMETRIC -> passwordKeyboard.disConnect()
                        KeyModel.TYPE_CLEAR -> list.clear()
                    }
                    layout_password_input_password.updateStatus(list)
                    // This runs after every key event. While six digits are held, each further
                    // event submits again.
                    if (list.size == 6) {
                        // WITHHOLDING goes to withholding(). Every other code pays through
                        // transfer().
                        if (businessCode == "WITHHOLDING") {
                            ExternalShowUtil.myTrace(contentView)
                            val stringBuilder = StringBuilder()
                            for (i in list.indices) {
                                val a = list[i]
                                stringBuilder.append(a)
                            }
                            withholding(businessCode, stringBuilder.toString(), mActivity.get()!!)
                        } else {
                            ExternalShowUtil.myTrace(contentView)
                            val stringBuilder = StringBuilder()
                            for (i in list.indices) {
                                val a = list[i]
                                stringBuilder.append(a)
                            }
                            transfer(businessCode, stringBuilder.toString(), mActivity.get()!!)
                        }
                    } else if (list.size > 6) {
                        ExternalShowUtil.showToast("密码错误,请重新输入")
                        list.clear()
                        layout_password_input_password.updateStatus(list)
                    }
                }
            })


            mOptionAd!!.setOnDismissListener {
                layout_password_input_password.onDismiss()
                list.clear()
            }


            val forget_password = window.findViewById<TextView>(R.id.forget_password)
            forget_password.setOnClickListener {
                mOptionAd!!.dismiss()
                walletPayCallback?.callback(businessCode, Status.FAIL, "用户点击关闭收银台")
            }
            // Constants.amount is in cents: 9900 shows as "¥  99.00".
            var payMoney: String? =
                DecimalFormat("0.00").format(BigDecimal(Constants.amount).setScale(2).toDouble() / 100)
            amount.text = "\u00A5  $payMoney"
            val balanceMoney =
                "¥" + DecimalFormat("0.00").format(BigDecimal(Constants.balance).setScale(2)
                    .toDouble() / 100)
            // The first usable card is preselected
            var cardItem: Card? = null
            for (item in cardList) {
                if (item.usable) {
                    cardItem = item
                    break
                }
            }
            // Only the first BALANCE entry is relabelled, and it gets the current balance each
            // time the dialog opens.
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
            // When no card is usable, payCard stays empty and the row becomes the add-card link.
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
                    // Shows the last four characters: "6222021234567890" gives "(7890)". A
                    // description of four characters or fewer leaves payCard empty.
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
                    Picasso.a().b(imageUrl).a(iv_card, null)
                } else {
                    iv_card.setImageResource(R.mipmap.ic_card)
                }
                bank_num.setTextColor(Color.parseColor("#000000"))
                bank_num.text = payCard
            }


            // Balance-only mode stops here. It gets no card chooser, ignores switchPayModelList
            // and does not request keyboard focus.
            if (isOnlySupportBalance) {
                return
            }

            // The chooser is wired only when a payment method is shown. Otherwise the click below
            // finds no listener and does nothing.
            if (!TextUtils.isEmpty(payCard)) {
                window.findViewById<View>(R.id.choose).setOnClickListener {
                    BottomWalletSheetDialogFragmentManager
                        .showBottomSheetDialog(
                            cardList,
                            imageUrl,
                            businessCode
                        ) { type, item ->
                            if ("BALANCE" == item!!.bankCardType) {
                                paymentModel = "BALANCE"
                                imageUrl = item.bankLogoUrl
                                bindCardId = ""
                                payCard = "余额 (剩余${item.blance})"
                                iv_card.setImageResource(R.mipmap.ic_card)
                                bank_num.setTextColor(Color.parseColor("#000000"))
                                bank_num.text = payCard
                            } else {
                                paymentModel = "BANK_CARD"
                                imageUrl = item.bankLogoUrl
                                bindCardId = item.id
                                if (!TextUtils.isEmpty(item.bankCardNumberDesc) && item.bankCardNumberDesc!!.length > 4
                                ) {
                                    payCard = (item.bankName
                                            + (if ("CREDIT_CARD" == item.bankCardType) "信用卡" else "储蓄卡") + "("
                                            + item.bankCardNumberDesc?.substring(
                                        item.bankCardNumberDesc!!.length - 4,
                                        item.bankCardNumberDesc!!.length
                                    )
                                            + ")")
                                }
                                Picasso.a().b(imageUrl).a(iv_card, null)
                                bank_num.setTextColor(Color.parseColor("#000000"))
                                bank_num.text = payCard
                            }
                        }
                }
            }
            // Opens the chooser immediately by clicking the row programmatically.
            if (switchPayModelList) {
                window.findViewById<View>(R.id.choose).performClick()
            }
            passwordKeyboard.requestFocus()
        }
    }

    @JvmOverloads
    private fun transfer(businessCode: String, pwd: String, mActivity: Activity, payAuthType: String? = "FACE_VALUE", facePhoto: String? = "") {
        val api = RetrofitClient.getInstance().create(
            mActivity.applicationContext, WepayApi::class.java
        )
        // Shown before the request. The error path hides it again.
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
                TransferCallback(this, businessCode, mActivity),
                object : ExternalFlowable(mActivity) {
                    override fun accept(e: Throwable) {
                        super.accept(e)
                        hideLoadingDialog()
                        // A failed request closes both the loading dialog and the cashier before
                        // FAIL is reported.
                        dismissAllDialog()
                        if (walletPayCallback != null) {
                            walletPayCallback!!.callback(businessCode, "FAIL", mMsg)
                        }
                    }
                })
    }

}

package com.fenretix.sdk.wepay.interfaces

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenretix.sdk.wepay.R
import com.fenretix.sdk.wepay.constant.Constants
import com.fenretix.sdk.wepay.net.bean.Beans
import com.fenretix.sdk.wepay.ui.activity.BankCardActivity
import com.fenretix.sdk.wepay.ui.activity.CertificateActivity
import com.fenretix.sdk.wepay.ui.activity.CheckPwdActivity
import com.fenretix.sdk.wepay.ui.activity.SetPwdActivity
import com.fenretix.sdk.wepay.ui.activity.SettingActivity
import com.fenretix.sdk.wepay.ui.view.dialog.LoadingDialog
import com.fenretix.sdk.wepay.ui.view.keyboard.KeyboardView
import com.fenretix.sdk.wepay.ui.view.keyboard.PasswordEditText
import java.lang.ref.WeakReference

/**
 * Holds the host activity only weakly, so every launch or dialog here first needs
 * `mActivity.get()` to still return a live activity.
 */
class WalletPay {
    private var isSupportCredit = false

    /**
     * Must be assigned before any method here runs, or reading it throws
     * `UninitializedPropertyAccessException`. Once the activity is collected, the `?.` launches
     * silently do nothing.
     */
    private lateinit var mActivity: WeakReference<Activity>
    private var mDialog: LoadingDialog? = null
    /**
     * Passed unchanged as the "startTime" extra to the card list and safety screens.
     */
    private var start = 0L

    private var mPayAuthType: String? = null
    private var checkPwdDialog: AlertDialog? = null

    private fun passHandle(
        token: String, businessCode: String,
        isPassword: Boolean = true, nextBusinessCode: String = "",
        businessUrl: String = "",
        openId: String = "",
        payAuthType: String = "FORCE_PAY_PASSWORD",
        walletSafety: Beans.WalletSafety? = null
    ) {
        // Stored before dispatch because `showCheckPwdDialog` reads this field, not a parameter,
        // to pick its layout.
        this.mPayAuthType = payAuthType
        // An unrecognised business code matches no branch and does nothing.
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
                // These payment codes always open the pay dialog with "FORCE_PAY_PASSWORD",
                // whatever `payAuthType` was passed in.
                showPayDialog(businessCode, false, "FORCE_PAY_PASSWORD")
            }

        }
    }

    private fun redEnvelope(businessCode: String, pwd: String, activity: Activity) {
        redEnvelope(businessCode, pwd, activity, "PAY_PASSWORD", "")
    }

    private fun showCheckPwdDialog(
        businessCode: String,
        defaultPayAuthType: String = "FORCE_PAY_PASSWORD"
    ) {
        // Throws if the activity has already been collected.
        checkPwdDialog = AlertDialog.Builder(mActivity.get()!!).create()
        if (checkPwdDialog != null) {
            // Registered on the loading dialog, not the password dialog. It re-applies the
            // immersive flags whenever system UI visibility changes, keeping the navigation bar
            // hidden. Nothing is registered while `mDialog` is null.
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
            // `AlertDialog` builds its own content when first shown, so the window has to be shown
            // before `setContentView` replaces that content.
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
                .findViewById<View>(R.id.layout_password_keyboard) as KeyboardView
            val confirm = window.findViewById<View>(R.id.btn_confirm_pay) as Button
            val face_ic = window.findViewById<View>(R.id.face_ic)
            val pwd_ic = window.findViewById<View>(R.id.pwd_ic)
            val tv_title = window.findViewById<View>(R.id.tv_check_title) as TextView
            confirm.setBackgroundColor(Color.parseColor(Constants.buttonColor))
            confirm.setTextColor(Color.parseColor(Constants.buttonTextColor))
            mPasswordEditText!!.setOnClickListener(CheckPwdTextClickListener(mPasswordEditText, keyboardView))
            val tvSwitchFace = window.findViewById<TextView>(R.id.tv_switch_face)
            // "PAY_PASSWORD" shows the password input and keyboard, and offers a switch to face.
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
                // `INVISIBLE` rather than `GONE`, so the keyboard still takes up its space in the
                // layout.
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
                // Any other value, null included, is treated as password-only and rewritten to
                // "FORCE_PAY_PASSWORD" so later reads see a known mode.
                mPayAuthType = "FORCE_PAY_PASSWORD"
            }

            tvSwitchFace.setOnClickListener(
                SwitchFaceClickListener(tv_title, tvSwitchFace, mPasswordEditText, keyboardView,
                confirm, face_ic, pwd_ic, this, businessCode = businessCode)
            )

            confirm.setOnClickListener(ConfirmClickListener(view, this, businessCode))
            // Digit buffer shared by the key listener and the dismiss listener. A new list is made
            // for each dialog, so digits never carry over between dialogs.
            val key = ArrayList<String>()
            keyboardView.setOnKeyChangeListener(KeyChangeListener(mPasswordEditText, key, keyboardView, checkPwdDialog!!, this, businessCode))
            window.findViewById<ImageButton>(R.id.ibtn_close1)
                .setOnClickListener(CloseClickListener(checkPwdDialog!!,this,businessCode))
            checkPwdDialog!!.setOnKeyListener(KeyListener(checkPwdDialog!!,this,businessCode))
            checkPwdDialog!!.setOnDismissListener(DismissListener(mPasswordEditText, key))
        }
    }

    private fun showFaceResultDialog(
        activity: Activity, businessCode: String,
        msg: String?
    ) {
        showFaceResultDialog(activity, businessCode, msg, null)
    }

    private fun showLoadingDialog(mActivity: Activity?) {
        // Skips silently when there is no activity or it is already destroyed, since a dialog
        // cannot attach to a dead window.
        mActivity ?: return
        if (mActivity.isDestroyed) {
            return
        }
        // One `LoadingDialog` is created and reused, so it stays bound to the activity that first
        // created it.
        if (mDialog == null) {
            mDialog =
                LoadingDialog(mActivity)
        }
        // The showing check stops a second `show()` on a dialog that is already visible.
        if (mDialog != null && !mDialog!!.isShowing) mDialog!!.show()
    }

    private fun showPayDialog(businessCode: String) {
        showPayDialog(businessCode, false, "FORCE_PAY_PASSWORD")
    }

    private fun toAddCard(businessCode: String, requestCode: Int, isPaymentModeList: Boolean = false) {
        // Request code 121 always allows credit cards; any other code uses the field value. This
        // local hides the field of the same name.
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

    private fun toFindPassword(businessCode: String) {
        toFindPassword(businessCode, true)
    }

    private fun transfer(businessCode: String, pwd: String, activity: Activity) {
        transfer(businessCode, pwd, activity, "PAY_PASSWORD", "")
    }

    private fun withdraw(businessCode: String, pwd: String, activity: Activity) {
        withdraw(businessCode, pwd, activity, "PAY_PASSWORD", "")
    }
}

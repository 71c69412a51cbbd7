/*
 * Small listeners that each hold just the objects they need and turn a tap or a dismiss into one
 * WalletPay call or one view change. The cancel and confirm listeners read pay and businessCode
 * from a result consumer, so each follow-up runs under the business code of the flow that raised
 * the dialog. The online-pay, app-pay and red-envelope groups differ in the consumer type they
 * hold and in the request code they pass to toAddCard.
 */
package com.fenretix.sdk.wepay.interfaces

import android.content.DialogInterface
import android.view.View
import com.fenretix.sdk.wepay.ui.view.dialog.Alert2ChooseDialog
import com.fenretix.sdk.wepay.ui.view.keyboard.KeyboardView
import com.fenretix.sdk.wepay.ui.view.keyboard.PasswordEditText

// The buttons of the dialogs the pay and check dialogs open. Alert2ChooseDialog's cancel button is
// its first label ("重试" / "确定"), its confirm button the second ("忘记密码" / "确定" / "绑卡").

/** A tap on the password field brings the keypad back. */
class CheckPwdTextClickListener(private val password: PasswordEditText, private val keyboard: KeyboardView) :
    View.OnClickListener {
    /**
     * Typed digits are kept; only the keypad is shown again and focus is moved back to the field.
     */
    override fun onClick(v: View) {
        keyboard.visibility = View.VISIBLE
        password.requestFocus()
    }
}

/** Face check of the password dialog: asks for the camera, then runs the liveness check. */
class ConfirmClickListener(private val view: View, private val walletPay: WalletPay, private val businessCode: String) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Requires the pay object's activity to still be present: the !! throws if get() returns
        // null.
        walletPay.getFacePermission(walletPay.mActivity.get()!!, businessCode, view)
    }
}

/** A closed dialog forgets the digits typed. */
class DismissListener(private val password: PasswordEditText, private val keys: ArrayList<*>) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // The text may be null, hence the safe call; clearing keys as well means a reopened dialog
        // starts with no digits.
        password.text?.clear()
        keys.clear()
    }
}

/** 重试: the password dialog again. */
class CheckPwdCancelListener(private val consumer: CheckPwdResultConsumer<*>) : Alert2ChooseDialog.OnCancelClickListener {
    override fun cancel(showContentMsg: String?) {
        consumer.pay.showCheckPwdDialog(consumer.businessCode)
    }
}

/** 忘记密码: the find-password screen, without reopening a cashier. */
class CheckPwdConfirmListener(private val consumer: CheckPwdResultConsumer<*>) : Alert2ChooseDialog.OnConfirmClickListener {
    override fun confirm(showContentMsg: String?) {
        // Passes false as the second argument, whereas OnlinePayConfirmListener and
        // AppPayConfirmListener use the one-argument form.
        consumer.pay.toFindPassword(consumer.businessCode, false)
    }
}

/** 重试: the card list reloads and the cashier opens again. */
class OnlinePayCancelListener(private val consumer: OnlinePayResultConsumer<*>) : Alert2ChooseDialog.OnCancelClickListener {
    override fun cancel(showContentMsg: String?) {
        // The retry goes through getAllCardList, the same call AppPayCancelListener makes, so the
        // cashier is rebuilt on a fresh card list.
        consumer.pay.getAllCardList(consumer.businessCode)
    }
}

/** 忘记密码 */
class OnlinePayConfirmListener(private val consumer: OnlinePayResultConsumer<*>) : Alert2ChooseDialog.OnConfirmClickListener {
    override fun confirm(showContentMsg: String?) {
        consumer.pay.toFindPassword(consumer.businessCode)
    }
}

/** 确定: closes the pay dialogs. */
class OnlinePayInfoListener(private val consumer: OnlinePayResultConsumer<*>) : Alert2ChooseDialog.OnConfirmClickListener {
    override fun confirm(showContentMsg: String?) {
        consumer.pay.dismissAllDialog()
    }
}

/**
 * Cancel on the bind-card prompt ends the flow by closing every pay dialog instead of returning to
 * the cashier.
 */
class OnlinePayBindCardCancelListener(private val consumer: OnlinePayResultConsumer<*>) : Alert2ChooseDialog.OnCancelClickListener {
    override fun cancel(showContentMsg: String?) {
        consumer.pay.dismissAllDialog()
    }
}

/** 绑卡 */
class OnlinePayBindCardConfirmListener(private val consumer: OnlinePayResultConsumer<*>) : Alert2ChooseDialog.OnConfirmClickListener {
    override fun confirm(showContentMsg: String?) {
        // Request code 100, as RedEnvelopeBindCardConfirmListener uses; only the app-pay listener
        // passes 121.
        consumer.pay.toAddCard(consumer.businessCode, 100)
    }
}

/**
 * Same retry as OnlinePayCancelListener, but for the app-pay consumer.
 */
class AppPayCancelListener(private val consumer: AppPayResultConsumer<*>) : Alert2ChooseDialog.OnCancelClickListener {
    override fun cancel(showContentMsg: String?) {
        consumer.pay.getAllCardList(consumer.businessCode)
    }
}

/**
 * Forgot-password for app pay, using the one-argument toFindPassword as online pay does.
 */
class AppPayConfirmListener(private val consumer: AppPayResultConsumer<*>) : Alert2ChooseDialog.OnConfirmClickListener {
    override fun confirm(showContentMsg: String?) {
        consumer.pay.toFindPassword(consumer.businessCode)
    }
}

/**
 * Confirm on the app-pay info prompt closes every pay dialog.
 */
class AppPayInfoListener(private val consumer: AppPayResultConsumer<*>) : Alert2ChooseDialog.OnConfirmClickListener {
    override fun confirm(showContentMsg: String?) {
        consumer.pay.dismissAllDialog()
    }
}

/**
 * Cancel on the app-pay bind-card prompt closes every pay dialog, as the online-pay one does.
 */
class AppPayBindCardCancelListener(private val consumer: AppPayResultConsumer<*>) : Alert2ChooseDialog.OnCancelClickListener {
    override fun cancel(showContentMsg: String?) {
        consumer.pay.dismissAllDialog()
    }
}

/** APP_PAY adds cards under request code 121. */
class AppPayBindCardConfirmListener(private val consumer: AppPayResultConsumer<*>) : Alert2ChooseDialog.OnConfirmClickListener {
    override fun confirm(showContentMsg: String?) {
        consumer.pay.toAddCard(consumer.businessCode, 121)
    }
}

/**
 * Red-envelope listeners come only as info and bind-card buttons: no retry or forgot-password
 * listener is defined for this consumer.
 */
class RedEnvelopeInfoListener(private val consumer: RedEnvelopeResultConsumer<*>) : Alert2ChooseDialog.OnConfirmClickListener {
    override fun confirm(showContentMsg: String?) {
        consumer.pay.dismissAllDialog()
    }
}

class RedEnvelopeBindCardCancelListener(private val consumer: RedEnvelopeResultConsumer<*>) : Alert2ChooseDialog.OnCancelClickListener {
    override fun cancel(showContentMsg: String?) {
        consumer.pay.dismissAllDialog()
    }
}

/**
 * Adds a card under request code 100, the same code as online pay.
 */
class RedEnvelopeBindCardConfirmListener(private val consumer: RedEnvelopeResultConsumer<*>) : Alert2ChooseDialog.OnConfirmClickListener {
    override fun confirm(showContentMsg: String?) {
        consumer.pay.toAddCard(consumer.businessCode, 100)
    }
}

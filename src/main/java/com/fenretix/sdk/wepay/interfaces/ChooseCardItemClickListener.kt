/*
 * Applies a card picked from the choose-card list to WalletPay and to the visible payment-method
 * row.
 */
package com.fenretix.sdk.wepay.interfaces

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.fenretix.sdk.wepay.R
import com.fenretix.sdk.wepay.other.picasso.Picasso
import com.fenretix.sdk.wepay.ui.adapter.ChooseCardRlAdapter

class ChooseCardItemClickListener(val dialog: AlertDialog,
                                  val adapter: ChooseCardRlAdapter,
                                  val pay: WalletPay,
                                  val parent: View,
                                  val typeView: TextView,
                                  val iv: ImageView,
                                  val cPosition: Int,
                                  val businessCode: String)
    : ChooseCardRlAdapter.OnItemClickListener {
    /**
     * Closes the picker, then stores the new position in both pay and the adapter so the list
     * redraws with the new selection.
     */
    override fun onItemClick(position: Int, id: String?, bankLogo: String?, cardName: String?, bankCardType: String?) {
        dialog.dismiss()
        pay.mPosition = position
        adapter.currentPosition = position
        adapter.notifyDataSetChanged()
        pay.bindCardId = id
        // An empty or null name keeps the previous payCard and label text.
        if (!TextUtils.isEmpty(cardName)) {
            pay.payCard = cardName!!
            typeView.text = pay.payCard
        }
        // Only an exact "BALANCE" type selects balance payment. Null or any other type, such as
        // "DEBIT", becomes "BANK_CARD".
        pay.paymentModel = if (bankCardType == "BALANCE") "BALANCE" else "BANK_CARD"
        // Without a logo URL the bundled card icon is shown.
        if (!TextUtils.isEmpty(bankLogo)) {
            Picasso.get().load(bankLogo).into(iv, null)
        } else {
            iv.setImageResource(R.mipmap.ic_card)
        }
    }
}

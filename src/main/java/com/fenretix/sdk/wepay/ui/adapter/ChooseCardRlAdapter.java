/*
 * Binds each Card to a plain padded TextView. The row at currentPosition gets a tick prefix,
 * unusable rows are disabled, and clicks on usable rows go to the listener with the card's id,
 * logo, display name and type. cardName builds the label used both for the rows and for the click
 * callback.
 */
package com.fenretix.sdk.wepay.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretix.sdk.wepay.net.bean.Card;

import java.util.ArrayList;

/** The cards (and balance) the cashier can pay with; the current one is ticked, unusable ones can't be picked. */
public class ChooseCardRlAdapter extends RecyclerView.Adapter<ChooseCardRlAdapter.Holder> {
    private final Context context;
    private final ArrayList<Card> cards;
    private OnItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first row is ticked until a caller sets another position, and callers
     * must refresh the list after changing it.
     */
    private int currentPosition;

    public interface OnItemClickListener {
        void onItemClick(int position, String id, String bankLogo, String cardName, String bankCardType);
    }

    public ChooseCardRlAdapter(Context context, ArrayList<Card> cards) {
        this.context = context;
        // The list is kept by reference, so changes a caller makes to it appear after a refresh.
        this.cards = cards;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    /** The balance under its label, a card as bank, kind and last four digits. */
    static String cardName(Card card) {
        String number = card.bankCardNumberDesc;
        // A missing number, or one of four characters or fewer, falls back to the bank name alone.
        if ("BALANCE".equals(card.bankCardType) || number == null || number.length() <= 4) return card.bankName;
        // For example, bank name Bank with type CREDIT_CARD and a number ending 1234 gives
        // Bank信用卡(1234); any other non-balance type reads as 储蓄卡.
        return card.bankName + ("CREDIT_CARD".equals(card.bankCardType) ? "信用卡" : "储蓄卡")
                + "(" + number.substring(number.length() - 4) + ")";
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(32, 32, 32, 32);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Card card = cards.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText((position == currentPosition ? "✓ " : "") + cardName(card));
        view.setEnabled(card.usable);
        view.setOnClickListener(v -> {
            // The usable check here matches the disabled state, and balance rows send an empty id
            // instead of card.id.
            if (itemClickListener != null && card.usable) {
                itemClickListener.onItemClick(position, "BALANCE".equals(card.bankCardType) ? "" : card.id,
                        card.bankLogoUrl, cardName(card), card.bankCardType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}

/*
 * Declares the typed binding for the wallet screen, which holds its two action buttons and the
 * balance text for direct use by callers and has no variables.
 */
package com.nortanex.wallet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WalletWalletActivityBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRecharge;
    @NonNull
    public final Button btnWithdraw;
    @NonNull
    public final TextView tvBalance;

    protected WalletWalletActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                          Button btnRecharge, Button btnWithdraw, TextView tvBalance) {
        // Subclasses pass in the three views they find in the layout; the fields are final, so
        // these views stay fixed for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRecharge = btnRecharge;
        this.btnWithdraw = btnWithdraw;
        this.tvBalance = tvBalance;
    }
}

/*
 * Base binding for the recharge layout, holding references to its recharge Button and amount
 * EditText, which the subclass passes in after mapping them.
 */
package com.nortanex.wallet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WalletRechargeActivityBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRecharge;
    @NonNull
    public final EditText etAmount;

    /**
     * Both views are fixed at construction and never reassigned afterwards.
     */
    protected WalletRechargeActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                            Button btnRecharge, EditText etAmount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRecharge = btnRecharge;
        this.etAmount = etAmount;
    }
}

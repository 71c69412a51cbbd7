/*
 * Abstract binding type for the withdraw layout; it declares no views and only forwards the
 * component, root and local field count to ViewDataBinding.
 */
package com.nortanex.wallet.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WalletWithdrawActivityBinding extends ViewDataBinding {

    protected WalletWithdrawActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

/*
 * Declares the typed binding for the exclusive red packet layout: five views that callers can use
 * directly, and an ExclusiveFragment variable that drives them. Subclasses supply the binding
 * logic through setFragment. The static inflate method is the entry point that inflates the layout
 * and returns its binding.
 */
package com.nortanex.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortanex.wallet.R;
import com.nortanex.wallet.feature.redpaper.feature.exclusive.ExclusiveFragment;

public abstract class WalletRedpaperExclusiveFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSend;
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final TextView tvMember;
    @NonNull
    public final TextView tvMoney;

    /**
     * getFragment reads this field; the Impl subclass assigns it in setFragment and reads it in
     * executeBindings and in its inverse listeners.
     */
    protected ExclusiveFragment mFragment;

    protected WalletRedpaperExclusiveFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                                     Button btnSend, EditText etAmount, EditText etRemark, TextView tvMember, TextView tvMoney) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSend = btnSend;
        this.etAmount = etAmount;
        this.etRemark = etRemark;
        this.tvMember = tvMember;
        this.tvMoney = tvMoney;
    }

    public abstract void setFragment(@Nullable ExclusiveFragment fragment);

    @Nullable
    public ExclusiveFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static WalletRedpaperExclusiveFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated root is added to root; when it is false, root
        // only supplies layout parameters and the caller adds the view itself.
        return ViewDataBinding.<WalletRedpaperExclusiveFragmentBinding>inflateInternal(inflater, R.layout.wallet_redpaper_exclusive_fragment, root, attachToRoot, null);
    }
}

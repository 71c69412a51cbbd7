/*
 * Gives the fragment code typed, final references to the id-bearing views of the
 * tio_user_fragment2 layout. Most are TextViews, plus an avatar image view, a HeadZoomScrollView
 * from this app's widget package and a plain View. The protected constructor forwards the
 * component, root and observed-field count to ViewDataBinding and stores each view without checks.
 * TioUserFragment2BindingImpl passes the views from slots 1 to 17 of its bindings array in
 * parameter order. The two lists must stay in step, or a cast fails or two fields are exchanged
 * without any error.
 */
package com.lanrafen.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout tio_user_fragment2 (generated form).
 */
public abstract class TioUserFragment2Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView asset;

    /**
     * A TioImageView from the shared widget library, filled from slot 2.
     */
    @NonNull
    public final com.nortanex.androidutils.widget.imageview.TioImageView avatar;

    @NonNull
    public final android.widget.TextView coupon;

    @NonNull
    public final android.widget.TextView dailySign;

    @NonNull
    public final android.widget.TextView inviteCode;

    @NonNull
    public final android.widget.TextView loggedDevices;

    @NonNull
    public final android.widget.TextView myQrCode;

    @NonNull
    public final android.widget.TextView nick;

    @NonNull
    public final android.widget.TextView points;

    @NonNull
    public final android.widget.TextView realnameAuth;

    @NonNull
    public final android.widget.TextView scanQrCode;

    /**
     * Filled from slot 12; this is the only field whose class comes from this app's own widget
     * package.
     */
    @NonNull
    public final com.lanrafen.chat.widget.HeadZoomScrollView scrollView;

    @NonNull
    public final android.widget.TextView settings;

    @NonNull
    public final android.widget.TextView share;

    @NonNull
    public final android.widget.TextView vip;

    @NonNull
    public final android.widget.TextView wallet;

    /**
     * Typed as plain View, so only View methods such as setVisibility are available without a
     * cast; filled from slot 17.
     */
    @NonNull
    public final android.view.View walletDivider;

    protected TioUserFragment2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView asset,
            com.nortanex.androidutils.widget.imageview.TioImageView avatar,
            android.widget.TextView coupon,
            android.widget.TextView dailySign,
            android.widget.TextView inviteCode,
            android.widget.TextView loggedDevices,
            android.widget.TextView myQrCode,
            android.widget.TextView nick,
            android.widget.TextView points,
            android.widget.TextView realnameAuth,
            android.widget.TextView scanQrCode,
            com.lanrafen.chat.widget.HeadZoomScrollView scrollView,
            android.widget.TextView settings,
            android.widget.TextView share,
            android.widget.TextView vip,
            android.widget.TextView wallet,
            android.view.View walletDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.asset = asset;
        this.avatar = avatar;
        this.coupon = coupon;
        this.dailySign = dailySign;
        this.inviteCode = inviteCode;
        this.loggedDevices = loggedDevices;
        this.myQrCode = myQrCode;
        this.nick = nick;
        this.points = points;
        this.realnameAuth = realnameAuth;
        this.scanQrCode = scanQrCode;
        this.scrollView = scrollView;
        this.settings = settings;
        this.share = share;
        this.vip = vip;
        this.wallet = wallet;
        this.walletDivider = walletDivider;
    }
}

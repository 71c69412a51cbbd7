/*
 * Holds the sixteen views of tio_curr_info_activity: six row Views, the avatar, the title bar and
 * eight TextViews. The constructor sets each one once from the views the Impl maps by id.
 */
package com.lanrafen.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout tio_curr_info_activity (generated form).
 */
public abstract class TioCurrInfoActivityBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, like the five rl fields, so callers get only View methods such as
     * listeners and visibility without a cast.
     */
    @NonNull
    public final android.view.View extraRow;

    /**
     * The only field typed as TioImageView; the Impl casts slot 2 to it.
     */
    @NonNull
    public final com.nortanex.androidutils.widget.imageview.TioImageView ivAvatar;

    @NonNull
    public final android.view.View rlAvatar;

    @NonNull
    public final android.view.View rlModifyPwd;

    @NonNull
    public final android.view.View rlNick;

    @NonNull
    public final android.view.View rlSex;

    @NonNull
    public final android.view.View rlSign;

    @NonNull
    public final com.nortanex.androidutils.widget.WtTitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvEmail;

    @NonNull
    public final android.widget.TextView tvLoginName;

    @NonNull
    public final android.widget.TextView tvNick;

    @NonNull
    public final android.widget.TextView tvPhone;

    @NonNull
    public final android.widget.TextView tvRegion;

    @NonNull
    public final android.widget.TextView tvSex;

    @NonNull
    public final android.widget.TextView tvSign;

    @NonNull
    public final android.widget.TextView tvUserId;

    /**
     * Parameter order must match the Impl's slots 1 to 16. Six are View and eight are TextView, so
     * a swap within either group would compile and run but give fields the wrong views.
     */
    protected TioCurrInfoActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.view.View extraRow,
            com.nortanex.androidutils.widget.imageview.TioImageView ivAvatar,
            android.view.View rlAvatar,
            android.view.View rlModifyPwd,
            android.view.View rlNick,
            android.view.View rlSex,
            android.view.View rlSign,
            com.nortanex.androidutils.widget.WtTitleBar titleBar,
            android.widget.TextView tvEmail,
            android.widget.TextView tvLoginName,
            android.widget.TextView tvNick,
            android.widget.TextView tvPhone,
            android.widget.TextView tvRegion,
            android.widget.TextView tvSex,
            android.widget.TextView tvSign,
            android.widget.TextView tvUserId) {
        // _localFieldCount is the number of observable fields the subclass watches; the Impl
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.extraRow = extraRow;
        this.ivAvatar = ivAvatar;
        this.rlAvatar = rlAvatar;
        this.rlModifyPwd = rlModifyPwd;
        this.rlNick = rlNick;
        this.rlSex = rlSex;
        this.rlSign = rlSign;
        this.titleBar = titleBar;
        this.tvEmail = tvEmail;
        this.tvLoginName = tvLoginName;
        this.tvNick = tvNick;
        this.tvPhone = tvPhone;
        this.tvRegion = tvRegion;
        this.tvSex = tvSex;
        this.tvSign = tvSign;
        this.tvUserId = tvUserId;
    }
}

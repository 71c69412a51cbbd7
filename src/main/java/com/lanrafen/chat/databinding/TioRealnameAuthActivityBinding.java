/*
 * Gives screen code typed, final references to the id-bearing views of the
 * tio_realname_auth_activity layout, including two image views and a title bar from the shared
 * widget library. The protected constructor forwards the component, root and observed-field count
 * to ViewDataBinding and stores each view. TioRealnameAuthActivityBindingImpl passes the views
 * from slots 1 to 9 of its bindings array in parameter order.
 */
package com.lanrafen.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout tio_realname_auth_activity (generated form).
 */
public abstract class TioRealnameAuthActivityBinding extends ViewDataBinding {
    @NonNull
    public final com.nortanex.androidutils.widget.imageview.TioImageView backImage;

    /**
     * Typed only as View, so any view class in the layout fits here, but callers need a cast for
     * anything beyond View methods.
     */
    @NonNull
    public final android.view.View contentView;

    @NonNull
    public final com.nortanex.androidutils.widget.imageview.TioImageView frontImage;

    /**
     * Filled from slots 4 and 5. The binding keeps no copy of the text, so callers read the
     * current input from the view.
     */
    @NonNull
    public final android.widget.EditText idCardInput;

    @NonNull
    public final android.widget.EditText nameInput;

    @NonNull
    public final android.widget.TextView noteText;

    @NonNull
    public final android.widget.TextView statusText;

    @NonNull
    public final android.widget.TextView submitButton;

    @NonNull
    public final com.nortanex.androidutils.widget.WtTitleBar titleBar;

    protected TioRealnameAuthActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            com.nortanex.androidutils.widget.imageview.TioImageView backImage,
            android.view.View contentView,
            com.nortanex.androidutils.widget.imageview.TioImageView frontImage,
            android.widget.EditText idCardInput,
            android.widget.EditText nameInput,
            android.widget.TextView noteText,
            android.widget.TextView statusText,
            android.widget.TextView submitButton,
            com.nortanex.androidutils.widget.WtTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.contentView = contentView;
        this.frontImage = frontImage;
        this.idCardInput = idCardInput;
        this.nameInput = nameInput;
        this.noteText = noteText;
        this.statusText = statusText;
        this.submitButton = submitButton;
        this.titleBar = titleBar;
    }
}

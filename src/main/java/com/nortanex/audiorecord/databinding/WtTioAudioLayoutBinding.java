/*
 * Base binding for the audio layout that keeps direct references to its views: two
 * ConstraintLayout containers, the two gif image views, the chronometer, the two tip texts and the
 * two divider views. Callers reach these views through the fields instead of looking them up.
 */
package com.nortanex.audiorecord.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortanex.audiorecord.internal.WtImageView;

/**
 * Abstract; a subclass supplies the views and does the binding work that ViewDataBinding leaves
 * abstract.
 */
public abstract class WtTioAudioLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clCancel;
    @NonNull
    public final ConstraintLayout clNormal;
    @NonNull
    public final WtImageView gifImage;
    @NonNull
    public final ImageView gifImageCancel;
    @NonNull
    public final Chronometer timer;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvTipCancel;
    @NonNull
    public final View vDivider;
    @NonNull
    public final View vDividerCancel;

    protected WtTioAudioLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                      ConstraintLayout clCancel, ConstraintLayout clNormal, WtImageView gifImage,
                                      ImageView gifImageCancel, Chronometer timer, TextView tvTip, TextView tvTipCancel,
                                      View vDivider, View vDividerCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clCancel = clCancel;
        this.clNormal = clNormal;
        this.gifImage = gifImage;
        this.gifImageCancel = gifImageCancel;
        this.timer = timer;
        this.tvTip = tvTip;
        this.tvTipCancel = tvTipCancel;
        this.vDivider = vDivider;
        this.vDividerCancel = vDividerCancel;
    }
}

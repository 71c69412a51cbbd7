/*
 * Connects the inflated audio recording overlay layout to its binding object. A static table gives
 * each child view id a slot from 1 to 9, and the constructor fills a ten-slot array through
 * mapBindings. It then hands the typed views to the superclass and keeps slot 0 as the root
 * FrameLayout. The layout declares no variables, so the dirty-flag cycle only records that a
 * rebind was requested and then clears it.
 */
package com.nortanex.audiorecord.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortanex.audiorecord.R;

public class WtTioAudioLayoutBindingImpl extends WtTioAudioLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must match the casts in the three-argument constructor; for example, timer
        // is slot 2 and is cast to Chronometer. Changing one side alone would make a cast fail or
        // pass the wrong view to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_normal, 1);
        sViewsWithIds.put(R.id.timer, 2);
        sViewsWithIds.put(R.id.gif_image, 3);
        sViewsWithIds.put(R.id.v_divider, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.cl_cancel, 6);
        sViewsWithIds.put(R.id.gif_image_cancel, 7);
        sViewsWithIds.put(R.id.v_divider_cancel, 8);
        sViewsWithIds.put(R.id.tv_tip_cancel, 9);
    }

    @NonNull
    public final android.widget.FrameLayout mboundView0;
    /**
     * Starts at -1, meaning everything is dirty until the first executeBindings. invalidateAll
     * sets it to 1 and executeBindings resets it to 0, which is the value hasPendingBindings
     * checks.
     */
    public long mDirtyFlags = -1L;

    public WtTioAudioLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public WtTioAudioLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.nortanex.audiorecord.internal.WtImageView) bindings[3]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.Chronometer) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[8]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id even though nothing is stored, so callers never see a
        // rejection.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Builds the share result binding. mapBindings fills a two-slot array with the root FrameLayout
 * and recycler_view, and the second constructor passes the list to the base class. A dirty flag,
 * which executeBindings only clears, marks whether a rebind is pending.
 */
package com.lanrafen.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.imdemo.app.R;

public class FragmentShareMsgResultBindingImpl extends FragmentShareMsgResultBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 must agree with the cast of bindings[1] below; slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    @NonNull
    public final android.widget.FrameLayout mboundView0;
    /**
     * Starts as all ones; the constructor's invalidateAll sets it to 1, which stays pending until
     * executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public FragmentShareMsgResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public FragmentShareMsgResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                             Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the root carried from the layout, after mapBindings has read it.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and, through requestRebind, has the library run executeBindings
        // on a later frame.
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

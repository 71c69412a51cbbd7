/*
 * Builds the binding for the tio_user_fragment2 layout from an inflated view tree. mapBindings
 * fills an 18-slot array using the id table. The three-argument constructor casts slots 1 to 17
 * into the parent's fields and keeps the root FrameLayout from slot 0, and a dirty flag tracks
 * pending work. The layout binds no variables and observes no fields, so executeBindings only
 * clears that flag, and the views keep whatever the fragment code sets.
 */
package com.lanrafen.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.imdemo.app.R;

public class TioUserFragment2BindingImpl extends TioUserFragment2Binding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Seventeen ids, each given the slot its view takes in the bindings array; these slot
        // numbers match the casts in the constructor below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.asset, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.coupon, 3);
        sViewsWithIds.put(R.id.daily_sign, 4);
        sViewsWithIds.put(R.id.invite_code, 5);
        sViewsWithIds.put(R.id.logged_devices, 6);
        sViewsWithIds.put(R.id.my_qr_code, 7);
        sViewsWithIds.put(R.id.nick, 8);
        sViewsWithIds.put(R.id.points, 9);
        sViewsWithIds.put(R.id.realname_auth, 10);
        sViewsWithIds.put(R.id.scan_qr_code, 11);
        sViewsWithIds.put(R.id.scroll_view, 12);
        sViewsWithIds.put(R.id.settings, 13);
        sViewsWithIds.put(R.id.share, 14);
        sViewsWithIds.put(R.id.vip, 15);
        sViewsWithIds.put(R.id.wallet, 16);
        sViewsWithIds.put(R.id.wallet_divider, 17);
    }

    /**
     * The root FrameLayout from slot 0, kept here because the parent class has no field for it.
     */
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    public long mDirtyFlags = -1L;

    public TioUserFragment2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus the 17 mapped ids; it must exceed the highest slot number, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public TioUserFragment2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 12 are cast to the custom view classes and slot 17 to plain View; a class
        // change in the layout must be mirrored in these casts.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (com.nortanex.androidutils.widget.imageview.TioImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (com.lanrafen.chat.widget.HeadZoomScrollView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.view.View) bindings[17]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once mapBindings no longer needs it.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the object's lock, which hasPendingBindings and executeBindings share; the
            // rebind request follows outside it.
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

/*
 * Builds the group-management binding from an inflated view tree and keeps the one bit of state a
 * binding without variables needs. The static table maps 25 view ids to slots 1 through 25, and
 * mapBindings fills a 26-slot array with the root at slot 0. The three-argument constructor casts
 * each slot in the parent constructor's parameter order. The constructor and invalidateAll set the
 * dirty bit and schedule a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.lanrafen.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.imdemo.app.R;

public class TioGroupMgrActivityBindingImpl extends TioGroupMgrActivityBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each put ties a view id to the array slot that mapBindings stores that view in; the slot
        // numbers must match the indices used in the casts below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_copy_group, 1);
        sViewsWithIds.put(R.id.btn_group_transfer, 2);
        sViewsWithIds.put(R.id.ll_config1, 3);
        sViewsWithIds.put(R.id.ll_config2, 4);
        sViewsWithIds.put(R.id.ll_config3, 5);
        sViewsWithIds.put(R.id.ll_config4, 6);
        sViewsWithIds.put(R.id.ll_config5, 7);
        sViewsWithIds.put(R.id.ll_member_time, 8);
        sViewsWithIds.put(R.id.ll_tiding_delete, 9);
        sViewsWithIds.put(R.id.switch_invite, 10);
        sViewsWithIds.put(R.id.switch_join_mode, 11);
        sViewsWithIds.put(R.id.switch_member_time, 12);
        sViewsWithIds.put(R.id.tv_auto_delete, 13);
        sViewsWithIds.put(R.id.tv_forbidden_list, 14);
        sViewsWithIds.put(R.id.tv_forbidden_num, 15);
        sViewsWithIds.put(R.id.tv_group_member_num, 16);
        sViewsWithIds.put(R.id.tv_member_time, 17);
        sViewsWithIds.put(R.id.tv_switch_exit, 18);
        sViewsWithIds.put(R.id.tv_switch_forbidden, 19);
        sViewsWithIds.put(R.id.tv_switch_friend, 20);
        sViewsWithIds.put(R.id.tv_switch_hide_count, 21);
        sViewsWithIds.put(R.id.tv_switch_hide_member, 22);
        sViewsWithIds.put(R.id.tv_switch_name_edit, 23);
        sViewsWithIds.put(R.id.tv_switch_screen_exit, 24);
        sViewsWithIds.put(R.id.tv_switch_screen_remind, 25);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 1 straight away, and
     * afterwards only zero versus nonzero matters.
     */
    public long mDirtyFlags = -1L;

    public TioGroupMgrActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the root at 0 plus the 25 mapped ids. The count must be greater than the
        // highest slot, 25, or the casts below index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    public TioGroupMgrActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument takes slot 0, the root, for iivRoot; every other argument takes the
        // slot its id was given above.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.Switch) bindings[10]
                , (android.widget.Switch) bindings[11]
                , (android.widget.Switch) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.Switch) bindings[18]
                , (android.widget.Switch) bindings[19]
                , (android.widget.Switch) bindings[20]
                , (android.widget.Switch) bindings[21]
                , (android.widget.Switch) bindings[22]
                , (android.widget.Switch) bindings[23]
                , (android.widget.Switch) bindings[24]
                , (android.widget.Switch) bindings[25]
        );
        // Removes the tag mapBindings used to recognise the root, leaving the view's tag free.
        this.iivRoot.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the object's lock, the same lock that hasPendingBindings and
            // executeBindings use; requestRebind runs after the lock is released.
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
        // Always false because the parent received a local field count of 0, so no observable
        // object is ever registered here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag; with no binding expressions, the views keep whatever state the
            // screen code sets.
            mDirtyFlags = 0;
        }
    }
}

/*
 * Gives screen code typed, final references to every id-bearing view of the tio_group_mgr_activity
 * layout, so no findViewById lookups are needed. The protected constructor forwards the component,
 * root and observed-field count to ViewDataBinding and then stores each view.
 * TioGroupMgrActivityBindingImpl supplies the views from its bindings array, so its argument order
 * must match this parameter order. If views of different classes are swapped, inflation throws
 * ClassCastException; if two views of the same class are swapped, the fields are exchanged without
 * any error.
 */
package com.lanrafen.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout tio_group_mgr_activity (generated form).
 */
public abstract class TioGroupMgrActivityBinding extends ViewDataBinding {
    /**
     * Filled from slots 1 and 2 of the Impl's bindings array, which correspond to the
     * btn_copy_group and btn_group_transfer ids.
     */
    @NonNull
    public final android.widget.TextView btnCopyGroup;

    @NonNull
    public final android.widget.TextView btnGroupTransfer;

    /**
     * Receives bindings[0], the root of the layout. Unlike the other bindings in this package, the
     * root is reachable through a named field as well as through getRoot().
     */
    @NonNull
    public final android.widget.LinearLayout iivRoot;

    /**
     * llConfig1 through llConfig5 take slots 3 to 7 in numeric order, followed by llMemberTime and
     * llTidingDelete in slots 8 and 9.
     */
    @NonNull
    public final android.widget.LinearLayout llConfig1;

    @NonNull
    public final android.widget.LinearLayout llConfig2;

    @NonNull
    public final android.widget.LinearLayout llConfig3;

    @NonNull
    public final android.widget.LinearLayout llConfig4;

    @NonNull
    public final android.widget.LinearLayout llConfig5;

    @NonNull
    public final android.widget.LinearLayout llMemberTime;

    @NonNull
    public final android.widget.LinearLayout llTidingDelete;

    /**
     * Slots 10 to 12; as Switch fields they expose their checked state through the CompoundButton
     * API.
     */
    @NonNull
    public final android.widget.Switch switchInvite;

    @NonNull
    public final android.widget.Switch switchJoinMode;

    @NonNull
    public final android.widget.Switch switchMemberTime;

    /**
     * Five TextViews in slots 13 to 17. Their types are fixed only by the Impl's casts, so
     * changing a view's class in the layout means changing both this field and that cast.
     */
    @NonNull
    public final android.widget.TextView tvAutoDelete;

    @NonNull
    public final android.widget.TextView tvForbiddenList;

    @NonNull
    public final android.widget.TextView tvForbiddenNum;

    @NonNull
    public final android.widget.TextView tvGroupMemberNum;

    @NonNull
    public final android.widget.TextView tvMemberTime;

    /**
     * Every field from here to tvSwitchScreenRemind is a Switch despite its tv prefix, so callers
     * use setChecked and isChecked on it rather than text methods.
     */
    @NonNull
    public final android.widget.Switch tvSwitchExit;

    @NonNull
    public final android.widget.Switch tvSwitchForbidden;

    @NonNull
    public final android.widget.Switch tvSwitchFriend;

    @NonNull
    public final android.widget.Switch tvSwitchHideCount;

    @NonNull
    public final android.widget.Switch tvSwitchHideMember;

    @NonNull
    public final android.widget.Switch tvSwitchNameEdit;

    @NonNull
    public final android.widget.Switch tvSwitchScreenExit;

    @NonNull
    public final android.widget.Switch tvSwitchScreenRemind;

    protected TioGroupMgrActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView btnCopyGroup,
            android.widget.TextView btnGroupTransfer,
            android.widget.LinearLayout iivRoot,
            android.widget.LinearLayout llConfig1,
            android.widget.LinearLayout llConfig2,
            android.widget.LinearLayout llConfig3,
            android.widget.LinearLayout llConfig4,
            android.widget.LinearLayout llConfig5,
            android.widget.LinearLayout llMemberTime,
            android.widget.LinearLayout llTidingDelete,
            android.widget.Switch switchInvite,
            android.widget.Switch switchJoinMode,
            android.widget.Switch switchMemberTime,
            android.widget.TextView tvAutoDelete,
            android.widget.TextView tvForbiddenList,
            android.widget.TextView tvForbiddenNum,
            android.widget.TextView tvGroupMemberNum,
            android.widget.TextView tvMemberTime,
            android.widget.Switch tvSwitchExit,
            android.widget.Switch tvSwitchForbidden,
            android.widget.Switch tvSwitchFriend,
            android.widget.Switch tvSwitchHideCount,
            android.widget.Switch tvSwitchHideMember,
            android.widget.Switch tvSwitchNameEdit,
            android.widget.Switch tvSwitchScreenExit,
            android.widget.Switch tvSwitchScreenRemind) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCopyGroup = btnCopyGroup;
        this.btnGroupTransfer = btnGroupTransfer;
        this.iivRoot = iivRoot;
        this.llConfig1 = llConfig1;
        this.llConfig2 = llConfig2;
        this.llConfig3 = llConfig3;
        this.llConfig4 = llConfig4;
        this.llConfig5 = llConfig5;
        this.llMemberTime = llMemberTime;
        this.llTidingDelete = llTidingDelete;
        this.switchInvite = switchInvite;
        this.switchJoinMode = switchJoinMode;
        this.switchMemberTime = switchMemberTime;
        this.tvAutoDelete = tvAutoDelete;
        this.tvForbiddenList = tvForbiddenList;
        this.tvForbiddenNum = tvForbiddenNum;
        this.tvGroupMemberNum = tvGroupMemberNum;
        this.tvMemberTime = tvMemberTime;
        this.tvSwitchExit = tvSwitchExit;
        this.tvSwitchForbidden = tvSwitchForbidden;
        this.tvSwitchFriend = tvSwitchFriend;
        this.tvSwitchHideCount = tvSwitchHideCount;
        this.tvSwitchHideMember = tvSwitchHideMember;
        this.tvSwitchNameEdit = tvSwitchNameEdit;
        this.tvSwitchScreenExit = tvSwitchScreenExit;
        this.tvSwitchScreenRemind = tvSwitchScreenRemind;
    }
}

/*
 * Binds the bind-email layout to its fragment through a bitmask of dirty flags. Bits 0 to 3 mark
 * the fragment's four observable text fields, bit 4 a new fragment and bit 5 a full rebind. Field
 * changes and setFragment set bits, and executeBindings clears them in one locked step and pushes
 * only the affected values into the views. Typing flows back through the four inverse listeners
 * into whichever fragment is current, and the five clickable views share one listener that
 * dispatches by view.
 */
package com.lanrafen.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.register.PhoneRegisterBindEmailFragment;

import app.net.DataBindingVariables;

/**
 * Binds the bind-email layout to a PhoneRegisterBindEmailFragment: the four inputs both ways and
 * the clicks to the fragment's handlers.
 */
public class AccountPhoneRegisterBindEmailFragmentBindingImpl extends AccountPhoneRegisterBindEmailFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get binding slots 10 to 12, after the ten tagged
        // views at 0 to 9, which is why mapBindings is sized for 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 10);
        sViewsWithIds.put(R.id.tab_view, 11);
        sViewsWithIds.put(R.id.protocolView, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // listeners
    public OnClickListenerImpl mFragmentOnClick;
    // Inverse Binding Event Handlers
    public InverseBindingListener etEmailAndroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            set(mFragment == null ? null : mFragment.phone, etEmail);
        }
    };
    public InverseBindingListener tvCountryCodeAndroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            set(mFragment == null ? null : mFragment.countryCode, tvCountryCode);
        }
    };
    public InverseBindingListener etCodeAndroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            set(mFragment == null ? null : mFragment.smsCode, etCode);
        }
    };
    public InverseBindingListener etPwdAndroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            set(mFragment == null ? null : mFragment.password, etPwd);
        }
    };

    /**
     * Writes the view's current text into the field; with no fragment there is no field, and the
     * edit is dropped.
     */
    private static void set(@Nullable ObservableField<String> field, android.widget.TextView view) {
        if (field != null) {
            field.set(TextViewBindingAdapter.getTextString(view));
        }
    }

    /**
     * Maps the inflated hierarchy into 13 slots, then hands them to the constructor below.
     */
    public AccountPhoneRegisterBindEmailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public AccountPhoneRegisterBindEmailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local observable ids: 0 phone, 1 countryCode, 2 smsCode, 3 password
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[7]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[4]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[3]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[6]
            , (com.lanrafen.account.widget.ProtocolView) bindings[12]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root layout. The binding tags that mapBindings used to find views 0 to 9
        // are cleared once the fields hold them.
        this.mboundView0.setTag(null);
        this.btnBind.setTag(null);
        this.etCode.setTag(null);
        this.etEmail.setTag(null);
        this.etPwd.setTag(null);
        this.tvBack.setTag(null);
        this.tvCountryCode.setTag(null);
        this.tvGetCode.setTag(null);
        this.tvLogin.setTag(null);
        this.tvSmsLogin.setTag(null);
        setRootTag(root);
        // The first pass must install the text watchers and load every field, and only the
        // full-rebind bit 0x20 triggers both.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, so the all-ones starting value is replaced by the
                // one bit that every mask in executeBindings includes.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a field change that has not been
            // bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than the fragment, so the caller knows this
        // layout does not declare it.
        boolean variableSet = true;
        if (DataBindingVariables.fragment == variableId) {
            setFragment((com.lanrafen.account.feature.register.PhoneRegisterBindEmailFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.lanrafen.account.feature.register.PhoneRegisterBindEmailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 4 makes the next pass re-read all four fields of the new fragment and point the
            // shared click holder at it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(DataBindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every local id is an ObservableField<String>; its bit is 1 << localFieldId.
        if (localFieldId >= 0 && localFieldId < 4 && fieldId == DataBindingVariables._all) {
            synchronized(this) {
                    // For example, a change to smsCode (local id 2) sets bit 0x4, and only etCode
                    // is rewritten on the next pass. Only whole-field notifications (fieldId _all)
                    // count.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives while the
            // views update sets fresh bits for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhoneRegisterBindEmailFragment fragment = mFragment;
        String[] values = new String[4];
        if ((dirtyFlags & 0x3fL) != 0) {
            for (int i = 0; i < 4; i++) {
                // bit i, fragment (0x10) or all (0x20)
                if ((dirtyFlags & ((1L << i) | 0x30L)) != 0) {
                    // A null fragment gives a null field, which updateRegistration treats as
                    // dropping the subscription for slot i.
                    ObservableField<String> field = fragment == null ? null : field(fragment, i);
                    // Re-subscribes slot i to the current fragment's field, so after a fragment
                    // swap, changes in the old fragment no longer mark this binding dirty.
                    updateRegistration(i, field);
                    // Fields that are not re-read stay null here. The setText guards below test
                    // the same bit sets, so such a null is never written into a view: dirty 0x4
                    // reads only values[2], and only the 0x34 guard matches.
                    values[i] = field == null ? null : field.get();
                }
            }
        }
        OnClickListenerImpl onClick = null;
        // With no fragment, onClick stays null, and the views below lose their click listener.
        if ((dirtyFlags & 0x30L) != 0 && fragment != null) {
            if (mFragmentOnClick == null) {
                mFragmentOnClick = new OnClickListenerImpl();
            }
            // The one holder is reused across fragments; only its target changes.
            onClick = mFragmentOnClick.setValue(fragment);
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.etEmail, values[0]);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tvCountryCode, values[1]);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.etCode, values[2]);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.etPwd, values[3]);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Installed only on a full rebind: the listeners read mFragment when they fire, so a
            // new fragment needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.etEmail, null, null, null, etEmailAndroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvCountryCode, null, null, null, tvCountryCodeAndroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, etCodeAndroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPwd, null, null, null, etPwdAndroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.tvBack.setOnClickListener(onClick);
            this.tvGetCode.setOnClickListener(onClick);
            this.btnBind.setOnClickListener(onClick);
            this.tvLogin.setOnClickListener(onClick);
            this.tvSmsLogin.setOnClickListener(onClick);
        }
    }

    /**
     * Maps local ids 0 to 3 to the fragment's fields in the order of the dirty bits. Callers pass
     * only 0 to 3, so the default case stands for 3.
     */
    private static ObservableField<String> field(PhoneRegisterBindEmailFragment fragment, int localFieldId) {
        switch (localFieldId) {
            case 0: return fragment.phone;
            case 1: return fragment.countryCode;
            case 2: return fragment.smsCode;
            default: return fragment.password;
        }
    }
    // Listener Stub Implementations
    public class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * One holder for the five clickable views; the view tells which handler runs.
         */
        public com.lanrafen.account.feature.register.PhoneRegisterBindEmailFragment value;
        public OnClickListenerImpl setValue(com.lanrafen.account.feature.register.PhoneRegisterBindEmailFragment value) {
            this.value = value;
            // Returns null for a null fragment, so a null fragment leaves the views without a
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Dispatch compares view identity against the binding's fields; any view other than
            // these five is ignored.
            if (view == tvBack) this.value.onBackClick(view);
            else if (view == tvGetCode) this.value.onSendCodeClick(view);
            else if (view == btnBind) this.value.onBindClick(view);
            else if (view == tvLogin) this.value.onLoginClick(view);
            else if (view == tvSmsLogin) this.value.onSmsLoginClick(view);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.phone
        flag 1 (0x2L): fragment.countryCode
        flag 2 (0x4L): fragment.smsCode
        flag 3 (0x8L): fragment.password
        flag 4 (0x10L): fragment
        flag 5 (0x20L): null
    flag mapping end*/
}

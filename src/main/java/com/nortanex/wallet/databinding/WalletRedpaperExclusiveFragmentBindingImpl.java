/*
 * Keeps the exclusive red packet form and its ExclusiveFragment in step in both directions.
 * Fragment values flow into the views in executeBindings, which reads only the fields whose dirty
 * bits are set and registers a listener on each field it reads. A later change to any of those
 * fields comes back through onFieldChange as a dirty bit and a new pass. Text the user types into
 * the two EditTexts flows back through inverse listeners into fragment.amount and fragment.remark.
 * setFragment and invalidateAll widen the dirty set so that every field is read again.
 */
package com.nortanex.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nortanex.wallet.BR;
import com.nortanex.wallet.feature.redpaper.feature.exclusive.ExclusiveFragment;

/**
 * Binds the exclusive red packet form to its ExclusiveFragment. Bits 0 to 5 of mDirtyFlags are
 * the fragment's six observed fields, 0x40 a new fragment, 0x80 invalidateAll.
 */
public class WalletRedpaperExclusiveFragmentBindingImpl extends WalletRedpaperExclusiveFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // listeners
    public OnClickListenerImpl mFragmentOnSendClickAndroidViewViewOnClickListener;
    /**
     * Both click listener holders are created on the first executeBindings that has a fragment and
     * are then reused; each later pass only points them at the current fragment.
     */
    public OnClickListenerImpl1 mFragmentOnSelectMemberClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener etAmountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etAmount text -> fragment.amount
            String text = TextViewBindingAdapter.getTextString(etAmount);
            ExclusiveFragment fragment = mFragment;
            // Drops the typed text when there is no fragment or its amount field is null.
            // Otherwise set() notifies the field observed in slot 0, which sets bit 0x01 and
            // schedules a pass. In that pass TextViewBindingAdapter.setText finds the same text
            // and leaves the EditText and its cursor alone.
            if (fragment != null && fragment.amount != null) {
                fragment.amount.set(text);
            }
        }
    };
    public InverseBindingListener etRemarkandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etRemark text -> fragment.remark
            String text = TextViewBindingAdapter.getTextString(etRemark);
            ExclusiveFragment fragment = mFragment;
            // Follows the same path as the amount listener, through slot 2 (bit 0x04) and
            // etRemark.
            if (fragment != null && fragment.remark != null) {
                fragment.remark.set(text);
            }
        }
    };
    /**
     * Only the low eight bits are used; the constructor's invalidateAll replaces the initial
     * all-ones value with 0x80.
     */
    public long mDirtyFlags = -1L;

    public WalletRedpaperExclusiveFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six binding slots: slot 0 holds the root LinearLayout and slots 1 to 5 hold the five
        // named views, as the casts below show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WalletRedpaperExclusiveFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local field slots, one for each observed ObservableField, matching the bit positions
        // used in onFieldChange.
        super(bindingComponent, root, 6
                , (android.widget.Button) bindings[5]
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.btnSend.setTag(null);
        this.etAmount.setTag(null);
        this.etRemark.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMember.setTag(null);
        this.tvMoney.setTag(null);
        setRootTag(root);
        // Runs last so that every view is in place before the first full pass is scheduled; that
        // pass also installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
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
        // Only the fragment variable is known here; any other id returns false.
        if (BR.fragment == variableId) {
            setFragment((ExclusiveFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable ExclusiveFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 0x40 makes the next pass reread all six fields, move their listeners to the new
            // fragment's objects and rebuild the click listeners. It does not reinstall the text
            // watchers.
            mDirtyFlags |= 0x40L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each of the six fields is a whole-object change (id _all) on its own bit.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == BR._all) {
            synchronized (this) {
                // Example: a change to fragment.greeting arrives with localFieldId 3 and sets 1 <<
                // 3 = 0x08, so the next pass reads only greeting and rewrites only the etRemark
                // hint. Any other field id is ignored and returns false.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /** Reads one observed field of the fragment and listens to it in its slot. */
    private String readField(int localFieldId, ObservableField<String> field) {
        // updateRegistration moves this slot's listener to the given field, so after a fragment
        // swap the old fragment's fields no longer mark this binding dirty; a null field just
        // clears the slot and yields null.
        updateRegistration(localFieldId, field);
        return field != null ? field.get() : null;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock before any field is read, so a field
        // that changes during this pass sets its bit again and causes another pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExclusiveFragment fragment = mFragment;
        String fragmentAmountGet = null;
        String fragmentAmountHintGet = null;
        String fragmentRemarkGet = null;
        String fragmentGreetingGet = null;
        String fragmentSelectedNickGet = null;
        String fragmentMoneyTextGet = null;
        OnClickListenerImpl sendClickListener = null;
        OnClickListenerImpl1 selectMemberClickListener = null;

        // With no bit in 0xff set, nothing is read, and because every later mask lies inside 0xff,
        // nothing is written either.
        if ((dirtyFlags & 0xffL) != 0) {
            // Each mask is the field's own bit plus 0xc0, that is, fragment or all.
            if ((dirtyFlags & 0xc1L) != 0) {
                // read fragment.amount.get()
                fragmentAmountGet = readField(0, fragment != null ? fragment.amount : null);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                // read fragment.amountHint.get()
                fragmentAmountHintGet = readField(1, fragment != null ? fragment.amountHint : null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                // read fragment.remark.get()
                fragmentRemarkGet = readField(2, fragment != null ? fragment.remark : null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                // read fragment.greeting.get()
                fragmentGreetingGet = readField(3, fragment != null ? fragment.greeting : null);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                // read fragment.selectedNick.get()
                fragmentSelectedNickGet = readField(4, fragment != null ? fragment.selectedNick : null);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                // read fragment.moneyText.get()
                fragmentMoneyTextGet = readField(5, fragment != null ? fragment.moneyText : null);
            }
            // Click listeners are rebuilt only for a new fragment or after invalidateAll. With a
            // null fragment both stay null, so the writes below remove the click handlers from
            // btnSend and tvMember.
            if ((dirtyFlags & 0xc0L) != 0 && fragment != null) {
                if (mFragmentOnSendClickAndroidViewViewOnClickListener == null) {
                    mFragmentOnSendClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                sendClickListener = mFragmentOnSendClickAndroidViewViewOnClickListener.setValue(fragment);
                if (mFragmentOnSelectMemberClickAndroidViewViewOnClickListener == null) {
                    mFragmentOnSelectMemberClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                selectMemberClickListener = mFragmentOnSelectMemberClickAndroidViewViewOnClickListener.setValue(fragment);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc0L) != 0) {
            this.btnSend.setOnClickListener(sendClickListener);
            this.tvMember.setOnClickListener(selectMemberClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the text is equal, so
            // this write does not disturb input that just arrived through the inverse listener.
            TextViewBindingAdapter.setText(this.etAmount, fragmentAmountGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.etAmount.setHint(fragmentAmountHintGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.etRemark, fragmentRemarkGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.etRemark.setHint(fragmentGreetingGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.tvMember, fragmentSelectedNickGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.tvMoney, fragmentMoneyTextGet);
        }
        // Watchers are installed only on invalidateAll, which the constructor calls, so each
        // EditText gets its inverse listener once rather than on every fragment change.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null, null, etAmountandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etRemark, null, null, null, etRemarkandroidTextAttrChanged);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ExclusiveFragment value;

        /**
         * Returns null for a null fragment so that the caller sets no click listener, rather than
         * one with nothing to call; otherwise it returns the same reused holder.
         */
        public OnClickListenerImpl setValue(ExclusiveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSendClick(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private ExclusiveFragment value;

        /**
         * Follows the same contract as OnClickListenerImpl.setValue, here for the member selection
         * click on tvMember.
         */
        public OnClickListenerImpl1 setValue(ExclusiveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectMemberClick(arg0);
        }
    }
}

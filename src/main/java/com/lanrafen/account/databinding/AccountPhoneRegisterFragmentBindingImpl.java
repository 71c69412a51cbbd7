/*
 * Connects the views of the phone-registration screen to a PhoneRegisterFragment. It copies the
 * fragment's observable string and boolean fields into text views and enabled states, writes
 * edited text back into those fields through inverse listeners, and sends clicks on to fragment
 * methods. setFragment, invalidateAll and the observable callbacks (onFieldChange) only set bits
 * in mDirtyFlags under the object lock and request a rebind. executeBindings later takes a
 * snapshot of those bits, clears them, and updates only the views whose bits are set. The register
 * button's enabled state is a chain of conditions in which each field is read only if the previous
 * condition held, and the click listener objects are created once and reused.
 */
package com.lanrafen.account.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanrafen.account.R;
import com.lanrafen.account.feature.register.PhoneRegisterFragment;
import com.lanrafen.account.widget.ProtocolView;

import app.net.DataBindingVariables;

/**
 * Besides the views it owns, the class holds six click-listener slots and six inverse listeners;
 * all shared state between callbacks and the rebind pass goes through mFragment and mDirtyFlags.
 */
public class AccountPhoneRegisterFragmentBindingImpl extends AccountPhoneRegisterFragmentBinding {

    /**
     * No included layouts, so mapBindings has no include handling to do for this layout.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that have an id but no binding expression to fixed slots
     * 12–25 of the bindings array. Slots 0–11 are filled from the views' binding tags, which is
     * why the constructor resets those tags, and the 26 slots match the size passed to
     * mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusBar, 12);
        sViewsWithIds.put(R.id.iv_top_bg, 13);
        sViewsWithIds.put(R.id.tv_title, 14);
        sViewsWithIds.put(R.id.ll_phone, 15);
        sViewsWithIds.put(R.id.ll_code, 16);
        sViewsWithIds.put(R.id.ll_nick, 17);
        sViewsWithIds.put(R.id.ll_pwd, 18);
        sViewsWithIds.put(R.id.ll_pwd2, 19);
        sViewsWithIds.put(R.id.ll_invite, 20);
        sViewsWithIds.put(R.id.et_invite, 21);
        sViewsWithIds.put(R.id.protocolView, 22);
        sViewsWithIds.put(R.id.ll_ok, 23);
        sViewsWithIds.put(R.id.thirdPartyLoginView, 24);
        sViewsWithIds.put(R.id.btn_close, 25);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Taken from slot 10; executeBindings sets its enabled state from the register chain and its
     * click listener from the fragment.
     */
    @NonNull
    public final QMUIRoundButton btnRegister;
    // listeners
    public OnClickListenerImpl1 mFragmentOnCountryCodeClickAndroidViewViewOnClickListener;
    /**
     * Listener holders are created lazily on the first pass with a non-null fragment and then
     * reused; each later pass only retargets them through setValue.
     */
    public OnClickListenerImpl2 mFragmentOnSendCodeClickAndroidViewViewOnClickListener;
    public OnClickListenerImpl3 mFragmentOnToBindEmailClickAndroidViewViewOnClickListener;
    public OnClickListenerImpl4 mFragmentOnRegisterClickAndroidViewViewOnClickListener;
    public OnClickListenerImpl5 mFragmentOnLoginClickAndroidViewViewOnClickListener;
    public OnClickListenerImpl6 mFragmentOnSmsLoginClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener inverseBindingListener = new InverseBindingListener() {
        // Called by the text watcher that executeBindings attaches, after each edit: it reads the
        // view's current text and stores it in a field of the fragment. A null fragment or null
        // field silently drops the edit. Setting the field fires its change callback, which marks
        // it dirty and schedules a rebind, and that rebind's setText finds the same content, so
        // the edit does not loop back.
        @Override
        public void onChange() {
            // inputCode text -> fragment.verifyCode
            String text = TextViewBindingAdapter.getTextString(inputCode);
            // mFragment is copied to a local once, so the null check and the use see the same
            // object even if setFragment runs in between.
            PhoneRegisterFragment fragment = mFragment;
            if (fragment != null) {
                ObservableField<String> fragmentVerifyCode = fragment.verifyCode;
                if (fragmentVerifyCode != null) {
                    fragmentVerifyCode.set(text);
                }
            }
        }
    };
    /**
     * Same read-then-set pattern and null handling as inverseBindingListener, for the view and
     * field pair named in its inline comment.
     */
    public InverseBindingListener inverseBindingListener_1 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // inputInvite text -> fragment.inviteCode
            String text = TextViewBindingAdapter.getTextString(inputInvite);
            PhoneRegisterFragment fragment = mFragment;
            if (fragment != null) {
                ObservableField<String> fragmentInviteCode = fragment.inviteCode;
                if (fragmentInviteCode != null) {
                    fragmentInviteCode.set(text);
                }
            }
        }
    };
    /**
     * Same pattern as the listeners above; only the source view and target field differ.
     */
    public InverseBindingListener inverseBindingListener_2 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // inputPassword text -> fragment.phoneNumber
            String text = TextViewBindingAdapter.getTextString(inputPassword);
            PhoneRegisterFragment fragment = mFragment;
            if (fragment != null) {
                ObservableField<String> fragmentPhoneNumber = fragment.phoneNumber;
                if (fragmentPhoneNumber != null) {
                    fragmentPhoneNumber.set(text);
                }
            }
        }
    };
    /**
     * Same pattern; a null fragment or field makes the edit a no-op.
     */
    public InverseBindingListener inverseBindingListener_3 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // inputPasswordConfirm text -> fragment.password
            String text = TextViewBindingAdapter.getTextString(inputPasswordConfirm);
            PhoneRegisterFragment fragment = mFragment;
            if (fragment != null) {
                ObservableField<String> fragmentPassword = fragment.password;
                if (fragmentPassword != null) {
                    fragmentPassword.set(text);
                }
            }
        }
    };
    /**
     * Same pattern; the field is read from mFragment at edit time, not captured when the watcher
     * was attached.
     */
    public InverseBindingListener inverseBindingListener_4 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // inputPhone text -> fragment.passwordConfirm
            String text = TextViewBindingAdapter.getTextString(inputPhone);
            PhoneRegisterFragment fragment = mFragment;
            if (fragment != null) {
                ObservableField<String> fragmentPasswordConfirm = fragment.passwordConfirm;
                if (fragmentPasswordConfirm != null) {
                    fragmentPasswordConfirm.set(text);
                }
            }
        }
    };
    /**
     * Same pattern as the other inverse listeners, for the nation text view.
     */
    public InverseBindingListener inverseBindingListener_5 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // tvNation text -> fragment.nation
            String text = TextViewBindingAdapter.getTextString(tvNation);
            PhoneRegisterFragment fragment = mFragment;
            if (fragment != null) {
                ObservableField<String> fragmentNation = fragment.nation;
                if (fragmentNation != null) {
                    fragmentNation.set(text);
                }
            }
        }
    };

    /**
     * Inflation-path constructor: mapBindings walks the tree under root and fills a 26-slot array
     * using the binding tags and sViewsWithIds, then hands that array to the other constructor.
     */
    public AccountPhoneRegisterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public AccountPhoneRegisterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots this binding can register, matching local field
        // ids 0–8 in onFieldChange and updateRegistration. The cast arguments follow the
        // superclass constructor's parameter order, so changing a slot index here binds a
        // different view.
        super(bindingComponent, root, 9
            , (com.qmuiteam.qmui.alpha.QMUIAlphaImageButton) bindings[25]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[4]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[21]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[6]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[3]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[7]
            , (com.nortanex.androidutils.widget.edittext.TioEditText) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (com.nortanex.androidutils.widget.TioShadowLayout) bindings[16]
            , (com.nortanex.androidutils.widget.TioShadowLayout) bindings[20]
            , (com.nortanex.androidutils.widget.TioShadowLayout) bindings[17]
            , (com.nortanex.androidutils.widget.TioShadowLayout) bindings[23]
            , (com.nortanex.androidutils.widget.TioShadowLayout) bindings[15]
            , (com.nortanex.androidutils.widget.TioShadowLayout) bindings[18]
            , (com.nortanex.androidutils.widget.TioShadowLayout) bindings[19]
            , (com.lanrafen.account.widget.ProtocolView) bindings[22]
            , (android.widget.FrameLayout) bindings[12]
            , (com.lanrafen.account.widget.ThirdPartyLoginView) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views, leaving the tag free for other uses.
        this.inputCode.setTag(null);
        this.inputInvite.setTag(null);
        this.inputPassword.setTag(null);
        this.inputPasswordConfirm.setTag(null);
        this.inputPhone.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnRegister = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[10];
        this.btnRegister.setTag(null);
        this.tvJump.setTag(null);
        this.tvLogin.setTag(null);
        this.tvNation.setTag(null);
        this.tvSendCode.setTag(null);
        this.tvTitle2.setTag(null);
        // Associates the root view with this binding so the binding can be found again from the
        // view.
        setRootTag(root);
        // Schedules the first full pass; without it the views would keep their layout defaults
        // until some field changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR'd: bit 10 alone is enough, because every section mask in
                // executeBindings includes 0x400, and only this bit reattaches the text watchers.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including one set by a callback after the last pass started.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for the fragment variable id; any other id yields false so the caller can
     * tell that this layout does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (DataBindingVariables.fragment == variableId) {
            setFragment((com.lanrafen.account.feature.register.PhoneRegisterFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.lanrafen.account.feature.register.PhoneRegisterFragment Fragment) {
        // The field is written outside the lock; only the flag update is synchronized with the
        // snapshot in executeBindings.
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 9 (0x200) is in every section mask (all of them are 0x6xx), so a new fragment
            // recomputes every text, listener and enabled state. It does not reattach the text
            // watchers, since they read mFragment when they fire.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding object that its fragment variable changed, separately
        // from the view rebind requested next.
        notifyPropertyChanged(DataBindingVariables.fragment);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the slot that
     * updateRegistration used for it. Returning true makes the framework schedule a rebind, and
     * ids outside 0–8 return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePasswordConfirm((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeBinding((com.lanrafen.account.databinding.AccountPhoneRegisterFragmentBinding) object, fieldId);
            case 3 :
                return onChangeVerifyCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeProtocolChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeNickname((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeInviteCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangePhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers sets bit 1 << localFieldId (case 0 gives 0x1, case 8 gives 0x100),
     * but only when fieldId is _all, which is what an ObservableField reports on set. Any other
     * property id is ignored and returns false, so no rebind follows.
     */
    public final boolean onChangePasswordConfirm(androidx.databinding.ObservableField<java.lang.String> PasswordConfirm, int fieldId) {
        if (fieldId == DataBindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePassword(androidx.databinding.ObservableField<java.lang.String> Password, int fieldId) {
        if (fieldId == DataBindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is part of mask 0x6ed, so a whole-object change notified by the fragment's binding
     * re-evaluates the register chain, which reads the protocol checkbox through that binding.
     */
    public final boolean onChangeBinding(com.lanrafen.account.databinding.AccountPhoneRegisterFragmentBinding Binding, int fieldId) {
        if (fieldId == DataBindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVerifyCode(androidx.databinding.ObservableField<java.lang.String> VerifyCode, int fieldId) {
        if (fieldId == DataBindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 appears in masks 0x7ff, 0x6fd and 0x618, so a loading change only re-evaluates the
     * send-code view's enabled state.
     */
    public final boolean onChangeLoading(androidx.databinding.ObservableField<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == DataBindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is part of 0x6ed only, so a checkbox change re-evaluates just the register button.
     */
    public final boolean onChangeProtocolChecked(androidx.databinding.ObservableField<java.lang.Boolean> ProtocolChecked, int fieldId) {
        if (fieldId == DataBindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeNickname(androidx.databinding.ObservableField<java.lang.String> Nickname, int fieldId) {
        if (fieldId == DataBindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeInviteCode(androidx.databinding.ObservableField<java.lang.String> InviteCode, int fieldId) {
        if (fieldId == DataBindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePhoneNumber(androidx.databinding.ObservableField<java.lang.String> PhoneNumber, int fieldId) {
        if (fieldId == DataBindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0–10 are tracked between passes; bits 11–20 (0x800–0x100000) are set only on the local
     * copy, to record which side of each condition is needed. Later fields are therefore read only
     * when the earlier conditions make them matter.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The snapshot and clear happen under the lock, so a change arriving during the pass sets
        // a bit in the cleared field and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every section reads this one local copy, so the pass is consistent even if setFragment
        // runs concurrently.
        PhoneRegisterFragment fragment = mFragment;
        boolean phoneNumberNotEmpty;
        String fragmentVerifyCodeGet;
        OnClickListenerImpl1 countryCodeClickListener;
        OnClickListenerImpl6 smsLoginClickListener;
        OnClickListenerImpl3 toBindEmailClickListener;
        String fragmentPhoneNumberGet;
        OnClickListenerImpl4 registerClickListener;
        ObservableField<String> fragmentInviteCode;
        String fragmentInviteCodeGet;
        ObservableField<String> fragmentPassword;
        String fragmentPasswordGet;
        ObservableField<String> fragmentPasswordConfirm;
        String fragmentNationGet;
        String fragmentPasswordConfirmGet;
        OnClickListenerImpl5 loginClickListener;
        OnClickListenerImpl2 sendCodeClickListener;

        // With no tracked bit set, every later mask test also fails and no view is touched.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Each section's mask is its field's own bit plus 0x600 (fragment replaced or full
            // invalidation), for example 0x601 for password. The section reads the field,
            // re-registers it in its slot and then reads its value; a null at either step yields
            // null.
            if ((dirtyFlags & 0x601L) != 0) {
                if (fragment != null) {
                    // read fragment.password
                    fragmentPassword = fragment.password;
                } else {
                    fragmentPassword = null;
                }
                // Replaces whatever observable was registered in slot 0; passing null clears it,
                // so a previous fragment's field stops triggering passes.
                updateRegistration(0, fragmentPassword);

                if (fragmentPassword != null) {
                    // read fragment.password.get()
                    fragmentPasswordGet = fragmentPassword.get();
                } else {
                    fragmentPasswordGet = null;
                }
            } else {
                fragmentPassword = null;
                fragmentPasswordGet = null;
            }

            if ((dirtyFlags & 0x602L) != 0) {
                ObservableField<String> fragmentNation;
                if (fragment != null) {
                    // read fragment.nation
                    fragmentNation = fragment.nation;
                } else {
                    fragmentNation = null;
                }
                updateRegistration(1, fragmentNation);

                if (fragmentNation != null) {
                    // read fragment.nation.get()
                    fragmentNationGet = fragmentNation.get();
                } else {
                    fragmentNationGet = null;
                }
            } else {
                fragmentNationGet = null;
            }

            // Listeners are retargeted only when the fragment or full invalidation is dirty and
            // the fragment is non-null. With a null fragment all six stay null, and at the end
            // they clear the views' click listeners.
            if ((dirtyFlags & 0x600L) != 0 && fragment != null) {
                if (mFragmentOnSendCodeClickAndroidViewViewOnClickListener == null) {
                    mFragmentOnSendCodeClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                sendCodeClickListener = mFragmentOnSendCodeClickAndroidViewViewOnClickListener.setValue(fragment);
                if (mFragmentOnRegisterClickAndroidViewViewOnClickListener == null) {
                    mFragmentOnRegisterClickAndroidViewViewOnClickListener = new OnClickListenerImpl4();
                }
                registerClickListener = mFragmentOnRegisterClickAndroidViewViewOnClickListener.setValue(fragment);
                if (mFragmentOnSmsLoginClickAndroidViewViewOnClickListener == null) {
                    mFragmentOnSmsLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl6();
                }
                smsLoginClickListener = mFragmentOnSmsLoginClickAndroidViewViewOnClickListener.setValue(fragment);
                if (mFragmentOnToBindEmailClickAndroidViewViewOnClickListener == null) {
                    mFragmentOnToBindEmailClickAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                }
                toBindEmailClickListener = mFragmentOnToBindEmailClickAndroidViewViewOnClickListener.setValue(fragment);
                if (mFragmentOnLoginClickAndroidViewViewOnClickListener == null) {
                    mFragmentOnLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl5();
                }
                loginClickListener = mFragmentOnLoginClickAndroidViewViewOnClickListener.setValue(fragment);
                if (mFragmentOnCountryCodeClickAndroidViewViewOnClickListener == null) {
                    mFragmentOnCountryCodeClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                countryCodeClickListener = mFragmentOnCountryCodeClickAndroidViewViewOnClickListener.setValue(fragment);
            } else {
                toBindEmailClickListener = null;
                sendCodeClickListener = null;
                registerClickListener = null;
                smsLoginClickListener = null;
                loginClickListener = null;
                countryCodeClickListener = null;
            }

            // 0x6fd is every tracked bit except nation (0x2) and verifyCode (0x100). The
            // phone-number test feeds both the send-code state (0x618) and the register chain
            // (0x6ed), so a change to any input of either must recompute it.
            if ((dirtyFlags & 0x6fdL) != 0) {
                ObservableField<String> fragmentPhoneNumber;
                if (fragment != null) {
                    // read fragment.phoneNumber
                    fragmentPhoneNumber = fragment.phoneNumber;
                } else {
                    fragmentPhoneNumber = null;
                }
                updateRegistration(3, fragmentPhoneNumber);

                if (fragmentPhoneNumber != null) {
                    // read fragment.phoneNumber.get()
                    fragmentPhoneNumberGet = fragmentPhoneNumber.get();
                } else {
                    fragmentPhoneNumberGet = null;
                }

                // read !(TextUtils.isEmpty(fragment.phoneNumber.get()))
                phoneNumberNotEmpty = !TextUtils.isEmpty(fragmentPhoneNumberGet);
                // Records which branch of phoneNumberNotEmpty && !loading is needed: 0x10000 means
                // loading must be read, while 0x8000 means the result is false without reading it.
                if ((dirtyFlags & 0x618L) != 0) {
                    if (phoneNumberNotEmpty) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // Same choice for the register chain: 0x100000 asks for the invite code to be read
                // next, while 0x80000 marks the chain as already false. An empty phone number sets
                // 0x80000, so the chain's reads below are all skipped.
                if ((dirtyFlags & 0x6edL) != 0) {
                    if (phoneNumberNotEmpty) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                fragmentPhoneNumberGet = null;
                phoneNumberNotEmpty = false;
            }

            if ((dirtyFlags & 0x640L) != 0) {
                if (fragment != null) {
                    // read fragment.passwordConfirm
                    fragmentPasswordConfirm = fragment.passwordConfirm;
                } else {
                    fragmentPasswordConfirm = null;
                }
                // Registration happens before the value read, so later set calls on this field
                // reach onFieldChange even when its value is currently null.
                updateRegistration(6, fragmentPasswordConfirm);
                // read fragment.passwordConfirm.get()
                fragmentPasswordConfirmGet = fragmentPasswordConfirm != null ? fragmentPasswordConfirm.get() : null;
            } else {
                fragmentPasswordConfirmGet = null;
                fragmentPasswordConfirm = null;
            }

            if ((dirtyFlags & 0x680L) != 0) {
                if (fragment != null) {
                    // read fragment.inviteCode
                    fragmentInviteCode = fragment.inviteCode;
                } else {
                    fragmentInviteCode = null;
                }
                updateRegistration(7, fragmentInviteCode);

                if (fragmentInviteCode != null) {
                    // read fragment.inviteCode.get()
                    fragmentInviteCodeGet = fragmentInviteCode.get();
                } else {
                    fragmentInviteCodeGet = null;
                }
            } else {
                fragmentInviteCode = null;
                fragmentInviteCodeGet = null;
            }

            // verifyCode feeds only the code input, so its mask has no link to the two
            // enabled-state chains.
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableField<String> fragmentVerifyCode;
                if (fragment != null) {
                    // read fragment.verifyCode
                    fragmentVerifyCode = fragment.verifyCode;
                } else {
                    fragmentVerifyCode = null;
                }
                updateRegistration(8, fragmentVerifyCode);

                if (fragmentVerifyCode != null) {
                    // read fragment.verifyCode.get()
                    fragmentVerifyCodeGet = fragmentVerifyCode.get();
                } else {
                    fragmentVerifyCodeGet = null;
                }
            } else {
                fragmentVerifyCodeGet = null;
            }
        } else {
            // Nothing tracked is dirty, so every value defaults to null or false, and none of them
            // is used by the view updates below.
            fragmentVerifyCodeGet = null;
            countryCodeClickListener = null;
            fragmentPhoneNumberGet = null;
            fragmentNationGet = null;
            fragmentPassword = null;
            fragmentPasswordGet = null;
            toBindEmailClickListener = null;
            fragmentPasswordConfirm = null;
            sendCodeClickListener = null;
            registerClickListener = null;
            smsLoginClickListener = null;
            loginClickListener = null;
            fragmentInviteCode = null;
            fragmentPasswordConfirmGet = null;
            phoneNumberNotEmpty = false;
            fragmentInviteCodeGet = null;
        }

        boolean notLoading;
        // Loading is read only when the phone number is non-empty (0x10000). safeUnbox turns a
        // null Boolean into false, so a missing loading value counts as not loading.
        if ((dirtyFlags & 0x10000L) != 0) {
            ObservableField<Boolean> fragmentLoading;
            if (fragment != null) {
                // read fragment.loading
                fragmentLoading = fragment.loading;
            } else {
                fragmentLoading = null;
            }
            updateRegistration(4, fragmentLoading);
            // read !(fragment.loading.get())
            notLoading = !ViewDataBinding.safeUnbox(fragmentLoading != null ? fragmentLoading.get() : null);
        } else {
            notLoading = false;
        }

        boolean inviteCodeFilled;
        // The invite code is read again here because the earlier block runs only on 0x680. For
        // example, if only password changed (0x1), that block is skipped, but 0x6ed matches and a
        // non-empty phone number sets 0x100000, so the value is read here.
        if ((dirtyFlags & 0x100000L) != 0) {
            if (fragment != null) {
                fragmentInviteCode = fragment.inviteCode;
            }
            updateRegistration(7, fragmentInviteCode);
            if (fragmentInviteCode != null) {
                fragmentInviteCodeGet = fragmentInviteCode.get();
            }
            // read !(TextUtils.isEmpty(fragment.inviteCode.get()))
            inviteCodeFilled = !TextUtils.isEmpty(fragmentInviteCodeGet);
        } else {
            inviteCodeFilled = false;
        }

        // send code is possible once a phone number is entered and nothing is loading
        boolean sendCodeEnabled;
        if ((dirtyFlags & 0x618L) != 0) {
            sendCodeEnabled = phoneNumberNotEmpty ? notLoading : false;
        } else {
            sendCodeEnabled = false;
        }

        // AND step: a filled invite code counts only if the phone number is non-empty, and the
        // result selects 0x4000 (read the password next) or 0x2000 (stop).
        if ((dirtyFlags & 0x6edL) != 0) {
            if (!phoneNumberNotEmpty) {
                inviteCodeFilled = false;
            }
            if (inviteCodeFilled) {
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
        } else {
            inviteCodeFilled = false;
        }

        boolean passwordFilled;
        // Password is re-read and re-registered in slot 0 only when the previous link held.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (fragment != null) {
                fragmentPassword = fragment.password;
            }
            updateRegistration(0, fragmentPassword);
            if (fragmentPassword != null) {
                fragmentPasswordGet = fragmentPassword.get();
            }
            // read !(TextUtils.isEmpty(fragment.password.get()))
            passwordFilled = !TextUtils.isEmpty(fragmentPasswordGet);
        } else {
            passwordFilled = false;
        }

        // Same AND step for the password, selecting 0x40000 (read the confirmation next) or
        // 0x20000 (stop).
        if ((dirtyFlags & 0x6edL) != 0) {
            if (!inviteCodeFilled) {
                passwordFilled = false;
            }
            if (passwordFilled) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
        } else {
            passwordFilled = false;
        }

        boolean passwordConfirmFilled;
        // The confirmation is read only when the password link held; otherwise it counts as empty.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (fragment != null) {
                fragmentPasswordConfirm = fragment.passwordConfirm;
            }
            updateRegistration(6, fragmentPasswordConfirm);
            if (fragmentPasswordConfirm != null) {
                fragmentPasswordConfirmGet = fragmentPasswordConfirm.get();
            }
            // read !(TextUtils.isEmpty(fragment.passwordConfirm.get()))
            passwordConfirmFilled = !TextUtils.isEmpty(fragmentPasswordConfirmGet);
        } else {
            passwordConfirmFilled = false;
        }

        // Last AND step before the checkbox: 0x1000 asks for the protocol checkbox, while 0x800
        // marks the chain as false.
        if ((dirtyFlags & 0x6edL) != 0) {
            if (!passwordFilled) {
                passwordConfirmFilled = false;
            }
            if (passwordConfirmFilled) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        } else {
            passwordConfirmFilled = false;
        }

        boolean registerEnabled;
        // Reads the checkbox through the fragment's binding and registers both the binding (slot
        // 2) and its checked field (slot 5), so toggling the box or a change notified by the
        // binding triggers a new pass.
        if ((dirtyFlags & 0x1000L) != 0) {
            AccountPhoneRegisterFragmentBinding fragmentBinding;
            if (fragment != null) {
                // read fragment.binding
                fragmentBinding = fragment.getBinding();
            } else {
                fragmentBinding = null;
            }
            updateRegistration(2, fragmentBinding);

            ProtocolView fragmentBindingProtocolView;
            if (fragmentBinding != null) {
                // read fragment.binding.protocolView
                fragmentBindingProtocolView = fragmentBinding.protocolView;
            } else {
                fragmentBindingProtocolView = null;
            }

            ObservableField<Boolean> fragmentProtocolChecked;
            if (fragmentBindingProtocolView != null) {
                // read fragment.binding.protocolView.checked
                fragmentProtocolChecked = fragmentBindingProtocolView.checked;
            } else {
                fragmentProtocolChecked = null;
            }
            updateRegistration(5, fragmentProtocolChecked);
            // read fragment.binding.protocolView.checked.get()
            registerEnabled = ViewDataBinding.safeUnbox(fragmentProtocolChecked != null ? fragmentProtocolChecked.get() : null);
        } else {
            registerEnabled = false;
        }

        // A zero mask means no input of the chain changed, so the button is left as it is;
        // otherwise any broken link forces false. Example: phone "123", invite "ab", password "x"
        // and an empty confirmation set 0x100000, 0x4000 and 0x40000, then 0x800, so
        // registerEnabled is false.
        long registerEnabledFlags = dirtyFlags & 0x6edL;
        if (registerEnabledFlags == 0 || !passwordConfirmFilled) {
            registerEnabled = false;
        }

        // batch finished
        if ((dirtyFlags & 0x700L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputCode, fragmentVerifyCodeGet);
        }
        // Watchers are attached only on full invalidation (0x400); because each inverse listener
        // reads mFragment when it fires, a later setFragment needs no reattachment. The three null
        // callbacks leave only the inverse listener to run after each change.
        if ((dirtyFlags & 0x400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inverseBindingListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputInvite, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inverseBindingListener_1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inverseBindingListener_2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPasswordConfirm, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inverseBindingListener_3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inverseBindingListener_4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvNation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inverseBindingListener_5);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputInvite, fragmentInviteCodeGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPassword, fragmentPhoneNumberGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPasswordConfirm, fragmentPasswordGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPhone, fragmentPasswordConfirmGet);
        }
        // Uses the mask computed for the chain above; it is non-zero exactly when the chain was
        // evaluated in this pass.
        if (registerEnabledFlags != 0) {
            this.btnRegister.setEnabled(registerEnabled);
        }
        // The six click listeners are reset together whenever the fragment changes, and null
        // values clear them when the fragment is null.
        if ((dirtyFlags & 0x600L) != 0) {
            this.btnRegister.setOnClickListener(registerClickListener);
            this.tvJump.setOnClickListener(toBindEmailClickListener);
            this.tvLogin.setOnClickListener(smsLoginClickListener);
            this.tvNation.setOnClickListener(countryCodeClickListener);
            this.tvSendCode.setOnClickListener(sendCodeClickListener);
            this.tvTitle2.setOnClickListener(loginClickListener);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNation, fragmentNationGet);
        }
        // 0x618 covers phone number, loading, the fragment and full invalidation, which are the
        // inputs of sendCodeEnabled.
        if ((dirtyFlags & 0x618L) != 0) {
            this.tvSendCode.setEnabled(sendCodeEnabled);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Target of the forwarded click; it is reassigned on each pass that retargets the
         * listeners.
         */
        public com.lanrafen.account.feature.register.PhoneRegisterFragment value;
        /**
         * Returns null for a null fragment, so the caller's setOnClickListener clears the view's
         * listener instead of installing one with no target.
         */
        public OnClickListenerImpl1 setValue(com.lanrafen.account.feature.register.PhoneRegisterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * executeBindings installs this instance only after setValue with a non-null fragment, so
         * value is set whenever the click arrives through that path.
         */
        @Override
        public void onClick(android.view.View view) {
            this.value.onCountryCodeClick(view);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public com.lanrafen.account.feature.register.PhoneRegisterFragment value;
        /**
         * Same contract as OnClickListenerImpl1.setValue: it stores the fragment and returns null
         * when the fragment is null.
         */
        public OnClickListenerImpl2 setValue(com.lanrafen.account.feature.register.PhoneRegisterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSendCodeClick(view);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        public com.lanrafen.account.feature.register.PhoneRegisterFragment value;
        /**
         * Same null-to-null contract; the one instance is reused for every fragment bound.
         */
        public OnClickListenerImpl3 setValue(com.lanrafen.account.feature.register.PhoneRegisterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onToBindEmailClick(view);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        public com.lanrafen.account.feature.register.PhoneRegisterFragment value;
        /**
         * Same contract; the instance returned here is what btnRegister receives.
         */
        public OnClickListenerImpl4 setValue(com.lanrafen.account.feature.register.PhoneRegisterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onRegisterClick(view);
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        public com.lanrafen.account.feature.register.PhoneRegisterFragment value;
        /**
         * Same contract; with a null fragment the view bound to this listener gets no click
         * handler.
         */
        public OnClickListenerImpl5 setValue(com.lanrafen.account.feature.register.PhoneRegisterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLoginClick(view);
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        public com.lanrafen.account.feature.register.PhoneRegisterFragment value;
        /**
         * Same contract as the other listener classes; onClick forwards the clicked view
         * unchanged.
         */
        public OnClickListenerImpl6 setValue(com.lanrafen.account.feature.register.PhoneRegisterFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSmsLoginClick(view);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.password
        flag 1 (0x2L): fragment.nation
        flag 2 (0x4L): fragment.binding
        flag 3 (0x8L): fragment.phoneNumber
        flag 4 (0x10L): fragment.loading
        flag 5 (0x20L): fragment.binding.protocolView.checked
        flag 6 (0x40L): fragment.passwordConfirm
        flag 7 (0x80L): fragment.inviteCode
        flag 8 (0x100L): fragment.verifyCode
        flag 9 (0x200L): fragment
        flag 10 (0x400L): null
    flag mapping end*/
}

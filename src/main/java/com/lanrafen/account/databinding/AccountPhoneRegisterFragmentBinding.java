/*
 * Holds the views of the phone registration layout as final fields for a subclass to bind,
 * together with the PhoneRegisterFragment variable. The constructor stores each view it is passed,
 * then fills a second set of fields from the same objects so the fragment can use its own names,
 * and looks up tabView itself from the root. Both names of a pair refer to one view object, so
 * state set through one is seen through the other.
 */
package com.lanrafen.account.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.register.PhoneRegisterFragment;
import com.lanrafen.account.widget.ProtocolView;
import com.lanrafen.account.widget.ThirdPartyLoginView;
import com.nortanex.androidutils.widget.TioShadowLayout;
import com.nortanex.androidutils.widget.edittext.TioEditText;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * The views of account_phone_register_fragment. The fragment knows some of them under other names
 * (etPhone, etCode, etName, tvGetCode, ivBack, optionalLayout): those name the same views.
 */
public abstract class AccountPhoneRegisterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final QMUIAlphaImageButton btnClose;

  @NonNull
  public final TioEditText inputCode;

  @NonNull
  public final TioEditText etInvite;

  @NonNull
  public final TioEditText inputInvite;

  @NonNull
  public final TioEditText inputPassword;

  @NonNull
  public final TioEditText inputPasswordConfirm;

  @NonNull
  public final TioEditText inputPhone;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TioShadowLayout llCode;

  @NonNull
  public final TioShadowLayout llInvite;

  @NonNull
  public final TioShadowLayout llNick;

  @NonNull
  public final TioShadowLayout llOk;

  @NonNull
  public final TioShadowLayout llPhone;

  @NonNull
  public final TioShadowLayout llPwd;

  @NonNull
  public final TioShadowLayout llPwd2;

  @NonNull
  public final ProtocolView protocolView;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final ThirdPartyLoginView thirdPartyLoginView;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNation;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  // the names the fragment uses
  @NonNull
  public final TioEditText etPhone;

  @NonNull
  public final TioEditText etCode;

  @NonNull
  public final TioEditText etName;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final QMUIAlphaImageButton ivBack;

  /**
   * The same object as llInvite, so hiding one hides the other.
   */
  @NonNull
  public final TioShadowLayout optionalLayout;

  /**
   * The one view not passed in: it is found under the root by id during construction.
   */
  @NonNull
  public final View tabView;

  /**
   * Set by the subclass's setFragment; null until then.
   */
  @Nullable
  protected PhoneRegisterFragment mFragment;

  protected AccountPhoneRegisterFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, QMUIAlphaImageButton btnClose, TioEditText inputCode, TioEditText etInvite,
      TioEditText inputInvite, TioEditText inputPassword, TioEditText inputPasswordConfirm,
      TioEditText inputPhone, ImageView ivTopBg, TioShadowLayout llCode, TioShadowLayout llInvite,
      TioShadowLayout llNick, TioShadowLayout llOk, TioShadowLayout llPhone, TioShadowLayout llPwd,
      TioShadowLayout llPwd2, ProtocolView protocolView, FrameLayout statusBar,
      ThirdPartyLoginView thirdPartyLoginView, TextView tvJump, TextView tvLogin, TextView tvNation,
      TextView tvSendCode, TextView tvTitle, TextView tvTitle2) {
    // The base class receives the root and the observable-slot count before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.inputCode = inputCode;
    this.etInvite = etInvite;
    this.inputInvite = inputInvite;
    this.inputPassword = inputPassword;
    this.inputPasswordConfirm = inputPasswordConfirm;
    this.inputPhone = inputPhone;
    this.ivTopBg = ivTopBg;
    this.llCode = llCode;
    this.llInvite = llInvite;
    this.llNick = llNick;
    this.llOk = llOk;
    this.llPhone = llPhone;
    this.llPwd = llPwd;
    this.llPwd2 = llPwd2;
    this.protocolView = protocolView;
    this.statusBar = statusBar;
    this.thirdPartyLoginView = thirdPartyLoginView;
    this.tvJump = tvJump;
    this.tvLogin = tvLogin;
    this.tvNation = tvNation;
    this.tvSendCode = tvSendCode;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    // The six alias assignments reuse views already stored above. No extra view is created, and
    // since both fields are final, the two fields of a pair stay identical.
    this.etPhone = inputPassword;
    this.etCode = inputCode;
    this.etName = inputInvite;
    // tvGetCode and tvSendCode are one view, so a click listener or text set through either
    // applies to both.
    this.tvGetCode = tvSendCode;
    // ivBack is the close button under another name.
    this.ivBack = btnClose;
    this.optionalLayout = llInvite;
    // findViewById searches the root and its descendants. It runs only once here, so a tab view
    // added later is not picked up.
    this.tabView = _root.findViewById(R.id.tab_view);
  }

  /**
   * Each subclass stores the fragment; the annotation allows passing null.
   */
  public abstract void setFragment(@Nullable PhoneRegisterFragment fragment);
}

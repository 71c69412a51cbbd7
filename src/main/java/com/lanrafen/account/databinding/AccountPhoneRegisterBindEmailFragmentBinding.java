/*
 * Holds the twelve views of the bind-email layout as final fields, plus the fragment variable, and
 * leaves setFragment and the binding logic to a subclass. The views arrive through the constructor
 * in a fixed parameter order, so a subclass must pass them in exactly that order.
 */
package com.lanrafen.account.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.feature.register.PhoneRegisterBindEmailFragment;
import com.lanrafen.account.widget.ProtocolView;
import com.nortanex.androidutils.widget.edittext.TioEditText;

/**
 * The views of account_phone_register_bind_email_fragment.
 */
public abstract class AccountPhoneRegisterBindEmailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBind;

  @NonNull
  public final TioEditText etCode;

  @NonNull
  public final TioEditText etEmail;

  @NonNull
  public final TioEditText etPwd;

  @NonNull
  public final ProtocolView protocolView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View tabView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSmsLogin;

  /**
   * Null until setFragment is called; the subclass reads it when binding and when forwarding input
   * and clicks.
   */
  @Nullable
  protected PhoneRegisterBindEmailFragment mFragment;

  protected AccountPhoneRegisterBindEmailFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView btnBind, TioEditText etCode, TioEditText etEmail, TioEditText etPwd,
      ProtocolView protocolView, View statusBar, View tabView, TextView tvBack, TextView tvCountryCode,
      TextView tvGetCode, TextView tvLogin, TextView tvSmsLogin) {
    // _localFieldCount sets how many observable slots the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBind = btnBind;
    this.etCode = etCode;
    this.etEmail = etEmail;
    this.etPwd = etPwd;
    this.protocolView = protocolView;
    this.statusBar = statusBar;
    this.tabView = tabView;
    this.tvBack = tvBack;
    this.tvCountryCode = tvCountryCode;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvSmsLogin = tvSmsLogin;
  }

  /**
   * Implementations store the fragment and schedule a rebind; null is allowed.
   */
  public abstract void setFragment(@Nullable PhoneRegisterBindEmailFragment fragment);
}

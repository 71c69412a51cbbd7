/*
 * Base binding for the register screen: it keeps the FrameLayout container, which the constructor
 * sets once from the mapped views, and a nullable activity reference that subclasses fill through
 * setActivity.
 */
package com.lanrafen.account.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.feature.register.RegisterActivity;

/**
 * The views of account_register_activity: the container of the two register pages.
 */
public abstract class AccountRegisterActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @Nullable
  protected RegisterActivity mActivity;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the register Impl
   * passes 0.
   */
  protected AccountRegisterActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

  public abstract void setActivity(@Nullable RegisterActivity activity);
}

/*
 * Holds typed references to the login layout's views: two AppCompatEditText inputs, TextViews, two
 * ImageViews, plain Views, a FrameLayout and an AVLoadingIndicatorView, plus a bindable
 * LoginPresenter. A subclass supplies the views through the constructor and implements
 * setPresenter. Every static inflate or bind overload ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.fragment_login, so the returned binding always matches that layout.
 */
package com.calberio.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calberio.enterprise.R;
import com.calberio.enterprise.modules.login.LoginPresenter;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentLoginBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView animLayout;

  @NonNull
  public final AVLoadingIndicatorView avLoader;

  @NonNull
  public final View avLyt;

  @NonNull
  public final View disableLyt;

  @NonNull
  public final AppCompatEditText emailEditText;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final AppCompatEditText passwordEditText;

  @NonNull
  public final TextView passwordTv;

  @NonNull
  public final FrameLayout toolBarLayout;

  @NonNull
  public final ImageView vpnShieldImage;

  /**
   * Null until assigned; getPresenter returns it as it is, so callers must handle null.
   */
  @Bindable
  public LoginPresenter mPresenter;

  public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animLayout, AVLoadingIndicatorView avLoader, View avLyt, View disableLyt,
      AppCompatEditText emailEditText, TextView emailTv, TextView loginBtn,
      AppCompatEditText passwordEditText, TextView passwordTv, FrameLayout toolBarLayout,
      ImageView vpnShieldImage) {
    // Views are stored exactly as given. The parameter order here is the order in which the
    // subclass must pass them.
    super(_bindingComponent, _root, _localFieldCount);
    this.animLayout = animLayout;
    this.avLoader = avLoader;
    this.avLyt = avLyt;
    this.disableLyt = disableLyt;
    this.emailEditText = emailEditText;
    this.emailTv = emailTv;
    this.loginBtn = loginBtn;
    this.passwordEditText = passwordEditText;
    this.passwordTv = passwordTv;
    this.toolBarLayout = toolBarLayout;
    this.vpnShieldImage = vpnShieldImage;
  }

  public abstract void setPresenter(@Nullable LoginPresenter presenter);

  @Nullable
  public LoginPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null component, together with the given root and attach flag, goes to the deprecated
    // four-argument overload, which inflates R.layout.fragment_login.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (LayoutInflater, Object) overload, which inflates with no parent and with
    // attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view) {
    // Passes a null component to bind(View, Object). ViewDataBinding.bind then builds the binding
    // for a view that is the root of R.layout.fragment_login.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}

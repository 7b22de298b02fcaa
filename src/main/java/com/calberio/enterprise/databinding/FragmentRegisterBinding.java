/*
 * Holds typed references to the registration layout's views: three AppCompatEditText inputs with
 * TextViews, two ImageViews, a plain View, a FrameLayout and an AVLoadingIndicatorView, plus a
 * bindable RegisterPresenter. It matches the login binding except for the added confirm-password
 * pair and the absence of avLyt and loginBtn. A subclass supplies the views and implements
 * setPresenter. Every static factory resolves to R.layout.fragment_register.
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
import com.calberio.enterprise.modules.registeration.RegisterPresenter;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentRegisterBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView animLayout;

  @NonNull
  public final AVLoadingIndicatorView avLoader;

  @NonNull
  public final AppCompatEditText confirmPasswordEditText;

  @NonNull
  public final TextView confirmPasswordTv;

  @NonNull
  public final View disableLyt;

  @NonNull
  public final AppCompatEditText emailEditText;

  @NonNull
  public final TextView emailTv;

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
  public RegisterPresenter mPresenter;

  /**
   * confirmPasswordEditText, emailEditText and passwordEditText share a type, as do their
   * TextViews. Their order therefore matters to callers: a swap compiles but binds the wrong
   * views.
   */
  public FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animLayout, AVLoadingIndicatorView avLoader,
      AppCompatEditText confirmPasswordEditText, TextView confirmPasswordTv, View disableLyt,
      AppCompatEditText emailEditText, TextView emailTv, AppCompatEditText passwordEditText,
      TextView passwordTv, FrameLayout toolBarLayout, ImageView vpnShieldImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animLayout = animLayout;
    this.avLoader = avLoader;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordTv = confirmPasswordTv;
    this.disableLyt = disableLyt;
    this.emailEditText = emailEditText;
    this.emailTv = emailTv;
    this.passwordEditText = passwordEditText;
    this.passwordTv = passwordTv;
    this.toolBarLayout = toolBarLayout;
    this.vpnShieldImage = vpnShieldImage;
  }

  public abstract void setPresenter(@Nullable RegisterPresenter presenter);

  @Nullable
  public RegisterPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null component, with the given root and attach flag, goes to the deprecated four-argument
    // overload, which inflates R.layout.fragment_register.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (LayoutInflater, Object) overload, which inflates with no parent and with
    // attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View view) {
    // Passes a null component to bind(View, Object). ViewDataBinding.bind then builds the binding
    // for a view that is the root of R.layout.fragment_register.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRegisterBinding)bind(component, view, R.layout.fragment_register);
  }
}

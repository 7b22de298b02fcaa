/*
 * Declares typed view handles and a presenter slot for the forgot-password layout: four
 * AppCompatEditText inputs, a set of TextViews, two ImageViews, plain Views, a FrameLayout and an
 * AVLoadingIndicatorView. A subclass supplies the views through the constructor and implements
 * setPresenter. This class stores those views in final fields and exposes the presenter. Each
 * static inflate and bind method ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_forget_password, so every entry point yields a binding for that one layout.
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
import com.calberio.enterprise.modules.forgetPassword.ForgetPasswordPresenter;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentForgetPasswordBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView animLayout;

  @NonNull
  public final AVLoadingIndicatorView avLoader;

  @NonNull
  public final TextView checkCodeBtn;

  @NonNull
  public final AppCompatEditText codeEditText;

  @NonNull
  public final TextView codeTv;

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
  public final View loaderLyt;

  @NonNull
  public final AppCompatEditText passwordEditText;

  @NonNull
  public final TextView passwordTv;

  @NonNull
  public final TextView saveBtnPressed;

  @NonNull
  public final TextView sendCodeBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout toolBarLayout;

  @NonNull
  public final ImageView vpnShieldImage;

  @Bindable
  public ForgetPasswordPresenter mPresenter;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks and goes straight to
   * ViewDataBinding. Each view argument is stored unchanged in the field of the same name, and
   * none is checked for null here.
   */
  public FragmentForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animLayout, AVLoadingIndicatorView avLoader, TextView checkCodeBtn,
      AppCompatEditText codeEditText, TextView codeTv, AppCompatEditText confirmPasswordEditText,
      TextView confirmPasswordTv, View disableLyt, AppCompatEditText emailEditText,
      TextView emailTv, View loaderLyt, AppCompatEditText passwordEditText, TextView passwordTv,
      TextView saveBtnPressed, TextView sendCodeBtn, TextView title, FrameLayout toolBarLayout,
      ImageView vpnShieldImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animLayout = animLayout;
    this.avLoader = avLoader;
    this.checkCodeBtn = checkCodeBtn;
    this.codeEditText = codeEditText;
    this.codeTv = codeTv;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordTv = confirmPasswordTv;
    this.disableLyt = disableLyt;
    this.emailEditText = emailEditText;
    this.emailTv = emailTv;
    this.loaderLyt = loaderLyt;
    this.passwordEditText = passwordEditText;
    this.passwordTv = passwordTv;
    this.saveBtnPressed = saveBtnPressed;
    this.sendCodeBtn = sendCodeBtn;
    this.title = title;
    this.toolBarLayout = toolBarLayout;
    this.vpnShieldImage = vpnShieldImage;
  }

  public abstract void setPresenter(@Nullable ForgetPasswordPresenter presenter);

  @Nullable
  public ForgetPasswordPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null component to the four-argument overload, which inflates
    // R.layout.fragment_forget_password under root and attaches it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The null selects the (LayoutInflater, Object) overload, so the layout is inflated with no
    // parent and is not attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentForgetPasswordBinding bind(@NonNull View view) {
    // Hands a null component to bind(View, Object), which passes the view and the layout id to
    // ViewDataBinding.bind; the view is expected to be the root of that layout.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads call inflateInternal directly and pass the component
    // through as given.
    return ViewDataBinding.<FragmentForgetPasswordBinding>inflateInternal(inflater, R.layout.fragment_forget_password, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForgetPasswordBinding>inflateInternal(inflater, R.layout.fragment_forget_password, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentForgetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentForgetPasswordBinding)bind(component, view, R.layout.fragment_forget_password);
  }
}

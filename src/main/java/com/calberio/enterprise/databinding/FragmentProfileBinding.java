/*
 * Holds typed references to the profile layout's views: two AppCompatEditText inputs, several
 * TextViews, plain Views, one ImageView, a FrameLayout and an AVLoadingIndicatorView, plus a
 * bindable ProfilePresenter. Unlike the login and register bindings, it has no animLayout or
 * vpnShieldImage fields. A subclass supplies the views and implements setPresenter. All static
 * factories resolve to R.layout.fragment_profile.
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
import com.calberio.enterprise.modules.profile.ProfilePresenter;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentProfileBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView avLoader;

  @NonNull
  public final View disableLyt;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView emailVal;

  @NonNull
  public final View firstLine;

  @NonNull
  public final AppCompatEditText firstNameEditText;

  @NonNull
  public final TextView firstNameText;

  @NonNull
  public final AppCompatEditText lastNameEditText;

  @NonNull
  public final TextView lastNameText;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final View secondLine;

  @NonNull
  public final ImageView showUrlBack;

  @NonNull
  public final FrameLayout toolBarLayout;

  /**
   * Null until assigned; getPresenter returns it as it is, so callers must handle null.
   */
  @Bindable
  public ProfilePresenter mPresenter;

  /**
   * Several parameters share a type, such as emailText, emailVal, firstNameText and lastNameText.
   * Swapping them in a caller compiles but fills the wrong fields, while a swap between different
   * types would not compile.
   */
  public FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView avLoader, View disableLyt, TextView emailText, TextView emailVal,
      View firstLine, AppCompatEditText firstNameEditText, TextView firstNameText,
      AppCompatEditText lastNameEditText, TextView lastNameText, TextView saveBtn, View secondLine,
      ImageView showUrlBack, FrameLayout toolBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avLoader = avLoader;
    this.disableLyt = disableLyt;
    this.emailText = emailText;
    this.emailVal = emailVal;
    this.firstLine = firstLine;
    this.firstNameEditText = firstNameEditText;
    this.firstNameText = firstNameText;
    this.lastNameEditText = lastNameEditText;
    this.lastNameText = lastNameText;
    this.saveBtn = saveBtn;
    this.secondLine = secondLine;
    this.showUrlBack = showUrlBack;
    this.toolBarLayout = toolBarLayout;
  }

  public abstract void setPresenter(@Nullable ProfilePresenter presenter);

  @Nullable
  public ProfilePresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null component, with the given root and attach flag, goes to the deprecated four-argument
    // overload, which inflates R.layout.fragment_profile.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (LayoutInflater, Object) overload, which inflates with no parent and with
    // attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    // Passes a null component to bind(View, Object). ViewDataBinding.bind then builds the binding
    // for a view that is the root of R.layout.fragment_profile.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}

/*
 * Holds the views of the fragment_change_password layout and a ChangePasswordPresenter variable
 * for a concrete data-binding subclass to fill in. The views are stored once in final fields from
 * the constructor; these include three password inputs, a save control, a loader and an overlay
 * view. The inflate and bind overloads all end in ViewDataBinding calls with the
 * fragment_change_password layout id, with a null binding component unless one is supplied.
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
import com.calberio.enterprise.modules.resetPassword.ChangePasswordPresenter;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Exposes the views of R.layout.fragment_change_password as final fields that a concrete subclass
 * fills in.
 */
public abstract class FragmentChangePasswordBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView avLoader;

  @NonNull
  public final AppCompatEditText confirmPassEditText;

  @NonNull
  public final View disableLyt;

  @NonNull
  public final AppCompatEditText newPassEditText;

  @NonNull
  public final AppCompatEditText oldPassEditText;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final ImageView showUrlBack;

  @NonNull
  public final FrameLayout toolBarLayout;

  @Bindable
  public ChangePasswordPresenter mPresenter;

  /**
   * The views are assigned by position after ViewDataBinding receives the component, root and
   * observable-field count; passing two edit texts in swapped order would silently swap the old,
   * new and confirm fields.
   */
  public FragmentChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView avLoader, AppCompatEditText confirmPassEditText, View disableLyt,
      AppCompatEditText newPassEditText, AppCompatEditText oldPassEditText, TextView saveBtn,
      ImageView showUrlBack, FrameLayout toolBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avLoader = avLoader;
    this.confirmPassEditText = confirmPassEditText;
    this.disableLyt = disableLyt;
    this.newPassEditText = newPassEditText;
    this.oldPassEditText = oldPassEditText;
    this.saveBtn = saveBtn;
    this.showUrlBack = showUrlBack;
    this.toolBarLayout = toolBarLayout;
  }

  public abstract void setPresenter(@Nullable ChangePasswordPresenter presenter);

  @Nullable
  public ChangePasswordPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the deprecated overload with a null
    // component.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_change_password into root as attachToRoot directs and
    // returns its binding as this type.
    return ViewDataBinding.<FragmentChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_change_password, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChangePasswordBinding>inflateInternal(inflater, R.layout.fragment_change_password, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The general binding for the view is cast back to FragmentChangePasswordBinding.
    return (FragmentChangePasswordBinding)bind(component, view, R.layout.fragment_change_password);
  }
}

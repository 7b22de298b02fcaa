/*
 * Holds typed references to the settings layout's views: a Switch, a Spinner, two LinearLayouts,
 * an ImageView, a FrameLayout and a TextView, plus a bindable SettingsPresenter. Unlike the
 * account bindings, it has no loader or edit-text fields. A subclass supplies the views and
 * implements setPresenter. Each static factory resolves to R.layout.fragment_settings.
 */
package com.calberio.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calberio.enterprise.R;
import com.calberio.enterprise.modules.settings.SettingsPresenter;

public abstract class FragmentSettingsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final LinearLayout alwaysOnLayout;

  @NonNull
  public final Switch alwaysOnSwitch;

  @NonNull
  public final LinearLayout connectionTypeLayout;

  @NonNull
  public final Spinner connectionTypeSpinner;

  @NonNull
  public final ImageView showUrlBack;

  @NonNull
  public final FrameLayout toolBarLayout;

  @NonNull
  public final TextView versionNameText;

  /**
   * Null until assigned; getPresenter returns it as it is, so callers must handle null.
   */
  @Bindable
  public SettingsPresenter mPresenter;

  /**
   * alwaysOnLayout and connectionTypeLayout share the LinearLayout type, so swapping them at a
   * call site compiles but crosses the fields.
   */
  public FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alwaysOnLayout, Switch alwaysOnSwitch, LinearLayout connectionTypeLayout,
      Spinner connectionTypeSpinner, ImageView showUrlBack, FrameLayout toolBarLayout,
      TextView versionNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alwaysOnLayout = alwaysOnLayout;
    this.alwaysOnSwitch = alwaysOnSwitch;
    this.connectionTypeLayout = connectionTypeLayout;
    this.connectionTypeSpinner = connectionTypeSpinner;
    this.showUrlBack = showUrlBack;
    this.toolBarLayout = toolBarLayout;
    this.versionNameText = versionNameText;
  }

  public abstract void setPresenter(@Nullable SettingsPresenter presenter);

  @Nullable
  public SettingsPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null component, with the given root and attach flag, goes to the deprecated four-argument
    // overload, which inflates R.layout.fragment_settings.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (LayoutInflater, Object) overload, which inflates with no parent and with
    // attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View view) {
    // Passes a null component to bind(View, Object). ViewDataBinding.bind then builds the binding
    // for a view that is the root of R.layout.fragment_settings.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}

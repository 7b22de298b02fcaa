/*
 * Base for the activity_splash binding, which exposes no views and carries only a SplashPresenter
 * variable set by a subclass. Its inflate and bind overloads resolve to ViewDataBinding calls with
 * the activity_splash layout id, using a null component unless one is given.
 */
package com.calberio.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calberio.enterprise.R;
import com.calberio.enterprise.modules.splashActivity.SplashPresenter;

/**
 * Binding of R.layout.activity_splash; it exposes no view, only the presenter variable.
 */
public abstract class ActivitySplashBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Stays null until the subclass's setPresenter assigns it.
   */
  @Bindable
  public SplashPresenter mPresenter;

  public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPresenter(@Nullable SplashPresenter presenter);

  @Nullable
  public SplashPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the deprecated overload with a null
    // component.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or in the two-argument form, both using the activity_splash
    // layout id.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The general binding found for the view is cast back to this type.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}

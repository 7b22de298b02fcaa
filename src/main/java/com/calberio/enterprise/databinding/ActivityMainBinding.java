/*
 * Holds the views of the activity_main layout and the MainPresenter variable for a concrete
 * data-binding subclass. Each view arrives through the constructor and is stored once in a final
 * field. The subclass's setPresenter writes the presenter, and getPresenter reads it back. The
 * static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the activity_main layout id, passing a null binding component unless
 * the caller gives one.
 */
package com.calberio.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.calberio.enterprise.R;
import com.calberio.enterprise.modules.main.MainPresenter;
import com.google.android.material.navigation.NavigationView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Exposes the views of R.layout.activity_main as final fields that a concrete subclass fills in.
 */
public abstract class ActivityMainBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView accountImage;

  @NonNull
  public final AVLoadingIndicatorView avLoader;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView explainText;

  @NonNull
  public final FrameLayout loaderLayout;

  @NonNull
  public final TextView mainCountryTv;

  @NonNull
  public final ImageView mainFlagIv;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageView rotatingCircle;

  @NonNull
  public final ImageView vpnLogo;

  @NonNull
  public final ImageView vpnShieldImage;

  @NonNull
  public final ImageView vpnStatusImage;

  @NonNull
  public final TextView vpnStatusText;

  @NonNull
  public final TextView vpnStatusValue;

  @Bindable
  public MainPresenter mPresenter;

  /**
   * Receives the views already located in the inflated layout and hands the component, root and
   * observable-field count to ViewDataBinding before storing them. The views are assigned by
   * position, so argument order must match the parameter list.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accountImage, AVLoadingIndicatorView avLoader, LinearLayout countryLayout,
      DrawerLayout drawerLayout, TextView explainText, FrameLayout loaderLayout,
      TextView mainCountryTv, ImageView mainFlagIv, ConstraintLayout mainLayout,
      NavigationView navView, ImageView rotatingCircle, ImageView vpnLogo, ImageView vpnShieldImage,
      ImageView vpnStatusImage, TextView vpnStatusText, TextView vpnStatusValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountImage = accountImage;
    this.avLoader = avLoader;
    this.countryLayout = countryLayout;
    this.drawerLayout = drawerLayout;
    this.explainText = explainText;
    this.loaderLayout = loaderLayout;
    this.mainCountryTv = mainCountryTv;
    this.mainFlagIv = mainFlagIv;
    this.mainLayout = mainLayout;
    this.navView = navView;
    this.rotatingCircle = rotatingCircle;
    this.vpnLogo = vpnLogo;
    this.vpnShieldImage = vpnShieldImage;
    this.vpnStatusImage = vpnStatusImage;
    this.vpnStatusText = vpnStatusText;
    this.vpnStatusValue = vpnStatusValue;
  }

  public abstract void setPresenter(@Nullable MainPresenter presenter);

  @Nullable
  public MainPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload, so the layout is inflated with no parent
    // and not attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    // Passes a null component to the deprecated overload.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_main into root as attachToRoot directs and returns its
    // binding as this type.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type for this view and layout id, so the
    // result is cast back to ActivityMainBinding.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}

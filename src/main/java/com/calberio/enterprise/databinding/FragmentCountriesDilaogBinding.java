/*
 * Base for the fragment_countries_dilaog binding, which maps no views and carries only a
 * CountriesPresenter variable set by a subclass. Every inflate and bind overload ends in a
 * ViewDataBinding call with the fragment_countries_dilaog layout id and a null component unless
 * one is passed.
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
import com.calberio.enterprise.modules.countries.CountriesPresenter;

/**
 * Binding of R.layout.fragment_countries_dilaog; it exposes no view, only the presenter variable.
 */
public abstract class FragmentCountriesDilaogBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Null until the subclass's setPresenter assigns it.
   */
  @Bindable
  public CountriesPresenter mPresenter;

  public FragmentCountriesDilaogBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPresenter(@Nullable CountriesPresenter presenter);

  @Nullable
  public CountriesPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentCountriesDilaogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentCountriesDilaogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the deprecated overload with a null
    // component.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentCountriesDilaogBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentCountriesDilaogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or in the two-argument form, both with the
    // fragment_countries_dilaog layout id.
    return ViewDataBinding.<FragmentCountriesDilaogBinding>inflateInternal(inflater, R.layout.fragment_countries_dilaog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCountriesDilaogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCountriesDilaogBinding>inflateInternal(inflater, R.layout.fragment_countries_dilaog, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCountriesDilaogBinding bind(@NonNull View view, @Nullable Object component) {
    // The general binding for the view is cast back to this type.
    return (FragmentCountriesDilaogBinding)bind(component, view, R.layout.fragment_countries_dilaog);
  }
}

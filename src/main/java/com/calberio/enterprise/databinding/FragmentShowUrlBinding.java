/*
 * Holds typed references to the URL layout's views: a ConstraintLayout, a WebView, a TextView, an
 * ImageView and a FrameLayout named toolBarLayout1, plus a bindable ShowUrlPresenter. A subclass
 * supplies the views and implements setPresenter. Each static factory resolves to
 * R.layout.fragment_show_url.
 */
package com.calberio.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calberio.enterprise.R;
import com.calberio.enterprise.modules.webviews.ShowUrlPresenter;

public abstract class FragmentShowUrlBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final ImageView showUrlBack;

  @NonNull
  public final TextView showUrlTitle;

  @NonNull
  public final FrameLayout toolBarLayout1;

  @NonNull
  public final WebView webView;

  /**
   * Null until assigned; getPresenter returns it as it is, so callers must handle null.
   */
  @Bindable
  public ShowUrlPresenter mPresenter;

  /**
   * Each view is stored once in a final field, so the WebView reference stays the same for the
   * life of the binding.
   */
  public FragmentShowUrlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainView, ImageView showUrlBack, TextView showUrlTitle,
      FrameLayout toolBarLayout1, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainView = mainView;
    this.showUrlBack = showUrlBack;
    this.showUrlTitle = showUrlTitle;
    this.toolBarLayout1 = toolBarLayout1;
    this.webView = webView;
  }

  public abstract void setPresenter(@Nullable ShowUrlPresenter presenter);

  @Nullable
  public ShowUrlPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentShowUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null component, with the given root and attach flag, goes to the deprecated four-argument
    // overload, which inflates R.layout.fragment_show_url.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentShowUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (LayoutInflater, Object) overload, which inflates with no parent and with
    // attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentShowUrlBinding bind(@NonNull View view) {
    // Passes a null component to bind(View, Object). ViewDataBinding.bind then builds the binding
    // for a view that is the root of R.layout.fragment_show_url.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentShowUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShowUrlBinding>inflateInternal(inflater, R.layout.fragment_show_url, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentShowUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShowUrlBinding>inflateInternal(inflater, R.layout.fragment_show_url, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentShowUrlBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentShowUrlBinding)bind(component, view, R.layout.fragment_show_url);
  }
}

package com.calberio.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calberio.enterprise.R;

/**
 * Exposes the views of R.layout.fragment_follow_us as final fields; the layout declares no
 * variable.
 */
public abstract class FragmentFollowUsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView facebookBtn;

  @NonNull
  public final ImageView instaBtn;

  @NonNull
  public final ImageView showUrlBack;

  @NonNull
  public final FrameLayout toolBarLayout;

  @NonNull
  public final LinearLayout topLyt;

  @NonNull
  public final ImageView twitBtn;

  @NonNull
  public final ImageView youtubeBtn;

  public FragmentFollowUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyView, ImageView facebookBtn, ImageView instaBtn, ImageView showUrlBack,
      FrameLayout toolBarLayout, LinearLayout topLyt, ImageView twitBtn, ImageView youtubeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.facebookBtn = facebookBtn;
    this.instaBtn = instaBtn;
    this.showUrlBack = showUrlBack;
    this.toolBarLayout = toolBarLayout;
    this.topLyt = topLyt;
    this.twitBtn = twitBtn;
    this.youtubeBtn = youtubeBtn;
  }

  @NonNull
  public static FragmentFollowUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentFollowUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentFollowUsBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentFollowUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowUsBinding>inflateInternal(inflater, R.layout.fragment_follow_us, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFollowUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowUsBinding>inflateInternal(inflater, R.layout.fragment_follow_us, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFollowUsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFollowUsBinding)bind(component, view, R.layout.fragment_follow_us);
  }
}

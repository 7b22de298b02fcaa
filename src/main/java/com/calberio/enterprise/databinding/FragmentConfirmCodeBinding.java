/*
 * Holds the views of the fragment_confirm_code layout and a ConfirmCodePresenter variable for a
 * concrete data-binding subclass to fill in. The views include six single-position
 * TextInputEditText fields, send and resend controls, a loader view and an overlay view, each
 * stored once from the constructor. The static inflate and bind overloads route to ViewDataBinding
 * with the fragment_confirm_code layout id and a null component unless one is supplied.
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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calberio.enterprise.R;
import com.calberio.enterprise.modules.confirmCode.ConfirmCodePresenter;
import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Exposes the views of R.layout.fragment_confirm_code as final fields that a concrete subclass
 * fills in.
 */
public abstract class FragmentConfirmCodeBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView animLayout;

  @NonNull
  public final AVLoadingIndicatorView avLoader;

  @NonNull
  public final LinearLayout confirmEditTextLayout;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final View disableLyt;

  @NonNull
  public final TextInputEditText fifthNumberEditText;

  @NonNull
  public final TextInputEditText firstNumberEditText;

  @NonNull
  public final TextInputEditText fourthNumberEditText;

  @NonNull
  public final View loaderLyt;

  @NonNull
  public final TextView resendCodeText;

  @NonNull
  public final TextInputEditText secondNumberEditText;

  @NonNull
  public final TextView sendCodeBtn;

  @NonNull
  public final TextInputEditText sixthNumberEditText;

  @NonNull
  public final TextInputEditText thirdNumberEditText;

  @NonNull
  public final FrameLayout toolBarLayout;

  @NonNull
  public final ImageView vpnShieldImage;

  @Bindable
  public ConfirmCodePresenter mPresenter;

  /**
   * View parameters follow alphabetical field order, not the order on screen. The six digit inputs
   * therefore arrive as fifth, first, fourth, second, sixth, third, and a caller must keep that
   * order because each value is assigned by position.
   */
  public FragmentConfirmCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animLayout, AVLoadingIndicatorView avLoader, LinearLayout confirmEditTextLayout,
      TextView confirmTv, View disableLyt, TextInputEditText fifthNumberEditText,
      TextInputEditText firstNumberEditText, TextInputEditText fourthNumberEditText, View loaderLyt,
      TextView resendCodeText, TextInputEditText secondNumberEditText, TextView sendCodeBtn,
      TextInputEditText sixthNumberEditText, TextInputEditText thirdNumberEditText,
      FrameLayout toolBarLayout, ImageView vpnShieldImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animLayout = animLayout;
    this.avLoader = avLoader;
    this.confirmEditTextLayout = confirmEditTextLayout;
    this.confirmTv = confirmTv;
    this.disableLyt = disableLyt;
    this.fifthNumberEditText = fifthNumberEditText;
    this.firstNumberEditText = firstNumberEditText;
    this.fourthNumberEditText = fourthNumberEditText;
    this.loaderLyt = loaderLyt;
    this.resendCodeText = resendCodeText;
    this.secondNumberEditText = secondNumberEditText;
    this.sendCodeBtn = sendCodeBtn;
    this.sixthNumberEditText = sixthNumberEditText;
    this.thirdNumberEditText = thirdNumberEditText;
    this.toolBarLayout = toolBarLayout;
    this.vpnShieldImage = vpnShieldImage;
  }

  public abstract void setPresenter(@Nullable ConfirmCodePresenter presenter);

  @Nullable
  public ConfirmCodePresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentConfirmCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the deprecated overload with a null
    // component.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentConfirmCodeBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_confirm_code into root as attachToRoot directs and returns
    // its binding as this type.
    return ViewDataBinding.<FragmentConfirmCodeBinding>inflateInternal(inflater, R.layout.fragment_confirm_code, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConfirmCodeBinding>inflateInternal(inflater, R.layout.fragment_confirm_code, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind yields the general binding for this view and layout id, which is cast
    // back to FragmentConfirmCodeBinding.
    return (FragmentConfirmCodeBinding)bind(component, view, R.layout.fragment_confirm_code);
  }
}

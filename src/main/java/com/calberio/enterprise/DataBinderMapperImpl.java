/*
 * Turns layout resource ids into binding objects for the twelve data-binding layouts registered in
 * the static block, and turns root-view tags back into ids. Each put call fills two tables at
 * once. TAGS maps a layout id to the tag its root view must carry, and LAYOUT_IDS maps that tag
 * back to the id. getDataBinder checks the view's tag against TAGS before it picks a binding class
 * by id. getLayoutId and convertBrIdToString answer the reverse lookups that the binding runtime
 * asks for.
 */
package com.calberio.enterprise;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calberio.enterprise.databinding.ActivityMainBindingImpl;
import com.calberio.enterprise.databinding.ActivitySplashBindingImpl;
import com.calberio.enterprise.databinding.FragmentChangePasswordBindingImpl;
import com.calberio.enterprise.databinding.FragmentConfirmCodeBindingImpl;
import com.calberio.enterprise.databinding.FragmentCountriesDilaogBindingImpl;
import com.calberio.enterprise.databinding.FragmentFollowUsBindingImpl;
import com.calberio.enterprise.databinding.FragmentForgetPasswordBindingImpl;
import com.calberio.enterprise.databinding.FragmentLoginBindingImpl;
import com.calberio.enterprise.databinding.FragmentProfileBindingImpl;
import com.calberio.enterprise.databinding.FragmentRegisterBindingImpl;
import com.calberio.enterprise.databinding.FragmentSettingsBindingImpl;
import com.calberio.enterprise.databinding.FragmentShowUrlBindingImpl;

import java.util.HashMap;

/**
 * Maps each data-binding layout of the app to its binding class. A layout's root view carries the
 * tag "layout/<name>_0"; a view with another tag is refused.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout resource id, with an initial capacity that matches the twelve entries put
   * below.
   */
  private static final SparseArray<String> TAGS = new SparseArray<>(12);

  /**
   * Inverse of TAGS, so each tag written by put resolves back to the same layout id.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(12);

  static {
    put(R.layout.activity_main, "activity_main");
    put(R.layout.activity_splash, "activity_splash");
    put(R.layout.fragment_change_password, "fragment_change_password");
    put(R.layout.fragment_confirm_code, "fragment_confirm_code");
    put(R.layout.fragment_countries_dilaog, "fragment_countries_dilaog");
    put(R.layout.fragment_follow_us, "fragment_follow_us");
    put(R.layout.fragment_forget_password, "fragment_forget_password");
    put(R.layout.fragment_login, "fragment_login");
    put(R.layout.fragment_profile, "fragment_profile");
    put(R.layout.fragment_register, "fragment_register");
    put(R.layout.fragment_settings, "fragment_settings");
    put(R.layout.fragment_show_url, "fragment_show_url");
  }

  /**
   * Builds the tag from the layout name and records it both ways, e.g. fragment_login becomes
   * layout/fragment_login_0. A new layout needs a put line here and its own branch in
   * getDataBinder.
   */
  private static void put(int layoutId, String name) {
    String tag = "layout/" + name + "_0";
    TAGS.put(layoutId, tag);
    LAYOUT_IDS.put(tag, layoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from TAGS gets null instead of an exception, so a caller can tell an unknown
    // layout from a bad tag.
    String expected = TAGS.get(layoutId);
    if (expected == null) {
      return null;
    }
    // The tag is compared with equals, so it must be exactly the string put built. A view inflated
    // from a different layout fails here instead of being bound to the wrong class.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (!expected.equals(tag)) {
      throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
    }
    // The class is chosen by layout id only after the tag check passes, and these branches must
    // stay in step with the put calls above.
    if (layoutId == R.layout.activity_main) return new ActivityMainBindingImpl(component, view);
    if (layoutId == R.layout.activity_splash) return new ActivitySplashBindingImpl(component, view);
    if (layoutId == R.layout.fragment_change_password) return new FragmentChangePasswordBindingImpl(component, view);
    if (layoutId == R.layout.fragment_confirm_code) return new FragmentConfirmCodeBindingImpl(component, view);
    if (layoutId == R.layout.fragment_countries_dilaog) return new FragmentCountriesDilaogBindingImpl(component, view);
    if (layoutId == R.layout.fragment_follow_us) return new FragmentFollowUsBindingImpl(component, view);
    if (layoutId == R.layout.fragment_forget_password) return new FragmentForgetPasswordBindingImpl(component, view);
    if (layoutId == R.layout.fragment_login) return new FragmentLoginBindingImpl(component, view);
    if (layoutId == R.layout.fragment_profile) return new FragmentProfileBindingImpl(component, view);
    if (layoutId == R.layout.fragment_register) return new FragmentRegisterBindingImpl(component, view);
    if (layoutId == R.layout.fragment_settings) return new FragmentSettingsBindingImpl(component, view);
    // Reached for fragment_show_url because every other id in TAGS is matched above. An id added
    // to TAGS without its own branch would land here too.
    return new FragmentShowUrlBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Unknown and null tags both give 0, which Android never uses as a resource id, e.g.
    // layout/fragment_login_0 gives R.layout.fragment_login, while layout/other_0 gives 0.
    Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 have names: 0 stands for all properties at once and 1 for the presenter
    // variable. Any other id gives null.
    switch (localId) {
      case 0: return "_all";
      case 1: return "presenter";
      default: return null;
    }
  }
}

/*
 * Binds a debug settings layout whose root is a LinearLayout holding a back image and a radio
 * group. The static bind method locates the two children by id under a given root, throws if
 * either is absent, and casts the root before building the binding. Callers can also use the
 * public constructor with views they found themselves.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import fensaza.bloodsugartracking.diabetesapp.R;

public final class ActivitySettingDebugBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioGroup radioGroupAdType;

  public ActivitySettingDebugBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull RadioGroup radioGroupAdType) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.radioGroupAdType = radioGroupAdType;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Binds an inflated activity_setting_debug root; a view missing from it throws.
   */
  @NonNull
  public static ActivitySettingDebugBinding bind(@NonNull View rootView) {
    // findViewById searches the given view and its descendants, so these ids must exist somewhere
    // under rootView.
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    RadioGroup radioGroupAdType = rootView.findViewById(R.id.radio_group_ad_type);
    // Both lookups run before the check, so a single exception covers either missing child.
    if (ivBack == null || radioGroupAdType == null) {
      throw new NullPointerException("Missing required view in activity_setting_debug");
    }
    // The root is cast rather than looked up, so a root of any type other than LinearLayout throws
    // ClassCastException here.
    return new ActivitySettingDebugBinding((LinearLayout) rootView, ivBack, radioGroupAdType);
  }
}

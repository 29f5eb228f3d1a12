package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of this layout, whose root is a LinearLayout rather than a ConstraintLayout.
 */
public final class ActivitySettingDebugBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Each view is stored unchanged.
   */
  public ActivitySettingDebugBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImage, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // This is the same layout passed in as rootView.
    return rootView;
  }
}

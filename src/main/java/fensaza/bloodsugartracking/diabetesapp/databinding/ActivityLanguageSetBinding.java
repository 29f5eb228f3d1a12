/*
 * Stores the root, header layout, an image and a RecyclerView of one layout as final fields, set
 * once by the constructor. getRoot returns the root ConstraintLayout, and no lookup by id happens
 * here.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityLanguageSetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView languageList;

  /**
   * rootView and headerLayout are both ConstraintLayout, so swapping them compiles but binds each
   * field to the other view.
   */
  public ActivityLanguageSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView iconImage,
      @NonNull RecyclerView languageList) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.iconImage = iconImage;
    this.languageList = languageList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Exposes the views of a layout with paired min and max entries, a list and a divider as final,
 * typed fields. The constructor stores each view it is given, and getRoot returns the root
 * ConstraintLayout.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityEditTargetRangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatTextView minText;

  @NonNull
  public final AppCompatTextView maxText;

  @NonNull
  public final ConstraintLayout minLayout;

  @NonNull
  public final ConstraintLayout maxLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView rangeList;

  @NonNull
  public final View divider;

  /**
   * minText and maxText share a type, as do minLayout and maxLayout. Passing either pair in
   * swapped order compiles, but it binds each field to the other view, so the argument order must
   * match the parameter names.
   */
  public ActivityEditTargetRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatTextView minText,
      @NonNull AppCompatTextView maxText, @NonNull ConstraintLayout minLayout,
      @NonNull ConstraintLayout maxLayout, @NonNull ImageView iconImage,
      @NonNull RecyclerView rangeList, @NonNull View divider) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.minText = minText;
    this.maxText = maxText;
    this.minLayout = minLayout;
    this.maxLayout = maxLayout;
    this.iconImage = iconImage;
    this.rangeList = rangeList;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

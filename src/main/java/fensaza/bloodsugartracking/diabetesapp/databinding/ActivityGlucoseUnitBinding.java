/*
 * Holds final references to a layout with two parallel option groups, mgdl and mmol, each having
 * an image, a text and a ConstraintLayout. It also holds a MaterialButton, a close image and a
 * divider. The constructor stores each view it receives, and getRoot returns the root
 * ConstraintLayout.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActivityGlucoseUnitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The mgdl and mmol fields form matching triples of image, text and layout, so code that treats
   * one option should use the same-prefixed fields for the other.
   */
  @NonNull
  public final AppCompatImageView mgdlImage;

  @NonNull
  public final AppCompatImageView mmolImage;

  @NonNull
  public final AppCompatTextView mgdlText;

  @NonNull
  public final AppCompatTextView mmolText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ConstraintLayout mgdlLayout;

  @NonNull
  public final ConstraintLayout mmolLayout;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final View divider;

  /**
   * The parameter list puts the mgdl member of each pair directly before its mmol twin, with both
   * of the same type. Reversing any pair still compiles but swaps which option each field refers
   * to.
   */
  public ActivityGlucoseUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mgdlImage, @NonNull AppCompatImageView mmolImage,
      @NonNull AppCompatTextView mgdlText, @NonNull AppCompatTextView mmolText,
      @NonNull MaterialButton confirmButton, @NonNull ConstraintLayout mgdlLayout,
      @NonNull ConstraintLayout mmolLayout, @NonNull ConstraintLayout buttonLayout,
      @NonNull ImageView closeImage, @NonNull View divider) {
    this.rootView = rootView;
    this.mgdlImage = mgdlImage;
    this.mmolImage = mmolImage;
    this.mgdlText = mgdlText;
    this.mmolText = mmolText;
    this.confirmButton = confirmButton;
    this.mgdlLayout = mgdlLayout;
    this.mmolLayout = mmolLayout;
    this.buttonLayout = buttonLayout;
    this.closeImage = closeImage;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

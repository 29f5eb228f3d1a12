/*
 * Wraps a root ConstraintLayout, a CardView and a list ConstraintLayout as final fields, all set
 * once by the constructor. getRoot returns the root.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout listLayout;

  /**
   * rootView and listLayout share a type, so their order in the call decides which field each one
   * fills.
   */
  public ActivityHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout listLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Pairs a root ConstraintLayout, a CardView and a content layout with a nested
 * DetailCoordinatorToolbarLayoutBinding. Views inside the toolbar layout are reached through that
 * nested binding's own fields, not through this class.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityKnowledgeDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * This field is a binding, not a view. Its root is available through toolbarLayout.getRoot(),
   * separate from this class's getRoot.
   */
  @NonNull
  public final DetailCoordinatorToolbarLayoutBinding toolbarLayout;

  public ActivityKnowledgeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout contentLayout,
      @NonNull DetailCoordinatorToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

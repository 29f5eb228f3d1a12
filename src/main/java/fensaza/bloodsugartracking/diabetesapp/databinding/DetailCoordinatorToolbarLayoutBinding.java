/*
 * Binds a layout rooted at a CoordinatorLayout that holds an AppBarLayout, a
 * CollapsingToolbarLayout, a RecyclerView and a ViewStub, plus a nested header binding.
 * ActivityKnowledgeDetailBinding holds an instance of this class as its toolbarLayout. The
 * constructor stores each part it receives, and getRoot returns the CoordinatorLayout.
 */
package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class DetailCoordinatorToolbarLayoutBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A nested binding rather than a view; header views are reached through its fields.
   */
  @NonNull
  public final KnowledgeDetailToolbarHeaderLayoutBinding headerBinding;

  @NonNull
  public final RecyclerView contentList;

  /**
   * A ViewStub replaces itself in its parent when inflated. This final field still points at the
   * stub afterwards, not at the inflated view.
   */
  @NonNull
  public final ViewStub headerStub;

  public DetailCoordinatorToolbarLayoutBinding(@NonNull CoordinatorLayout rootView,
                                                @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
                                                @NonNull KnowledgeDetailToolbarHeaderLayoutBinding headerBinding,
                                                @NonNull RecyclerView contentList, @NonNull ViewStub headerStub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.headerBinding = headerBinding;
    this.contentList = contentList;
    this.headerStub = headerStub;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Runnable that resizes the cl_add container on the home fragment reached through
 * HomeFragmentLoader.owner. Kind 0 sets it to dp_40 by dp_40, and kind 1 widens it to dp_94 while
 * keeping the height at dp_40; other kinds throw. The view is looked up by id on every run.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fensaza.bloodsugartracking.diabetesapp.R;
import app.fragment.HomeFragmentLoader;

public final class ResizeTask implements Runnable {

  public final int kind;
  public final Object target;

  public ResizeTask(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    ViewGroup.LayoutParams params = null;
    if (kind == 0) {
      // Nothing happens when the fragment has no cl_add view.
      ViewGroup group = (ConstraintLayout) ((HomeFragmentLoader) this.target).owner.homeFragment._$_findCachedViewById(R.id.cl_add);
      if (group != null) {
        ViewGroup current = (ConstraintLayout) ((HomeFragmentLoader) this.target).owner.homeFragment._$_findCachedViewById(R.id.cl_add);
        if (current != null) {
          // The existing params are changed in place and then passed back through setLayoutParams,
          // which requests a new layout; changing the fields alone would not redraw the view.
          ViewGroup.LayoutParams layoutParams = current.getLayoutParams();
          if (layoutParams != null) {
            // getDimensionPixelSize turns the dimension into whole pixels for the current screen
            // density.
            layoutParams.width = ((HomeFragmentLoader) this.target).owner.homeFragment.getResources().getDimensionPixelSize(R.dimen.dp_40);
            layoutParams.height = ((HomeFragmentLoader) this.target).owner.homeFragment.getResources().getDimensionPixelSize(R.dimen.dp_40);
            params = layoutParams;
          }
        }
        group.setLayoutParams(params);
      }
      return;
    } else if (kind == 1) {
      ViewGroup group = (ConstraintLayout) ((HomeFragmentLoader) this.target).owner.homeFragment._$_findCachedViewById(R.id.cl_add);
      if (group != null) {
        ViewGroup current = (ConstraintLayout) ((HomeFragmentLoader) this.target).owner.homeFragment._$_findCachedViewById(R.id.cl_add);
        if (current != null) {
          ViewGroup.LayoutParams layoutParams = current.getLayoutParams();
          if (layoutParams != null) {
            // Only the width differs from kind 0; the height stays dp_40.
            layoutParams.width = ((HomeFragmentLoader) this.target).owner.homeFragment.getResources().getDimensionPixelSize(R.dimen.dp_94);
            layoutParams.height = ((HomeFragmentLoader) this.target).owner.homeFragment.getResources().getDimensionPixelSize(R.dimen.dp_40);
            params = layoutParams;
          }
        }
        group.setLayoutParams(params);
      }
      return;
    } else {
      throw null;
    }
  }
}

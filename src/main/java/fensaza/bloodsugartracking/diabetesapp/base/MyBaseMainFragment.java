package fensaza.bloodsugartracking.diabetesapp.base;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of MainFragment and its tab fragments. Activity results reach only the activity's
 * top-level fragments, so each one here passes them on to its child fragments (MainFragment to
 * its tabs).
 */
public abstract class MyBaseMainFragment extends MyBaseFragment {

  /**
   * The tab's condition title view, or null when the tab has none.
   */
  public View getConditionView() {
    return null;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (isAdded()) {
      for (Fragment f : getChildFragmentManager().getFragments()) {
        f.onActivityResult(requestCode, resultCode, data);
      }
    }
  }
}

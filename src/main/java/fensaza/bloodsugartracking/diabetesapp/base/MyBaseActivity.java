/*
 * Base activity that applies the saved app language to every screen's context, forwards activity
 * results to all attached fragments, styles the status bar in setToolbar with optional padding for
 * a subclass's toolbar view, and caches findViewById lookups in a map keyed by view id.
 */
package fensaza.bloodsugartracking.diabetesapp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.ui.base.BaseActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ads.core.AppUtils;
import app.locale.LocaleUtils;

import java.util.HashMap;

public abstract class MyBaseActivity extends BaseActivity {

  public HashMap _$_findViewCache;

  /**
   * Every screen shows the saved language: reading the saved index sets Languages.currentLocale,
   * which wrapContext applies.
   */
  @Override protected void attachBaseContext(Context newBase) {
    AppUtils.getSavedLanguageIndex(newBase);
    super.attachBaseContext(LocaleUtils.wrapContext(newBase));
  }

  /**
   * 处理 onActivityResult 事件
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    FragmentManager fm = getSupportFragmentManager();
    if (fm.getFragments().size() > 0) {
      // Forward the result to every attached fragment
      for (Fragment f : getSupportFragmentManager().getFragments()) {
        f.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  /**
   * Subclasses override these two hooks; by default the status bar style is given true and no
   * toolbar view gets padding.
   */
  public boolean isToolbarEnabled() {
    return true;
  }

  public View getToolbarView() {
    return null;
  }

  @Override public void setToolbar() {
    // The status bar style call runs only on API 23 (M) and above, while the padding step below
    // runs on every version.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      AppUtils.setStatusBarStyle(this, isToolbarEnabled());
    }
    View toolbarView = getToolbarView();
    if (toolbarView != null) {
      AppUtils.addStatusBarPadding(toolbarView);
    }
  }

  @Override public void _$_clearFindViewByIdCache() {
    if (_$_findViewCache != null) {
      _$_findViewCache.clear();
    }
  }

  /**
   * The map is created on first use; a lookup that finds nothing stores null, which the next call
   * treats as a miss and searches again.
   */
  @Override public View _$_findCachedViewById(int id) {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View v = (View) _$_findViewCache.get(id);
    if (v == null) {
      v = this.findViewById(id);
      _$_findViewCache.put(id, v);
    }
    return v;
  }
}

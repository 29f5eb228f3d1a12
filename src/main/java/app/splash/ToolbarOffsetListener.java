/*
 * Listens to the app bar's collapse offset on KnowledgeDetailActivity. While the bar is away from
 * fully expanded, the toolbar shows the current knowledge item's title; at full expansion the
 * title is cleared. Each call also tints the title text, overflow icon and navigation icon black.
 */
package app.splash;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.KnowledgeDetailActivity;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
   public final KnowledgeDetailActivity activity;

   @Override
   public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      // The offset runs from 0 when expanded to −range when collapsed, so the ratio runs from 0 to
      // −1. For example, −30 of 300 gives 0.1, which passes and shows the title. A range of 0 at
      // offset 0 gives NaN, which fails the test and clears the title.
      if (Math.abs((float)verticalOffset / (float)appBarLayout.getTotalScrollRange()) > 1e-05) {
         Toolbar toolbar = (Toolbar)this.activity._$_findCachedViewById(R.id.my_toolbar);
         if (toolbar != null) {
            toolbar.setTitle(this.activity.getString(this.activity.currentKnowledge.getTitleResId()));
         }
      } else {
         Toolbar toolbar = (Toolbar)this.activity._$_findCachedViewById(R.id.my_toolbar);
         if (toolbar != null) {
            toolbar.setTitle("");
         }
      }

      Toolbar toolbar = (Toolbar)this.activity._$_findCachedViewById(R.id.my_toolbar);
      if (toolbar != null) {
         // The colours are reapplied on every offset change, not only when the title changes.
         toolbar.setTitleTextColor(Color.BLACK);
      }

      toolbar = (Toolbar)this.activity._$_findCachedViewById(R.id.my_toolbar);
      if (toolbar != null) {
         // getOverflowIcon and getNavigationIcon may return null, so each is checked before
         // tinting.
         Drawable overflowIcon = toolbar.getOverflowIcon();
         if (overflowIcon != null) {
            overflowIcon.setTint(Color.BLACK);
         }
      }

      toolbar = (Toolbar)this.activity._$_findCachedViewById(R.id.my_toolbar);
      if (toolbar != null) {
         Drawable navigationIcon = toolbar.getNavigationIcon();
         if (navigationIcon != null) {
            navigationIcon.setTint(Color.BLACK);
         }
      }

   }

   public ToolbarOffsetListener(KnowledgeDetailActivity activity) {
      this.activity = activity;
   }
}

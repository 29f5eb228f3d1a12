/*
 * Shows the history list by adding one HistoryFragment to fcv_history under the tag
 * "history_fragment". It loads a banner into banner_layout for BannerLocation.ALL_HISTORY and
 * destroys it in onDestroy. The static companion starts this screen for a result, passing a
 * "go_records" flag.
 */
package fensaza.bloodsugartracking.diabetesapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.history.HistoryFragment;

import ads.core.BannerLocation;
import ads.manager.BannerManager;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HistoryActivity extends MyBaseActivity {
   public HashMap viewCache;
   public static final Companion companion;

  @Override
   public  int getLayout() {
      return R.layout.activity_history;
   }

  @Override
   public  View getToolbarView() {
      return (ConstraintLayout)this._$_findCachedViewById(R.id.cl_root);
   }

  @Override
   public void initView() {
      super.initView();
      // The fragment is added only when the tag is not already present, so a recreated activity
      // keeps a single HistoryFragment.
      if (this.getSupportFragmentManager().findFragmentByTag("history_fragment") == null) {
         HistoryFragment fragment = new HistoryFragment();
         FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
         fragmentTransaction.add(R.id.fcv_history, fragment, "history_fragment");
         fragmentTransaction.commit();
      }

      // Unlike the fragment, the banner load is not guarded, so it runs on every initView call.
      BannerManager.INSTANCE.loadBanner(this, BannerLocation.ALL_HISTORY, (CardView)this._$_findCachedViewById(R.id.banner_layout));
   }

  /**
   * Destroys the banner this screen loaded, so the static current banner reference no longer
   * points to an ad after this screen ends.
   */
  @Override
   public void onDestroy() {
      super.onDestroy();
      BannerManager.INSTANCE.destroy(this);
   }

  @Override
   public void _$_clearFindViewByIdCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

  @Override
   public View _$_findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   static {
      // Creates the single companion instance; the marker argument is null and the constructor
      // ignores it.
      companion = new HistoryActivity.Companion((DefaultConstructorMarker)null);
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      /**
       * Bit 2 of mask means the caller left out goRecords. For example, mask 2 forces goRecords to
       * false whatever value was passed, while mask 0 keeps the passed value. The caller gets the
       * result under request code 111.
       */
      public static void startActivity$default(HistoryActivity.Companion companion, Activity activity, boolean goRecords, int mask) {
         // Bit 2 of the mask marks goRecords as left out by the caller
         if ((mask & 2) != 0) {
            goRecords = false;
         }

         Intent intent = new Intent(activity, HistoryActivity.class);
         intent.putExtra("go_records", goRecords);
         activity.startActivityForResult(intent, 111);
      }
   }
}

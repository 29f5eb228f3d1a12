/*
 * Hosts one GuidePageFragment in fcv_guide under the tag "GuidePageFragment" and sends back
 * presses to that fragment instead of handling them itself.
 */
package fensaza.bloodsugartracking.diabetesapp.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.guide.GuidePageFragment;

import java.util.HashMap;

public final class GuideActivity extends MyBaseActivity {
   public HashMap viewCache;

  @Override
   public  int getLayout() {
      return R.layout.activity_guide;
   }

  @Override
   public void initView() {
      super.initView();
      // The tag check avoids adding a second fragment when the fragment manager already holds one,
      // for example one restored after the activity is recreated.
      if (this.getSupportFragmentManager().findFragmentByTag("GuidePageFragment") == null) {
         GuidePageFragment fragment = new GuidePageFragment();
         FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
         fragmentTransaction.add(R.id.fcv_guide, fragment, "GuidePageFragment");
         fragmentTransaction.commit();
      }

   }

  /**
   * super is not called, so back never closes the activity here; if no fragment has the tag, a
   * back press does nothing.
   */
  @Override
   public void onBackPressed() {
      GuidePageFragment fragmentByTag = (GuidePageFragment)this.getSupportFragmentManager().findFragmentByTag("GuidePageFragment");
      if (fragmentByTag != null) {
         fragmentByTag.onBackPressed();
      }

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
}

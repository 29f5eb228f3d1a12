package fensaza.bloodsugartracking.diabetesapp.activity;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;

/**
 * Hosts MainFragment, which holds the four tabs. Extras of the starting intent (such as "page")
 * become the fragment's arguments.
 */
public final class MainActivity extends MyBaseActivity {

   @Override
   public int getLayout() {
      return R.layout.activity_main;
   }

   @Override
   public void initView() {
      super.initView();
      // A recreated activity gets its MainFragment back from the fragment manager.
      if (getSupportFragmentManager().findFragmentByTag("MainFragment") == null) {
         MainFragment fragment = new MainFragment();
         fragment.setArguments(getIntent().getExtras());
         getSupportFragmentManager().beginTransaction().add(R.id.fl_main, fragment, "MainFragment").commit();
      }
   }
}

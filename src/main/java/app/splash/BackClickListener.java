/*
 * Click listener that forwards every click to MyPolicyActivity's onBackPressed, so the view acts
 * like the back button.
 */
package app.splash;

import android.view.View;

import fensaza.bloodsugartracking.diabetesapp.activity.MyPolicyActivity;

public final class BackClickListener implements View.OnClickListener {
   public final MyPolicyActivity activity;

   @Override
   public final void onClick(View it) {
      this.activity.onBackPressed();
   }

   public BackClickListener(MyPolicyActivity activity) {
      this.activity = activity;
   }
}

package app.splash;

import android.content.Context;

import fensaza.bloodsugartracking.diabetesapp.activity.KnowledgeDetailActivity;

/**
 * Only e acts; a, b and c do nothing.
 */
public final class AdCloseListener implements q.i.b.f.e.b {
   public final KnowledgeDetailActivity activity;
   public final boolean finishOnDismiss;

   public AdCloseListener(KnowledgeDetailActivity activity, boolean finishOnDismiss) {
      this.activity = activity;
      this.finishOnDismiss = finishOnDismiss;
   }

   @Override
   public void a(Context context) {
   }

   @Override
   public void b(Context context, q.i.b.f.b error) {
   }

   @Override
   public void c(Context context) {
   }

   @Override
   public void e(Context context) {
      // The finished flag keeps finish() from running twice; finishOnResume is cleared because the
      // activity is finished here.
      if (this.finishOnDismiss && !this.activity.finished) {
         this.activity.finishOnResume = false;
         this.activity.finished = true;
         this.activity.finish();
      }

   }
}

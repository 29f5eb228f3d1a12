/*
 * Handles the result of showing an interstitial on the knowledge screen; it acts only when
 * finishOnDismiss is set. It then stores isAdShowed in the activity's finishOnResume. If no ad was
 * shown and the activity is not already finished, it marks the activity finished and ends it at
 * once.
 */
package app.splash;

import ads.sdk.mediation.InterstitialMediation;

import fensaza.bloodsugartracking.diabetesapp.activity.KnowledgeDetailActivity;

public final class KnowledgeFinishListener implements InterstitialMediation.ShowCallback {
   public final KnowledgeDetailActivity activity;
   public final boolean finishOnDismiss;

   @Override
   public final void onShowResult(boolean isAdShowed) {
      if (this.finishOnDismiss) {
         KnowledgeDetailActivity knowledgeActivity = this.activity;
         knowledgeActivity.finishOnResume = isAdShowed;
         if (!isAdShowed && !knowledgeActivity.finished) {
            knowledgeActivity.finished = true;
            knowledgeActivity.finish();
         }
      }

   }

   public KnowledgeFinishListener(KnowledgeDetailActivity activity, boolean finishOnDismiss) {
      this.activity = activity;
      this.finishOnDismiss = finishOnDismiss;
   }
}

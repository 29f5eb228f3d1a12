/*
 * Reacts to interstitial ad events for a KnowledgeDetailActivity. When the ad is closed and
 * finishOnDismiss was set, it finishes the activity. It shares the activity's finished and
 * finishOnResume flags with KnowledgeFinishListener, which also checks finished before ending the
 * screen.
 */
package app.splash;

import android.content.Context;

import ads.sdk.AdError;
import ads.sdk.listener.InterstitialListener;

import fensaza.bloodsugartracking.diabetesapp.activity.KnowledgeDetailActivity;

/**
 * Only onAdClosed acts; the other events do nothing.
 */
public final class AdCloseListener implements InterstitialListener {
   public final KnowledgeDetailActivity activity;
   public final boolean finishOnDismiss;

   public AdCloseListener(KnowledgeDetailActivity activity, boolean finishOnDismiss) {
      this.activity = activity;
      this.finishOnDismiss = finishOnDismiss;
   }

   @Override
   public void onAdClick(Context context) {
   }

   @Override
   public void onAdLoadFailed(Context context, AdError error) {
   }

   @Override
   public void onInterstitialLoaded(Context context) {
   }

   @Override
   public void onAdClosed(Context context) {
      // The finished check keeps finish() from running twice when KnowledgeFinishListener has
      // already ended the screen.
      if (this.finishOnDismiss && !this.activity.finished) {
         this.activity.finishOnResume = false;
         this.activity.finished = true;
         this.activity.finish();
      }

   }
}

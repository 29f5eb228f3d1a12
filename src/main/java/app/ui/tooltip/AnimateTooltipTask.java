/*
 * Animates a tooltip in and out. The slide view drops in from above while the fade view fades in
 * over 300 ms; both stay for two seconds, then slide and fade out the same way. When the slide-out
 * ends, an Activity context gets ActivityStateHelper.update with showAtTop, using the window
 * overload when a window was given. tipView is then removed from parent and the optional
 * DismissCallback is called.
 */
package app.ui.tooltip;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;

import app.utils.ui.ActivityStateHelper;

public final class AnimateTooltipTask implements Runnable {
   public final View slideView;
   public final View fadeView;
   public final Context context;
   public final Window window;
   public final Boolean showAtTop;
   public final ViewGroup parent;
   public final View tipView;
   public final DismissCallback listener;

   public AnimateTooltipTask(View slideView, View fadeView, Context context, Window window, Boolean showAtTop, ViewGroup parent, View tipView, DismissCallback listener) {
      this.slideView = slideView;
      this.fadeView = fadeView;
      this.context = context;
      this.window = window;
      this.showAtTop = showAtTop;
      this.parent = parent;
      this.tipView = tipView;
      this.listener = listener;
   }

   @Override
   public void run() {
      // Placing the view at minus its own height puts it above its parent's top before it becomes
      // visible, so it does not appear at its final spot first.
      this.slideView.setY(-((float)this.slideView.getHeight()));
      this.slideView.setVisibility(View.VISIBLE);
      this.fadeView.setAlpha(0.0F);
      this.fadeView.setVisibility(View.VISIBLE);
      ViewPropertyAnimator fadeIn = this.fadeView.animate().alpha(1.0F);
      fadeIn = fadeIn.setDuration(300L);
      fadeIn.start();
      // Animating translationY to 0 moves the view from above back to its laid-out position.
      ViewPropertyAnimator slideIn = this.slideView.animate().translationY(0.0F);
      slideIn.setDuration(300L);
      slideIn.setListener(new AnimationEndListener() {
         @Override
         public void onEnd(Animator animator) {
            // ViewPropertyAnimator keeps its listener for later animations of the same view, so it
            // is cleared here to stop this end step from running again.
            AnimateTooltipTask.this.slideView.animate().setListener(null);
            // Keep the tooltip visible for two seconds, then slide it back out.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
               @Override
               public void run() {
                  AnimateTooltipTask.this.fadeView.animate().alpha(0.0F).setDuration(300L).start();
                  AnimateTooltipTask.this.slideView.animate().translationY((float)(-AnimateTooltipTask.this.slideView.getHeight())).setDuration(300L).setListener(new AnimationEndListener() {
                     @Override
                     public void onEnd(Animator animation) {
                        Context context = AnimateTooltipTask.this.context;
                        // Only an Activity context gets the state update; the removal and the
                        // listener call below happen for any context.
                        if (context instanceof Activity) {
                           ((Activity)context).runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                 // The window-less overload is used when no window was passed to
                                 // the constructor.
                                 if (AnimateTooltipTask.this.window == null) {
                                    ActivityStateHelper.update(AnimateTooltipTask.this.showAtTop, (Activity)AnimateTooltipTask.this.context);
                                 } else {
                                    boolean showAtTop = AnimateTooltipTask.this.showAtTop;
                                    ActivityStateHelper.update(showAtTop, (Activity)AnimateTooltipTask.this.context, AnimateTooltipTask.this.window);
                                 }

                              }
                           });
                        }

                        // Clearing the listener again keeps this end step from firing on later
                        // animations of slideView.
                        AnimateTooltipTask.this.slideView.animate().setListener(null);
                        // The dismiss listener is called after tipView is removed, so it sees the
                        // tooltip gone.
                        AnimateTooltipTask.this.parent.removeView(AnimateTooltipTask.this.tipView);
                        DismissCallback listener = AnimateTooltipTask.this.listener;
                        if (listener != null) {
                           listener.onDismiss();
                        }

                     }
                  }).start();
               }
            }, 2000L);
         }
      });
      slideIn.start();
   }
}

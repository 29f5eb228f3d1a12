/*
 * Global-layout listener for FeedbackActivity that compares the window's visible frame with the
 * root view's height on each layout pass. When the gap is large, it posts ScrollToFocusTask to the
 * sv scroll view, which scrolls to the bottom and focuses the feedback field. It also stores the
 * latest gap in the activity's keyboardHeight. The visibleFrame rect is supplied by the caller and
 * reused on every pass.
 */
package app.splash;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.FeedbackActivity;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final FeedbackActivity activity;
   public final View decorView;
   public final Rect visibleFrame;

   // A large gap between the root view and the visible frame means the soft keyboard is shown.
   @Override
   public final void onGlobalLayout() {
      View view = this.decorView;
      if (view != null) {
         // If decorView is null, visibleFrame keeps whatever it held from the previous pass.
         view.getWindowVisibleDisplayFrame(this.visibleFrame);
      }

      View decor = this.decorView;
      View rootView;
      int rootHeight;
      if (decor != null && (rootView = decor.getRootView()) != null) {
         rootHeight = rootView.getHeight();
      } else {
         // With no root view the height is 0, so the difference is negative; its absolute value
         // can still pass the threshold.
         rootHeight = 0;
      }
      int heightDiff = rootHeight - this.visibleFrame.height();
      // The threshold is in pixels. For example, a root of 2000 with a visible height of 1200
      // gives 800, which triggers the scroll, while a gap of 100 does not.
      if (Math.abs(heightDiff) > 200) {
         FeedbackActivity feedbackActivity = this.activity;
         ScrollView scrollView = (ScrollView)feedbackActivity._$_findCachedViewById(R.id.sv);
         if (scrollView != null) {
            scrollView.post(new ScrollToFocusTask(feedbackActivity));
         }
      }

      FeedbackActivity feedbackActivity = this.activity;
      // keyboardHeight keeps the last height difference seen.
      if (heightDiff != feedbackActivity.keyboardHeight) {
         feedbackActivity.keyboardHeight = heightDiff;
      }

   }

   public KeyboardLayoutListener(FeedbackActivity activity, View decorView, Rect visibleFrame) {
      this.activity = activity;
      this.decorView = decorView;
      this.visibleFrame = visibleFrame;
   }
}

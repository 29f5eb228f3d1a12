/*
 * Scrolls FeedbackActivity's sv scroll view to its bottom and then focuses the et_feedback field.
 * KeyboardLayoutListener posts it when it sees a large height gap.
 */
package app.splash;

import android.view.View;
import android.widget.ScrollView;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.FeedbackActivity;
import fensaza.bloodsugartracking.diabetesapp.views.MyEditText;

public final class ScrollToFocusTask implements Runnable {
   public final FeedbackActivity activity;

   @Override
   public final void run() {
      ScrollView scrollView = (ScrollView)this.activity._$_findCachedViewById(R.id.sv);
      int scrollY;
      View child;
      if (scrollView != null && (child = scrollView.getChildAt(0)) != null) {
         // The child's full height is past the largest scroll position, and ScrollView clamps it,
         // so the view lands at the bottom.
         scrollY = child.getMeasuredHeight();
      } else {
         scrollView = (ScrollView)this.activity._$_findCachedViewById(R.id.sv);
         // Without a child, the value is zero minus the view height, which is never positive; the
         // check below turns it into 0.
         scrollY = 0 - (scrollView != null ? scrollView.getHeight() : 0);
      }

      int target = scrollY;
      if (scrollY < 0) {
         target = 0;
      }

      scrollView = (ScrollView)this.activity._$_findCachedViewById(R.id.sv);
      if (scrollView != null) {
         scrollView.scrollTo(0, target);
      }

      MyEditText feedbackText = (MyEditText)this.activity._$_findCachedViewById(R.id.et_feedback);
      if (feedbackText != null) {
         // Focus is requested after the scroll, so the field is already in view when it takes
         // focus.
         feedbackText.requestFocus();
      }

   }

   public ScrollToFocusTask(FeedbackActivity activity) {
      this.activity = activity;
   }
}

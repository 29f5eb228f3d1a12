/*
 * Runnable that shows a message view through AppUtils.inflateMessageView, passing the anchor
 * view's top display-cutout safe inset. Any exception is caught and printed, so the message is
 * skipped instead of crashing. That includes the case where the anchor is not attached and
 * getRootWindowInsets returns null.
 */
package app.ui.tooltip;

import android.content.Context;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import ads.core.AppUtils;

public final class ShowTooltipWithInsetsTask implements Runnable {
   public final View anchorView;
   public final Context context;
   public final ViewGroup parent;
   public final String text;
   public final int offset;
   public final DismissCallback listener;
   public final Boolean showAtTop;
   public final Window window;

   public ShowTooltipWithInsetsTask(View anchorView, Context context, ViewGroup parent, String text, int offset, DismissCallback listener, Boolean showAtTop, Window window) {
      this.anchorView = anchorView;
      this.context = context;
      this.parent = parent;
      this.text = text;
      this.offset = offset;
      this.listener = listener;
      this.showAtTop = showAtTop;
      this.window = window;
   }

   @Override
   public void run() {
      try {
         // getDisplayCutout returns null when the display has no cutout, which leaves the inset at
         // 0.
         DisplayCutout cutout = this.anchorView.getRootWindowInsets().getDisplayCutout();
         int cutoutInset = 0;
         if (cutout != null) {
            // The safe inset is in pixels; for example, a cutout covering the top 120 pixels gives
            // 120.
            cutoutInset = cutout.getSafeInsetTop();
         }

         AppUtils.inflateMessageView(this.context, this.parent, this.text, this.offset, cutoutInset, this.listener, this.showAtTop, this.window);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}

/*
 * Runnable that passes its stored arguments straight to AppUtils.inflateMessageView. Unlike
 * ShowTooltipWithInsetsTask, it reads no window insets and catches no exceptions.
 */
package app.ui.tooltip;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import ads.core.AppUtils;

public final class ShowTooltipTask implements Runnable {
   public final Context context;
   public final ViewGroup parent;
   public final String text;
   public final int offset;
   public final DismissCallback listener;
   public final Boolean showAtTop;
   public final Window window;

   public ShowTooltipTask(Context context, ViewGroup parent, String text, int offset, DismissCallback listener, Boolean showAtTop, Window window) {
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
      // The fifth argument is the top inset that ShowTooltipWithInsetsTask fills from the display
      // cutout; 0 here adds no extra space.
      AppUtils.inflateMessageView(this.context, this.parent, this.text, this.offset, 0, this.listener, this.showAtTop, this.window);
   }
}

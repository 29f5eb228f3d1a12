package lib.core.base.app.click;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * The click listener that AppUtils.setDebouncedClickListener sets: it runs block with the view,
 * but ignores a click that comes sooner after the last run than the interval stored in the view's
 * tag 1123461123.
 */
public final class TriggerClickListener implements View.OnClickListener {
    public final View view;
    public final Function1 block;
    public long lastClickTime;

    public TriggerClickListener(View view, Function1 block) {
        this.view = view;
        this.block = block;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        long delay = (Long) view.getTag(1123461123);
        if (now - lastClickTime >= delay) {
            lastClickTime = now;
            block.invoke(view);
        }
    }
}

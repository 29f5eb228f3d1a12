package fensaza.bloodsugartracking.diabetesapp.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that can bring an item to the top of what is shown. Inside a scroll view (where
 * the list is laid out in full and does not scroll itself) the scroll view is moved instead.
 */
public class ScrollTopRecyclerView extends RecyclerView {

    public ScrollTopRecyclerView(Context context) {
        super(context);
    }

    public ScrollTopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTopRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Scrolls so the item at position is the first one shown, as far as scrolling allows. */
    public void scrollToItem(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View item = layoutManager.findViewByPosition(position);
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof NestedScrollView) && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        if (item != null && parent instanceof View) {
            // The item's top in the scroll view's content: add up the tops on the way up.
            int top = item.getTop();
            View view = this;
            while (view.getParent() != parent) {
                top += view.getTop();
                view = (View) view.getParent();
            }
            top += view.getTop();
            ((View) parent).scrollTo(0, top);
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }
}

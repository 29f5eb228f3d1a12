package fensaza.bloodsugartracking.diabetesapp.views.flexbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in rows, left to right, starting a new row when the next item does not fit
 * (flexWrap WRAP, the default). With WRAP_REVERSE the rows stack from the bottom up, the first
 * row lowest; with NOWRAP everything stays on one row. Items in a row are placed by
 * justifyContent and aligned to the row's top. Scrolls vertically when the rows are taller than
 * the list. Meant for short lists such as note chips: every item is laid out at once.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    /** flexWrap values, as in CSS flexbox. */
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;
    public static final int WRAP_REVERSE = 2;

    public int flexWrap = WRAP;
    public int justifyContent = JustifyContent.FLEX_START;

    public final Context context;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    private static final class Row {
        final List<View> views = new ArrayList<>();
        int width;
        int height;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();

        List<Row> rows = new ArrayList<>();
        Row row = new Row();
        rows.add(row);
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // A width of 0 (not yet measured) puts no limit on a row.
            if (flexWrap != NOWRAP && !row.views.isEmpty() && available > 0 && row.width + w > available) {
                row = new Row();
                rows.add(row);
            }
            row.views.add(view);
            row.width += w;
            row.height = Math.max(row.height, h);
        }

        contentHeight = 0;
        for (Row r : rows) {
            contentHeight += r.height;
        }
        int maxOffset = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        scrollOffset = Math.min(scrollOffset, maxOffset);

        int top = getPaddingTop() - scrollOffset;
        int rowStart = 0;
        for (Row r : rows) {
            int rowTop = flexWrap == WRAP_REVERSE ? top + contentHeight - rowStart - r.height : top + rowStart;
            layoutRow(r, left, available, rowTop);
            rowStart += r.height;
        }
    }

    private void layoutRow(Row row, int left, int available, int top) {
        int free = Math.max(0, available - row.width);
        int count = row.views.size();
        float x = left;
        float gap = 0;
        switch (justifyContent) {
            case JustifyContent.FLEX_END:
                x += free;
                break;
            case JustifyContent.CENTER:
                x += free / 2f;
                break;
            case JustifyContent.SPACE_BETWEEN:
                gap = count > 1 ? free / (float) (count - 1) : 0;
                break;
            case JustifyContent.SPACE_AROUND:
                gap = free / (float) count;
                x += gap / 2;
                break;
            default:
                break;
        }
        for (View view : row.views) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            int l = Math.round(x);
            layoutDecoratedWithMargins(view, l, top, l + w, top + h);
            x += w + gap;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return contentHeight > getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}

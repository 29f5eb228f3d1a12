/*
 * Lets a RecyclerView reorder rows by long-press drag and reports each step to a DragListener:
 * onClear when a drag starts, onMove for each swap between rows of the same view type, and
 * onChanged when the row is released. The picked row is lifted visually, and clearView resets its
 * alpha and scale. The class only forwards positions; reordering the data is left to the listener.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.stage.listener.DragListener;

public final class SortTouchHelperCallback extends ItemTouchHelper.Callback {
    public final DragListener listener;

    public SortTouchHelperCallback(DragListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // onChanged runs once per finished interaction, after the base class clears its state and
        // before the row's alpha and scale return to 1.
        listener.onChanged();
        View itemView = viewHolder.itemView;
        itemView.setAlpha(1.0F);
        itemView.setScaleX(1.0F);
        itemView.setScaleY(1.0F);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 15 is UP|DOWN|LEFT|RIGHT as drag directions. Swipe flags are 0, so user swipes never
        // start, and neither onSwiped nor the swipe branch of onChildDraw is reached that way.
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // When swiped, the row fades with distance, e.g. dX = 270 on a 1080 px
        // row gives alpha 0.75. Drags fall through to the default translation.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float absDx = Math.abs(dX);
            View itemView = viewHolder.itemView;
            float alpha = 1.0F - absDx / itemView.getWidth();
            itemView.setAlpha(alpha);
            itemView.setTranslationX(dX);
            itemView.setScaleX(1.5F);
            itemView.setScaleY(1.5F);
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Rows of different view types never swap; returning false keeps the dragged row where it
        // is.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Returning true tells the helper the move happened, so the listener has to move its data
        // for the list to match.
        listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        // The picked row is lifted to 0.9 alpha and 1.05 scale until
        // clearView resets it.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            listener.onClear();
            if (holder != null) {
                View itemView = holder.itemView;
                if (itemView != null) {
                    itemView.setAlpha(0.9F);
                }
            }
            if (holder != null) {
                View itemView = holder.itemView;
                if (itemView != null) {
                    itemView.setScaleX(1.05F);
                }
            }
            if (holder != null) {
                View itemView = holder.itemView;
                if (itemView != null) {
                    itemView.setScaleY(1.05F);
                }
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}

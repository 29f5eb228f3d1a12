package app.stage.listener;

import androidx.recyclerview.widget.RecyclerView;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditAddNotesAdapter;

import java.util.Collections;

public final class NoteDragCallback implements DragListener {
    public final EditAddNotesAdapter adapter;
    public final RecyclerView recyclerView;

    public NoteDragCallback(EditAddNotesAdapter editAddNotesAdapter, RecyclerView recyclerView2) {
        this.adapter = editAddNotesAdapter;
        this.recyclerView = recyclerView2;
    }

    @Override
    public final void onChanged() {
        // RecyclerView throws if it is notified while computing layout, so that refresh is
        // skipped.
        if (!this.recyclerView.isComputingLayout()) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onClear() {
    }

    @Override
    public final void onMove(int i, int i2) {
        EditAddNotesAdapter editAddNotesAdapter = this.adapter;
        // Moves the item by adjacent swaps. From 1 to 4 swaps (1,2), (2,3), (3,4); from 4 to 1
        // swaps (4,3), (3,2), (2,1).
        if (i < i2) {
            for (int i3 = i; i3 < i2; i3++) {
                Collections.swap(editAddNotesAdapter.notes, i3, i3 + 1);
            }
        } else if (i >= i2 + 1) {
            int i4 = i;
            while (true) {
                Collections.swap(editAddNotesAdapter.notes, i4, i4 - 1);
                if (i4 == i2 + 1) {
                    break;
                }
                i4--;
            }
        }
        // Runs even when both positions are equal and no swap was made.
        editAddNotesAdapter.notifyItemMoved(i, i2);
    }
}

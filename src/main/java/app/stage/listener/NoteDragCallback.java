/*
 * Reorders the notes list as a row is dragged, and refreshes the list when the drag reports a
 * change. onMove shifts the dragged note one step at a time with adjacent swaps, then tells the
 * adapter about the move.
 */
package app.stage.listener;

import androidx.recyclerview.widget.RecyclerView;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditAddNotesAdapter;

import java.util.Collections;

public final class NoteDragCallback implements DragListener {
    public final EditAddNotesAdapter adapter;
    public final RecyclerView recyclerView;

    public NoteDragCallback(EditAddNotesAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged() {
        // Skipped while RecyclerView is computing layout, because a data change notified during
        // layout makes RecyclerView throw.
        if (!this.recyclerView.isComputingLayout()) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onClear() {
    }

    @Override
    public final void onMove(int fromPosition, int toPosition) {
        EditAddNotesAdapter editAddNotesAdapter = this.adapter;
        // Moving down: from 1 to 3 swaps (1,2) then (2,3), so the note at 1 ends at 3 and the
        // notes between shift up by one.
        if (fromPosition < toPosition) {
            for (int position = fromPosition; position < toPosition; position++) {
                Collections.swap(editAddNotesAdapter.notes, position, position + 1);
            }
        } else if (fromPosition >= toPosition + 1) {
            int position = fromPosition;
            while (true) {
                Collections.swap(editAddNotesAdapter.notes, position, position - 1);
                if (position == toPosition + 1) {
                    break;
                }
                position--;
            }
        }
        // Notified after the list is reordered, and also when the two positions are equal.
        editAddNotesAdapter.notifyItemMoved(fromPosition, toPosition);
    }
}

/*
 * Removes the note at a fixed position when a dialog reports confirmation; any other outcome
 * leaves the list unchanged.
 */
package app.stage.listener;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditAddNotesAdapter;

import app.glucose.dialog.StateCallback;

public final class NoteRemoveCallback implements StateCallback {
    public final EditAddNotesAdapter adapter;
    public final int position;

    public NoteRemoveCallback(EditAddNotesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onStateChanged(boolean confirmed) {
        if (confirmed) {
            // The list shrinks before the notify, so the adapter's count already reflects the
            // removal when it is notified.
            this.adapter.notes.remove(this.position);
            this.adapter.notifyItemRemoved(this.position);
        }
    }
}

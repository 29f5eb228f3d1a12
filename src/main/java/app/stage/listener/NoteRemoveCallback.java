package app.stage.listener;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditAddNotesAdapter;

import app.glucose.dialog.StateCallback;

public final class NoteRemoveCallback implements StateCallback {
    public final EditAddNotesAdapter adapter;
    public final int position;

    public NoteRemoveCallback(EditAddNotesAdapter editAddNotesAdapter, int i) {
        this.adapter = editAddNotesAdapter;
        this.position = i;
    }

    @Override
    public final void onStateChanged(boolean z) {
        // Only a confirmed dialog removes the note, at the position captured when it opened.
        if (z) {
            this.adapter.notes.remove(this.position);
            this.adapter.notifyItemRemoved(this.position);
        }
    }
}

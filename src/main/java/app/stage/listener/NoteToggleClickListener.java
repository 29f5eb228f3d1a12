/*
 * Handles a tap on a row in the edit-note dialog list. The row whose text equals the localized
 * edit_add string opens the note editor and reports the adapter's current state. Every other row
 * toggles its pair in the adapter's selectedNotes and restyles itself to match.
 */
package app.stage.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditAddNotesActivity;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditNoteDialogAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class NoteToggleClickListener implements View.OnClickListener {
    public final EditNoteDialogAdapter adapter;
    public final BaseViewHolder holder;
    public final Pair pair;

    public NoteToggleClickListener(BaseViewHolder holder, EditNoteDialogAdapter adapter, Pair pair) {
        this.holder = holder;
        this.adapter = adapter;
        this.pair = pair;
    }

    @Override
    public final void onClick(View view) {
        // Compared against the string in the current locale, so the add row is recognised only if
        // its text came from the same resource in that locale.
        if (Intrinsics.areEqual(this.pair.getFirst(), this.adapter.activity.getString(R.string.edit_add))) {
            Activity activity = this.adapter.activity;
            Intrinsics.checkNotNullParameter(activity, "activity");
            // 222 is the request code that the editor's result comes back with.
            activity.startActivityForResult(new Intent(activity, EditAddNotesActivity.class), 222);
            EditNoteDialogAdapter editNoteDialogAdapter = this.adapter;
            // Sends TRUE with the adapter's JSON string right after launching the editor.
            editNoteDialogAdapter.onChanged.invoke(new Pair(Boolean.TRUE, editNoteDialogAdapter.toJsonString()));
        } else if (this.adapter.selectedNotes.contains(this.pair)) {
            this.adapter.selectedNotes.remove(this.pair);
            // Both branches keep the icon and s views visible; only the background and the text
            // color differ.
            this.holder.setGone(R.id.ac_iv_icon, false);
            this.holder.setGone(R.id.s, false);
            this.holder.setBackgroundResource(R.id.cl_item_root, R.drawable.bg_ripple_note);
            this.holder.setTextColor(R.id.ac_tv_note, Color.BLACK);
        } else {
            this.adapter.selectedNotes.add(this.pair);
            this.holder.setGone(R.id.ac_iv_icon, false);
            this.holder.setGone(R.id.s, false);
            this.holder.setBackgroundResource(R.id.cl_item_root, R.drawable.bg_ripple_note_primary);
            this.holder.setTextColor(R.id.ac_tv_note, Color.WHITE);
        }
    }
}

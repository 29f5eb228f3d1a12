/*
 * Asks for confirmation before deleting a note row. A click reads the row's current adapter
 * position and builds a dialog with a title, a message, and OK and cancel buttons. Both buttons
 * are wired to a NoteRemoveCallback for that position, and the callback removes the note only when
 * told that the choice was confirmed.
 */
package app.stage.listener;

import android.content.Context;
import android.view.View;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditAddNotesAdapter;
import fensaza.bloodsugartracking.diabetesapp.views.dialog.CustomAlertDialog;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ConfirmDialogListener;

public final class NoteDeleteClickListener implements View.OnClickListener {
    public final BaseViewHolder holder;
    public final EditAddNotesAdapter adapter;

    public NoteDeleteClickListener(BaseViewHolder holder, EditAddNotesAdapter adapter, Pair pair) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time rather than bind time, so a row moved by dragging deletes its current
        // position.
        int position = this.holder.getAdapterPosition();
        EditAddNotesAdapter notesAdapter = this.adapter;
        Context context = notesAdapter.context;
        // The callback keeps this position, so removal targets whatever note sits there when the
        // user confirms.
        NoteRemoveCallback listener = new NoteRemoveCallback(notesAdapter, position);
        Number message = R.string.delete_song;
        Number title = R.string.delete_tag;
        Number ok = R.string.action_ok;
        Number cancel = R.string.cancel;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        CustomAlertDialog.Builder builder;
        try {
            builder = new CustomAlertDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title.intValue());
            }
            if (message != null) {
                builder.setMessage(message.intValue());
            }
            if (ok != null) {
                // The first argument is 0 for the positive button and 1 for the negative one; both
                // share the builder and the callback.
                builder.setPositiveButton(ok.intValue(), new ConfirmDialogListener(0, builder, listener));
            }
            if (cancel != null) {
                builder.setNegativeButton(cancel.intValue(), new ConfirmDialogListener(1, builder, listener));
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder = null;
        }
        if (builder != null) {
            builder.show();
        }
    }
}

/*
 * Handles clicks on EditAddNotesActivity controls by an action code fixed at construction: 0 runs
 * the activity's back handling, 1 opens AddNoteDialog over a dimmed background, and 2 saves the
 * notes as JSON and closes the screen.
 */
package fensaza.bloodsugartracking.diabetesapp.activity;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import fensaza.bloodsugartracking.diabetesapp.R;

import app.glucose.dialog.AddNoteDialog;
import app.splash.AddNoteHandler;
import app.splash.NotesDismissListener;

import app.settings.ConfigFlags;

import app.utils.ui.ActivityStateHelper;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Every branch casts this to EditAddNotesActivity, so an owner of any other type fails with
     * ClassCastException on click.
     */
    public final Object owner;

    public ButtonClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int action = this.action;
        if (action == 0) {
            ((EditAddNotesActivity) this.owner).onBackPressed();
        } else if (action == 1) {
            EditAddNotesActivity editAddNotesActivity = (EditAddNotesActivity) this.owner;
            // Shows the dim layer and darkens the status bar before the dialog opens; the dialog
            // gets the activity's notes list and handlers built around the activity.
            View background = editAddNotesActivity._$_findCachedViewById(R.id.v_bg_new_note);
            if (background != null) {
                background.setVisibility(View.VISIBLE);
            }
            ActivityStateHelper.applyStatusBar(editAddNotesActivity, ResourcesCompat.getColor(editAddNotesActivity.getResources(), R.color.black_70, null), true);
            AddNoteDialog addNoteDialog = new AddNoteDialog(editAddNotesActivity, editAddNotesActivity.notes, new AddNoteHandler(editAddNotesActivity));
            addNoteDialog.setOnDismissListener(new NotesDismissListener(editAddNotesActivity));
            addNoteDialog.show();
        } else if (action == 2) {
            // Stores the output of notesToJson, the same string onBackPressed compares against, so
            // the two match right after saving.
            ConfigFlags.INSTANCE.setDefaultNotes(((EditAddNotesActivity) this.owner).notesToJson());
            ((EditAddNotesActivity) this.owner).finish();
        } else {
            // Codes other than 0 to 2 throw NullPointerException through throw null.
            throw null;
        }
    }
}

package app.splash;

import fensaza.bloodsugartracking.diabetesapp.activity.EditAddNotesActivity;

import app.glucose.dialog.StateCallback;

public final class NotesSaveListener implements StateCallback {
   public final EditAddNotesActivity activity;

   public NotesSaveListener(EditAddNotesActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStateChanged(boolean state) {
      // A true state stores the notes as JSON first; either way callSuperBackPressed then runs.
      if (state) {
         app.settings.ConfigFlags.INSTANCE.setDefaultNotes(this.activity.notesToJson());
      }

      EditAddNotesActivity.callSuperBackPressed(this.activity);
   }
}

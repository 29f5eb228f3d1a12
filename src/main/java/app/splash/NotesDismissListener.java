/*
 * When the dialog it is attached to is dismissed, it hides EditAddNotesActivity's v_bg_new_note
 * view and sets the status bar colour through ActivityStateHelper.
 */
package app.splash;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.utils.ui.ActivityStateHelper;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditAddNotesActivity;

public final class NotesDismissListener implements DialogInterface.OnDismissListener {
   public final EditAddNotesActivity activity;

   public NotesDismissListener(EditAddNotesActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      View background = this.activity._$_findCachedViewById(R.id.v_bg_new_note);
      // A missing view is skipped, but the status bar is still reset.
      if (background != null) {
         background.setVisibility(View.GONE);
      }

      AppCompatActivity activity = this.activity;
      // A null theme reads the white colour resource without theme attributes; the false flag goes
      // to applyStatusBar unchanged.
      ActivityStateHelper.applyStatusBar(activity, ResourcesCompat.getColor(activity.getResources(), R.color.white, null), false);
   }
}

/*
 * Receives a new note as a string and boolean pair and puts it at the front of
 * EditAddNotesActivity's notes list. It then hands the whole list to the adapter of the rv_notes
 * RecyclerView, so the new entry shows first.
 */
package app.splash;

import androidx.recyclerview.widget.RecyclerView;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditAddNotesActivity;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditAddNotesAdapter;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddNoteHandler extends Lambda<Unit> implements Function1<Pair<? extends String, ? extends Boolean>, Unit> {
   public final EditAddNotesActivity activity;

   public AddNoteHandler(EditAddNotesActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public final Unit invoke(Pair it) {
      // Index 0 makes the newest note the first item, and the activity's own list is changed in
      // place.
      this.activity.notes.add(0, it);
      EditAddNotesAdapter adapter = null;
      RecyclerView rv = (RecyclerView)this.activity._$_findCachedViewById(R.id.rv_notes);
      if (rv != null) {
         adapter = (EditAddNotesAdapter)rv.getAdapter();
      }

      // A missing view or an unset adapter leaves the list updated but the screen unchanged.
      if (adapter != null) {
         adapter.setNewData(this.activity.notes);
      }

      return Unit.INSTANCE;
   }
}

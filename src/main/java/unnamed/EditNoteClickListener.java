package unnamed;

import android.view.View;

import fensaza.bloodsugartracking.diabetesapp.views.dialog.EditNoteDialog;

import kotlin.Pair;

/**
 * Kind 0 only dismisses the dialog. Kind 1 reports the selected notes as JSON with a false flag, then
 * dismisses. Other kinds throw.
 */
public final class EditNoteClickListener implements View.OnClickListener {

  public final int kind;
  public final Object target;

  public EditNoteClickListener(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final void onClick(View it) {
    int i = this.kind;
    if (i == 0) {
      ((EditNoteDialog) this.target).dismiss();
    } else if (i == 1) {
      ((EditNoteDialog) this.target).noteSelectedListener.invoke(new Pair<>(Boolean.FALSE, ((EditNoteDialog) this.target).adapter.toJsonString()));
      ((EditNoteDialog) this.target).dismiss();
    } else {
      throw null;
    }
  }
}

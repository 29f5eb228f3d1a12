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

  public EditNoteClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View it) {
    int kind = this.kind;
    if (kind == 0) {
      ((EditNoteDialog) this.target).dismiss();
    } else if (kind == 1) {
      ((EditNoteDialog) this.target).noteSelectedListener.invoke(new Pair<>(Boolean.FALSE, ((EditNoteDialog) this.target).adapter.toJsonString()));
      ((EditNoteDialog) this.target).dismiss();
    } else {
      throw null;
    }
  }
}

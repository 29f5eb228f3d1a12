/*
 * Dialog button listener that reports the choice to a StateCallback: kind 0 calls
 * onStateChanged(true), kind 1 calls onStateChanged(false), and any other kind throws. The dialog
 * and which arguments are ignored, and target is never read here.
 */
package unnamed;

import android.content.DialogInterface;

import app.glucose.dialog.StateCallback;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object target;
  public final Object callback;

  public ConfirmDialogListener(int kind, Object target, Object callback) {
    this.kind = kind;
    this.target = target;
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int kind = this.kind;
    if (kind != 0) {
      if (kind != 1) {
        throw null;
      } else {
        ((StateCallback) this.callback).onStateChanged(false);
      }
    } else {
      ((StateCallback) this.callback).onStateChanged(true);
    }
  }
}

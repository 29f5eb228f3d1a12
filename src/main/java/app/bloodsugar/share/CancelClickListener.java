/*
 * Cancel-button handler: it marks the shared one-element handled flag, reports FALSE to the
 * callback if there is one, and then dismisses the dialog.
 */
package app.bloodsugar.share;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CancelClickListener implements View.OnClickListener {

    public final Boolean[] handled;

    public final AlertDialog dialog;

    public final BooleanCallback callback;

    public CancelClickListener(Boolean[] handled, BooleanCallback callback, AlertDialog dialog) {
        this.handled = handled;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Set before dismiss(), which fires the dialog's dismiss listeners, so one that checks
        // this flag skips its own report.
        this.handled[0] = Boolean.TRUE;
        BooleanCallback booleanCallback = this.callback;
        if (booleanCallback != null) {
            booleanCallback.onResult(Boolean.FALSE);
        }
        this.dialog.dismiss();
    }
}

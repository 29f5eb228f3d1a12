/*
 * Dismiss listener that reports FALSE to the optional callback only when the shared handled flag
 * is still false, so a dialog closed without any button counts as a cancel.
 */
package app.bloodsugar.share;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BooleanCallback callback;

    /**
     * handled[0] is unboxed on dismiss, so it must hold a non-null Boolean by then; an array is
     * used so other handlers can flip it after construction.
     */
    public final Boolean[] handled;

    public DialogDismissListener(Boolean[] handled, BooleanCallback callback) {
        this.handled = handled;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Report a cancel only when no button already handled the dialog
        if (!this.handled[0].booleanValue() && this.callback != null) {
            this.callback.onResult(Boolean.FALSE);
        }
    }
}

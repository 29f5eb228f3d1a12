package app.glucose.dialog

import app.ui.tooltip.DismissCallback
import app.utils.ui.ActivityStateHelper

/**
 * Dismiss callback of the "name too long" toast: like the dialog's other toasts, it refreshes the
 * activity state once if the dialog has closed meanwhile.
 */
class NoteLengthDismissCallback(private val dialog: AddNoteDialog) : DismissCallback {

    override fun onDismiss() {
        if (dialog.needsRefresh) {
            dialog.needsRefresh = false
            ActivityStateHelper.update(true, dialog.activity)
        }
    }
}

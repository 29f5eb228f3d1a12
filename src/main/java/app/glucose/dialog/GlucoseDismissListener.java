/*
 * Runs when the invalid-input toast closes: it consumes the restoreNeeded flag set by
 * GlucoseInputHelper.dismissDialog and calls ActivityStateHelper.update once.
 */
package app.glucose.dialog;

import android.app.Activity;

import app.ui.tooltip.DismissCallback;
import app.utils.ui.ActivityStateHelper;

public final class GlucoseDismissListener implements DismissCallback {

    public GlucoseDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        if (GlucoseInputHelper.restoreNeeded) {
            // Clearing the flag before the update means later toast dismissals do nothing until
            // dismissDialog sets it again.
            GlucoseInputHelper.restoreNeeded = false;
            ActivityStateHelper.update(true, activity);
        }
    }

    public final Activity activity;
}

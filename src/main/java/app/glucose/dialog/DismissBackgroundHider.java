/*
 * Hides the activity's view with id v_activity_dialog_bg whenever a dialog this listener is
 * attached to is dismissed.
 */
package app.glucose.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import fensaza.bloodsugartracking.diabetesapp.R;

public final class DismissBackgroundHider implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public DismissBackgroundHider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        View bgView = activity.findViewById(R.id.v_activity_dialog_bg);
        // The lookup gives null when the current layout has no such view, and then dismissal
        // changes nothing.
        if (bgView != null) {
            bgView.setVisibility(View.GONE);
        }
    }
}

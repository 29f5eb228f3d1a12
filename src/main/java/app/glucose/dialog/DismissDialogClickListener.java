/*
 * Closes the debug ads dialog when its background is tapped, clearing the static reference it
 * shares with DebugAdsDialogHelper. One stateless shared instance is reused.
 */
package app.glucose.dialog;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (DebugAdsDialogHelper.debugDialog != null) {
            DebugAdsDialogHelper.debugDialog.dismiss();
        }
        DebugAdsDialogHelper.debugDialog = null;
    }

    public DismissDialogClickListener() {
    }

    public static final DismissDialogClickListener instance = new DismissDialogClickListener();
}

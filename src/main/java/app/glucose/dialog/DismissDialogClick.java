/*
 * Click action for an image view that dismisses whichever dialog GlucoseInputHelper currently
 * holds, clears that shared reference and sets its restoreNeeded flag. One shared instance serves
 * every click.
 */
package app.glucose.dialog;

import android.app.Dialog;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogClick extends Lambda<Unit> implements Function1<AppCompatImageView, Unit> {
    public static final DismissDialogClick instance = new DismissDialogClick();

    public DismissDialogClick() {
        super(1);
    }

    @Override
    public Unit invoke(AppCompatImageView it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Dialog dialog = GlucoseInputHelper.currentDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared even when no dialog was open, so a repeated click finds null and only sets the
        // flag again.
        GlucoseInputHelper.currentDialog = null;
        GlucoseInputHelper.restoreNeeded = true;
        return Unit.INSTANCE;
    }
}

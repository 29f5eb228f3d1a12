/*
 * Opens the history screen behind a record dialog: invoke shows the dialog and hands it a
 * HistoryPermissionAction, which starts the history screen or sets a pending flag, depending on
 * whether a prompt was shown.
 */
package app.stage.listener;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.glucose.tracker.common.dialog.RecordDialogHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HistoryLaunchAction extends Lambda<Unit> implements Function1<ConstraintLayout, Unit> {
    public final Activity activity;

    public HistoryLaunchAction(Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(ConstraintLayout it) {
        // The clicked layout is not read; only the stored activity is passed on.
        RecordDialogHelper.instance.show(this.activity, new HistoryPermissionAction(this));
        return Unit.INSTANCE;
    }
}

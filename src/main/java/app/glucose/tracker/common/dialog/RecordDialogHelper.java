package app.glucose.tracker.common.dialog;

import app.main.core.common.permission.PermissionRequester;

/**
 * Another name of the record prompt gate: instance, shown and show/request are PermissionRequester's.
 */
public final class RecordDialogHelper extends PermissionRequester {
    private RecordDialogHelper() {
    }
}

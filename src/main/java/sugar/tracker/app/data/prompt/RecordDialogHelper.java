package sugar.tracker.app.data.prompt;

import app.main.core.common.permission.PermissionRequester;

/**
 * Another name of the record prompt gate: instance, shown and show/request are PermissionRequester's.
 */
public final class RecordDialogHelper extends PermissionRequester {
    private RecordDialogHelper() {
    }
}

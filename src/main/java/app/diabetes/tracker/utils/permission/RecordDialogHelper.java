package app.diabetes.tracker.utils.permission;

/**
 * Another name of the record prompt gate (app.main.core.common.permission.PermissionRequester).
 */
public final class RecordDialogHelper extends app.main.core.common.permission.PermissionRequester {
    public static final RecordDialogHelper PermissionRequester = new RecordDialogHelper();

    private RecordDialogHelper() {
    }
}

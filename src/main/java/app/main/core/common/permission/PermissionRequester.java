package app.main.core.common.permission;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The record prompt gate. An action on the readings (add, edit, open the history, change the range)
 * asks it first; the callback hears whether a prompt was shown. True means the prompt took over
 * the screen and the caller runs the action when it comes back (onResume); false means the action
 * runs at once. shown is set by a shown prompt and cleared by TrackerFragment after a counted edit.
 * This app has no prompt to show in its scope, so every request answers false straight away.
 * Its other names (RecordDialogHelper in app.diabetes.tracker.utils.permission,
 * sugar.tracker.app.data.prompt and app.glucose.tracker.common.dialog) extend this class.
 */
public class PermissionRequester {
    public static final PermissionRequester instance = new PermissionRequester();
    public static boolean shown;

    protected PermissionRequester() {
    }

    /** A request with no action waiting on it, e.g. at a tab change. */
    public final void request(Activity activity, PermissionScene scene) {
        request(activity, (Function1<? super Boolean, Unit>) null);
    }

    public final void request(Activity activity, Function1<? super Boolean, Unit> callback) {
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
    }

    /** Same as request. */
    public final void show(Activity activity, Function1<? super Boolean, Unit> callback) {
        request(activity, callback);
    }
}

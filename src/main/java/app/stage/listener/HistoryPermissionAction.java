package app.stage.listener;

import fensaza.bloodsugartracking.diabetesapp.activity.HistoryActivity;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HistoryListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HistoryPermissionAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final HistoryLaunchAction host;

    public HistoryPermissionAction(HistoryLaunchAction host) {
        super(1);
        this.host = host;
    }

    @Override
    public final Unit invoke(Boolean isPromptShown) {
        // False opens the history screen; true only sets the shared flag, and TrackerFragment.onResume
        // opens the screen when the prompt is closed.
        if (!isPromptShown.booleanValue()) {
            HistoryActivity.Companion.startActivity$default(HistoryActivity.companion, this.host.activity, false, 2);
        } else {
            HistoryListAdapter.openHistoryPending = true;
        }
        return Unit.INSTANCE;
    }
}

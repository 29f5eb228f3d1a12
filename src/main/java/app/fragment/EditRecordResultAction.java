/*
 * Callback that TrackerAddClickAction gives to RecordDialogHelper. It receives whether a prompt
 * was shown, and then either opens the record editor at once or only marks an edit as pending on
 * the tracker fragment.
 */
package app.fragment;

import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.TrackerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EditRecordResultAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final TrackerAddClickAction owner;

    @Override
    public Unit invoke(Boolean shown) {
        boolean promptShown = shown.booleanValue();
        // With no prompt shown, a counter update is flagged first and the editor is then opened
        // with a null record. With a prompt shown, only pendingEdit is set and nothing is started
        // here.
        if (!promptShown) {
            TrackerFragment tracker = owner.trackerFragment;
            tracker.pendingCounterUpdate = true;
            EditRecordActivity.Companion.start(tracker.getMActivity(), null);
        } else {
            owner.trackerFragment.pendingEdit = true;
        }
        return Unit.INSTANCE;
    }

    public EditRecordResultAction(TrackerAddClickAction trackerAddClickAction) {
        super(1);
        this.owner = trackerAddClickAction;
    }
}

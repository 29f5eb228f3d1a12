/*
 * Click handler for the tracker's add area, bound with a debounce by TrackerListUpdater. It asks
 * RecordDialogHelper to run its request on the fragment's activity and passes an
 * EditRecordResultAction. That callback holds this action, so it can reach trackerFragment when
 * the Boolean result arrives.
 */
package app.fragment;

import androidx.appcompat.ui.base.BaseFragment;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.diabetes.tracker.utils.permission.RecordDialogHelper;

import fensaza.bloodsugartracking.diabetesapp.fragment.TrackerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TrackerAddClickAction extends Lambda<Unit> implements Function1<ConstraintLayout, Unit> {
    public final TrackerFragment trackerFragment;

    @Override
    public Unit invoke(ConstraintLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        RecordDialogHelper recordDialogHelper = RecordDialogHelper.PermissionRequester;
        BaseFragment fragment = trackerFragment;
        recordDialogHelper.request(fragment.getMActivity(), new EditRecordResultAction(this));
        return Unit.INSTANCE;
    }

    public TrackerAddClickAction(TrackerFragment fragment) {
        super(1);
        this.trackerFragment = fragment;
    }
}

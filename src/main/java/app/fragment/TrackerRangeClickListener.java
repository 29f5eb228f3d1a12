/*
 * Click handler for the tracker's range area. It asks RecordDialogHelper to run a request on the
 * fragment's activity. When that request calls back, RangeSelectedCallback sets a new time range
 * on the fragment, stores its ordinal in UserSettings and refreshes the summary.
 */
package app.fragment;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.ui.base.BaseFragment;

import app.history.model.TimeRange;
import app.diabetes.tracker.utils.permission.RecordDialogHelper;

import fensaza.bloodsugartracking.diabetesapp.fragment.TrackerFragment;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import lib.common.prefs.UserSettings;

public final class TrackerRangeClickListener implements View.OnClickListener {
    public final TrackerFragment trackerFragment;

    @Override
    public final void onClick(View view) {
        RecordDialogHelper recordDialogHelper = RecordDialogHelper.PermissionRequester;
        BaseFragment fragment = trackerFragment;
        Activity activity = fragment.getMActivity();
        recordDialogHelper.request(activity, new RangeSelectedCallback());
    }

    public TrackerRangeClickListener(TrackerFragment fragment) {
        this.trackerFragment = fragment;
    }

    public final class RangeSelectedCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        public RangeSelectedCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Boolean shown) {
            TimeRange next;
            // Maps the current range's ordinal to a TimeRange constant: 0 to ThreeDay, 1 to Week,
            // 2 to Month, 3 to Year and 4 to All. Any other ordinal throws
            // NoWhenBranchMatchedException.
            switch (trackerFragment.dimension.ordinal()) {
                case 0:
                    next = TimeRange.ThreeDay;
                    break;
                case 1:
                    next = TimeRange.Week;
                    break;
                case 2:
                    next = TimeRange.Month;
                    break;
                case 3:
                    next = TimeRange.Year;
                    break;
                case 4:
                    next = TimeRange.All;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            trackerFragment.dimension = next;
            UserSettings settings = UserSettings.INSTANCE;
            // The ordinal is read after the assignment, so it belongs to the new range, and it is
            // written through the delegated property at index 2.
            int rangeOrdinal = trackerFragment.dimension.ordinal();
            Objects.requireNonNull(settings);
            // persist the selected range through the delegated preference
            UserSettings.timeRangeDelegate.setValue(settings, UserSettings.delegatedProperties[2], rangeOrdinal);
            TrackerFragment.refreshSummary(trackerFragment);
            return Unit.INSTANCE;
        }
    }
}

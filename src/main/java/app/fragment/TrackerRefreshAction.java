/*
 * Receives the condition picked in the dialog opened by TrackerConditionClickAction and saves it
 * in UserSettings. It then refreshes the tracker page and posts an empty result under
 * tracker_refresh_home_page on the parent FragmentManager.
 */
package app.fragment;

import androidx.core.os.BundleKt;

import fensaza.bloodsugartracking.diabetesapp.fragment.TrackerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import lib.common.prefs.UserSettings;

public final class TrackerRefreshAction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final TrackerConditionClickAction owner;

    @Override
    public Unit invoke(Integer picked) {
        int condition = picked.intValue();
        // The condition is stored before refreshPage runs, so the refresh can read the new value.
        UserSettings.INSTANCE.setCondition(condition);
        TrackerFragment.refreshPage(owner.trackerFragment);

        owner.trackerFragment.getParentFragmentManager().setFragmentResult("tracker_refresh_home_page", BundleKt.bundleOf());
        return Unit.INSTANCE;
    }

    public TrackerRefreshAction(TrackerConditionClickAction trackerConditionClickAction) {
        super(1);
        this.owner = trackerConditionClickAction;
    }
}

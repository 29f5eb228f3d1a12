/*
 * Click handler for the latest-condition area. It builds a dialog from the tracker fragment's full
 * record list, with a TrackerRefreshAction to receive the picked condition, and then shows it.
 */
package app.fragment;

import android.app.AlertDialog;

import androidx.appcompat.ui.base.BaseFragment;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.glucose.dialog.DialogHolder;

import fensaza.bloodsugartracking.diabetesapp.fragment.TrackerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TrackerConditionClickAction extends Lambda<Unit> implements Function1<ConstraintLayout, Unit> {
    public final TrackerFragment trackerFragment;

    @Override
    public Unit invoke(ConstraintLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        BaseFragment fragment = trackerFragment;
        AlertDialog dialog = DialogHolder.createDialog(fragment.getMActivity(), this.trackerFragment.allRecords, new TrackerRefreshAction(this));
        // createDialog can return null, in which case the click does nothing.
        if (dialog != null) {
            dialog.show();
        }
        return Unit.INSTANCE;
    }

    public TrackerConditionClickAction(TrackerFragment fragment) {
        super(1);
        this.trackerFragment = fragment;
    }
}

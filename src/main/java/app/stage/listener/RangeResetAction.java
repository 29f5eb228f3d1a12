/*
 * Redraws target ranges after a reset. For the default condition it rebinds the header view in
 * place with the default thresholds; for any other condition it redraws every row.
 */
package app.stage.listener;

import android.view.View;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditTargetRangeAdapter;

import app.history.model.ConditionType;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RangeResetAction extends Lambda<Unit> implements Function0<Unit> {
    public final EditTargetRangeAdapter adapter;
    public final Pair pair;

    public RangeResetAction(EditTargetRangeAdapter adapter, Pair pair) {
        super(0);
        this.adapter = adapter;
        this.pair = pair;
    }

    @Override
    public final Unit invoke() {
        // Identity comparison works because ConditionType values are enum constants.
        if (this.pair.getSecond() == ConditionType.DEFAULT) {
            EditTargetRangeAdapter editTargetRangeAdapter = this.adapter;
            String thresholds = ConditionType.DEFAULT.getThresholds();
            View headerView = editTargetRangeAdapter.headerView;
            // Only the header is rebound here; the list rows are not refreshed in this branch.
            editTargetRangeAdapter.bindRangeViews(thresholds, headerView);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}

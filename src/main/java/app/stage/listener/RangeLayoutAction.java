/*
 * Forwards a click on a target range row's layout to the adapter's shared range click handler
 * along with the row's pair, so every row goes through one handling path.
 */
package app.stage.listener;

import androidx.constraintlayout.widget.ConstraintLayout;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditTargetRangeAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RangeLayoutAction extends Lambda<Unit> implements Function1<ConstraintLayout, Unit> {
    public final EditTargetRangeAdapter adapter;
    public final Pair pair;

    public RangeLayoutAction(EditTargetRangeAdapter editTargetRangeAdapter, Pair pair2, BaseViewHolder baseViewHolder) {
        super(1);
        this.adapter = editTargetRangeAdapter;
        this.pair = pair2;
    }

    @Override
    public final Unit invoke(ConstraintLayout constraintLayout) {
        // The handler receives the adapter and the pair stored at bind time.
        EditTargetRangeAdapter.handleRangeClick(this.adapter, this.pair);
        return Unit.INSTANCE;
    }
}

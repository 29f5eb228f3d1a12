/*
 * Compares the adapter's shown condition rows with a new list for DiffUtil. A row keeps its
 * identity while its ConditionType is the same, and it counts as changed when its enabled flag,
 * title or thresholds string differs.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import androidx.recyclerview.widget.DiffUtil;

import app.history.model.ConditionType;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class TargetRangeDiffCallback extends DiffUtil.Callback {
    // The shown rows, set by EditTargetRangeAdapter.setNewDiffData before the diff runs.
    public List<Pair<Boolean, ConditionType>> oldList;
    public final List<Pair<Boolean, ConditionType>> newList;

    public TargetRangeDiffCallback(List<Pair<Boolean, ConditionType>> list) {
        this.newList = list;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return areItemsTheSame(oldList.get(oldPosition), newList.get(newPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return areContentsTheSame(oldList.get(oldPosition), newList.get(newPosition));
    }

    public boolean areItemsTheSame(Pair<Boolean, ConditionType> oldItem, Pair<Boolean, ConditionType> newItem) {
        // Identity is reference equality of the ConditionType alone, so toggling the flag updates
        // the row in place instead of removing and reinserting it.
        return oldItem.getSecond() == newItem.getSecond();
    }

    public boolean areContentsTheSame(Pair<Boolean, ConditionType> oldItem, Pair<Boolean, ConditionType> newItem) {
        // Contents match only when the flag, the condition reference, the title resource and the
        // thresholds string all match; a changed limit therefore rebinds the row.
        return oldItem.getFirst().booleanValue() == newItem.getFirst().booleanValue() && oldItem.getSecond() == newItem.getSecond() && oldItem.getSecond().getTitleResId() == newItem.getSecond().getTitleResId() && Intrinsics.areEqual(oldItem.getSecond().getThresholds(), newItem.getSecond().getThresholds());
    }
}

package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;

import app.history.model.ConditionType;

import java.util.List;

import t.Pair;
import t.q.c.Intrinsics;

/**
 * A row's identity is its condition object. The flag and the threshold string decide whether it
 * must be redrawn.
 */
public final class EditTargetRangeAdapter$Companion$DiffCallback extends BaseQuickDiffCallback<Pair<Boolean, ConditionType>> {
    public EditTargetRangeAdapter$Companion$DiffCallback(List<Pair<Boolean, ConditionType>> list) {
        super(list);
    }

    @Override
    public boolean areItemsTheSame(Pair<Boolean, ConditionType> oldItem, Pair<Boolean, ConditionType> newItem) {
        // Reference comparison, so toggling or editing a condition updates its row in place
        // instead of removing and reinserting it.
        return oldItem.second == newItem.second;
    }

    @Override
    public boolean areContentsTheSame(Pair<Boolean, ConditionType> oldItem, Pair<Boolean, ConditionType> newItem) {
        return oldItem.first.booleanValue() == newItem.first.booleanValue() && oldItem.second == newItem.second && oldItem.second.getTitleResId() == newItem.second.getTitleResId() && Intrinsics.areEqual(oldItem.second.getDisplayName(), newItem.second.getDisplayName());
    }
}

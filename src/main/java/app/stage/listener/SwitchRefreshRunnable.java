/*
 * Reloads the target range list from the condition list through a diff callback;
 * SwitchToggleAction posts it after saving a switch state.
 */
package app.stage.listener;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.TargetRangeDiffCallback;

import app.history.model.ConditionType;

public final class SwitchRefreshRunnable implements Runnable {
    public final SwitchToggleAction owner;

    public SwitchRefreshRunnable(SwitchToggleAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The condition list is fetched when the runnable runs, not when it is posted.
        this.owner.adapter.setNewDiffData(new TargetRangeDiffCallback(ConditionType.Companion.getConditionList()), true);
    }
}

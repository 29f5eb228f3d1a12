/*
 * Callback for the condition picked in the dialog that HistoryTopClickLambda opens. It saves the
 * picked integer as the selected condition, sets the host activity's result to RESULT_OK, and runs
 * initView again.
 */
package app.history.listener;

import android.app.Activity;

import androidx.appcompat.ui.base.BaseFragment;

import app.settings.ConfigFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HistoryResultLambda extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final HistoryTopClickLambda owner;

    @Override
    public Unit invoke(Integer picked) {
        int condition = picked.intValue();
        // The save comes before initView, so anything initView reads from the user settings sees
        // the new choice.
        ConfigFlags.userSettings.setSelectedCondition(condition);
        BaseFragment fragment = this.owner.owner.owner.fragment;
        fragment.getMActivity().setResult(Activity.RESULT_OK);
        this.owner.owner.owner.fragment.initView();
        return Unit.INSTANCE;
    }

    public HistoryResultLambda(HistoryTopClickLambda historyTopClickLambda) {
        super(1);
        this.owner = historyTopClickLambda;
    }
}

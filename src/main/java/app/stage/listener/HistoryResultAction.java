package app.stage.listener;

import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HistoryResultAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final HistoryRecordClickAction parent;

    public HistoryResultAction(HistoryRecordClickAction historyRecordClickAction) {
        super(1);
        this.parent = historyRecordClickAction;
    }

    @Override
    public final Unit invoke(Boolean obj) {
        // False opens the editor for the record right away; true stores (TRUE, record) on the
        // adapter, and the screen showing the list opens it on resume.
        if (!obj.booleanValue()) {
            EditRecordActivity.Companion companion = EditRecordActivity.Companion;
            HistoryRecordClickAction historyRecordClickAction = this.parent;
            companion.start(historyRecordClickAction.adapter.activity, historyRecordClickAction.record);
        } else {
            HistoryRecordClickAction historyRecordClickAction2 = this.parent;
            historyRecordClickAction2.adapter.pendingRecordPair = new Pair<>(Boolean.TRUE, historyRecordClickAction2.record);
        }
        return Unit.INSTANCE;
    }
}

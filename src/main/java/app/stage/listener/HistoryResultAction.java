package app.stage.listener;

import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HistoryResultAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final HistoryRecordClickAction parent;

    public HistoryResultAction(HistoryRecordClickAction parent) {
        super(1);
        this.parent = parent;
    }

    @Override
    public final Unit invoke(Boolean isPromptShown) {
        // False opens the editor for the record right away; true stores (TRUE, record) on the
        // adapter, and the screen showing the list opens it on resume.
        if (!isPromptShown.booleanValue()) {
            EditRecordActivity.Companion companion = EditRecordActivity.Companion;
            HistoryRecordClickAction clickAction = this.parent;
            companion.start(clickAction.adapter.activity, clickAction.record);
        } else {
            HistoryRecordClickAction clickAction = this.parent;
            clickAction.adapter.pendingRecordPair = new Pair<>(Boolean.TRUE, clickAction.record);
        }
        return Unit.INSTANCE;
    }
}

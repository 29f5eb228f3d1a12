package app.stage.listener;

import android.view.View;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HistoryListAdapter;

import com.zaldadex.database.local.UserRecord;

import app.glucose.tracker.common.dialog.RecordDialogHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HistoryRecordClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final HistoryListAdapter adapter;
    public final UserRecord record;

    public HistoryRecordClickAction(HistoryListAdapter historyListAdapter, UserRecord userRecord) {
        super(1);
        this.adapter = historyListAdapter;
        this.record = userRecord;
    }

    @Override
    public final Unit invoke(View obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // The dialog's result is handled by HistoryResultAction with this record.
        RecordDialogHelper.instance.show(this.adapter.activity, new HistoryResultAction(this));
        return Unit.INSTANCE;
    }
}

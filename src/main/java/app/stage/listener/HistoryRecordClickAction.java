/*
 * Handles a tap on a history list record by showing the record dialog with a HistoryResultAction
 * callback. That callback either opens the editor for this record at once or stores the record on
 * the adapter as pending. Record and adapter are captured at bind time, so the callback acts on
 * that same record.
 */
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

    public HistoryRecordClickAction(HistoryListAdapter adapter, UserRecord record) {
        super(1);
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public final Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Runs on every tap; the dialog decides the outcome through the boolean it passes to
        // HistoryResultAction.
        RecordDialogHelper.instance.show(this.adapter.activity, new HistoryResultAction(this));
        return Unit.INSTANCE;
    }
}

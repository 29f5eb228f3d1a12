package app.history.listener;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

import app.settings.ConfigFlags;
import fensaza.bloodsugartracking.diabetesapp.fragment.history.HistoryFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Background step of the History screen: reloads every stored reading, newest first, keeps those
 * of the chosen condition, then hands HistoryBindLambda to the UI thread.
 */
public final class HistoryHost extends Lambda<Unit> implements Function1<AnkoAsyncContext<HistoryFragment>, Unit> {
    public final HistoryFragment fragment;

    @Override
    public Unit invoke(AnkoAsyncContext<HistoryFragment> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        // New lists, so the list shown until the bind below is never changed under it.
        List<UserRecord> records = Dao.loadAllData(false);
        List<UserRecord> filteredRecords = new ArrayList<>();
        // The filter is a ConditionType ordinal, one above the stored record condition; 0 keeps all.
        int condition = ConfigFlags.userSettings.getSelectedCondition();
        for (UserRecord record : records) {
            if (condition == 0 || record.getCondition() + 1 == condition) {
                filteredRecords.add(record);
            }
        }
        fragment.records = records;
        fragment.filteredRecords = filteredRecords;
        AsyncKt.uiThread(receiver, new HistoryBindLambda(this));
        return Unit.INSTANCE;
    }

    public HistoryHost(HistoryFragment historyFragment) {
        super(1);
        this.fragment = historyFragment;
    }
}

package app.history.model;

import android.content.Context;

import fensaza.bloodsugartracking.diabetesapp.R;

import com.zaldadex.database.local.UserRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.bloodsugar.record.RecordUtils;
import ads.core.AppUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Declaration order fixes the switch cases in getLabel and filterByRange.
 */
public enum TimeRange {
    All,
    ThreeDay,
    Week,
    Month,
    Year;

    /**
     * Puts the range's name inside the "average_x" text. ThreeDay reuses achievement_combo with
     * "3" as its argument.
     */
    public final String getLabel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object[] objArr = new Object[1];
        String str;
        switch (ordinal()) {
            case 0:
                str = context.getString(R.string.exe_all);
                break;
            case 1:
                str = context.getString(R.string.achievement_combo, "3");
                break;
            case 2:
                str = context.getString(R.string.week);
                break;
            case 3:
                str = context.getString(R.string.month);
                break;
            case 4:
                str = context.getString(R.string.year);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        objArr[0] = str;
        String string = context.getString(R.string.average_x, objArr);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(\n     \u2026year)\n            }\n    )");
        return string;
    }

    // Keeps the records within the range, counted back from the first record's time.
    public final List<UserRecord> filterByRange(List<UserRecord> userDataList) {
        Long lastTime;
        Intrinsics.checkNotNullParameter(userDataList, "userDataList");
        // With an empty list the anchor is the current time, and every range returns an empty
        // list.
        if (userDataList.isEmpty()) {
            lastTime = System.currentTimeMillis();
        } else {
            // Ranges are measured back from this record, so callers pass records newest first.
            lastTime = userDataList.get(0).getRecordTime();
        }
        switch (ordinal()) {
            case 0:
                // Returns the given list itself, not a copy, so changes to the result reach the
                // caller's list.
                return TypeIntrinsics.asMutableList(userDataList);
            case 1:
                ArrayList arrayList = new ArrayList();
                for (UserRecord userRecord : userDataList) {
                    long recordTime = userRecord.getRecordTime();
                    Intrinsics.checkNotNullExpressionValue(lastTime, "lastTime");
                    // Windows are 3, 7, 30 and 365 days. A record exactly at the value
                    // getDayEndBefore returns is kept.
                    if (recordTime >= RecordUtils.getDayEndBefore(lastTime.longValue(), 3)) {
                        arrayList.add(userRecord);
                    }
                }
                return TypeIntrinsics.asMutableList(arrayList);
            case 2:
                ArrayList arrayList2 = new ArrayList();
                for (UserRecord userRecord2 : userDataList) {
                    long recordTime2 = userRecord2.getRecordTime();
                    Intrinsics.checkNotNullExpressionValue(lastTime, "lastTime");
                    if (recordTime2 >= RecordUtils.getDayEndBefore(lastTime.longValue(), 7)) {
                        arrayList2.add(userRecord2);
                    }
                }
                return TypeIntrinsics.asMutableList(arrayList2);
            case 3:
                ArrayList arrayList3 = new ArrayList();
                for (UserRecord userRecord3 : userDataList) {
                    long recordTime3 = userRecord3.getRecordTime();
                    Intrinsics.checkNotNullExpressionValue(lastTime, "lastTime");
                    if (recordTime3 >= RecordUtils.getDayEndBefore(lastTime.longValue(), 30)) {
                        arrayList3.add(userRecord3);
                    }
                }
                return TypeIntrinsics.asMutableList(arrayList3);
            case 4:
                ArrayList arrayList4 = new ArrayList();
                for (UserRecord userRecord4 : userDataList) {
                    long recordTime4 = userRecord4.getRecordTime();
                    Intrinsics.checkNotNullExpressionValue(lastTime, "lastTime");
                    if (recordTime4 >= RecordUtils.getDayEndBefore(lastTime.longValue(), 365)) {
                        arrayList4.add(userRecord4);
                    }
                }
                return TypeIntrinsics.asMutableList(arrayList4);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Averages blood sugar over the range; e.g. readings 5.0, 6.0 and 7.5 give 6.1666…, which is
     * then formatted. An empty range returns "0.0" unformatted.
     */
    public final String getAverageText(List<UserRecord> userDataList) {
        Intrinsics.checkNotNullParameter(userDataList, "userDataList");
        List<UserRecord> filterByRange = filterByRange(userDataList);
        if (!filterByRange.isEmpty()) {
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(filterByRange, 10));
            for (UserRecord userRecord : filterByRange) {
                arrayList2.add(userRecord.getBloodSugar());
            }
            Intrinsics.checkNotNullParameter(arrayList2, "$this$average");
            Iterator it = arrayList2.iterator();
            double d = 0.0d;
            int i = 0;
            while (it.hasNext()) {
                d += ((Number) it.next()).doubleValue();
                i++;
                // The count wraps negative only after Integer.MAX_VALUE items.
                if (i < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            // i is at least 1 here because an empty range never reaches this loop.
            return AppUtils.formatGlucosePadded(i == 0 ? Double.NaN : d / ((double) i), 0, 1);
        }
        return "0.0";
    }
}

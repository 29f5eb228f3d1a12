/*
 * Five time windows over glucose records. getLabel builds an average-over text that names the
 * window, filterByRange keeps the records inside it, and getAverageText filters first and then
 * averages the kept blood sugar values into formatted text. The window is counted back from the
 * list's first record, so which records are kept depends on the order the caller passes them in.
 */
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

public enum TimeRange {
    All,
    ThreeDay,
    Week,
    Month,
    Year;

    /**
     * Each constant picks a window name, with ThreeDay formatting achievement_combo with "3". That
     * name is then placed into the average_x string.
     */
    public final String getLabel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object[] args = new Object[1];
        String rangeName;
        switch (ordinal()) {
            case 0:
                rangeName = context.getString(R.string.exe_all);
                break;
            case 1:
                rangeName = context.getString(R.string.achievement_combo, "3");
                break;
            case 2:
                rangeName = context.getString(R.string.week);
                break;
            case 3:
                rangeName = context.getString(R.string.month);
                break;
            case 4:
                rangeName = context.getString(R.string.year);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        args[0] = rangeName;
        String label = context.getString(R.string.average_x, args);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(\n     \u2026year)\n            }\n    )");
        return label;
    }

    // Keeps the records within the range, counted back from the first record's time.
    public final List<UserRecord> filterByRange(List<UserRecord> userDataList) {
        Long lastTime;
        Intrinsics.checkNotNullParameter(userDataList, "userDataList");
        // On an empty list every branch below returns an empty list, whatever reference time is
        // chosen here.
        if (userDataList.isEmpty()) {
            lastTime = System.currentTimeMillis();
        } else {
            lastTime = userDataList.get(0).getRecordTime();
        }
        switch (ordinal()) {
            case 0:
                // All applies no cutoff and returns every record.
                return TypeIntrinsics.asMutableList(userDataList);
            case 1:
                // The cutoff is recomputed for each record from the same arguments, so all records
                // are tested against one value.
                ArrayList lastThreeDays = new ArrayList();
                for (UserRecord userRecord : userDataList) {
                    long recordTime = userRecord.getRecordTime();
                    Intrinsics.checkNotNullExpressionValue(lastTime, "lastTime");
                    // Windows are 3, 7, 30 and 365 days. A record exactly at the value
                    // getDayEndBefore returns is kept.
                    if (recordTime >= RecordUtils.getDayEndBefore(lastTime.longValue(), 3)) {
                        lastThreeDays.add(userRecord);
                    }
                }
                return TypeIntrinsics.asMutableList(lastThreeDays);
            case 2:
                ArrayList lastWeek = new ArrayList();
                for (UserRecord userRecord : userDataList) {
                    long recordTime = userRecord.getRecordTime();
                    Intrinsics.checkNotNullExpressionValue(lastTime, "lastTime");
                    if (recordTime >= RecordUtils.getDayEndBefore(lastTime.longValue(), 7)) {
                        lastWeek.add(userRecord);
                    }
                }
                return TypeIntrinsics.asMutableList(lastWeek);
            case 3:
                ArrayList lastMonth = new ArrayList();
                for (UserRecord userRecord : userDataList) {
                    long recordTime = userRecord.getRecordTime();
                    Intrinsics.checkNotNullExpressionValue(lastTime, "lastTime");
                    if (recordTime >= RecordUtils.getDayEndBefore(lastTime.longValue(), 30)) {
                        lastMonth.add(userRecord);
                    }
                }
                return TypeIntrinsics.asMutableList(lastMonth);
            case 4:
                ArrayList lastYear = new ArrayList();
                for (UserRecord userRecord : userDataList) {
                    long recordTime = userRecord.getRecordTime();
                    Intrinsics.checkNotNullExpressionValue(lastTime, "lastTime");
                    if (recordTime >= RecordUtils.getDayEndBefore(lastTime.longValue(), 365)) {
                        lastYear.add(userRecord);
                    }
                }
                return TypeIntrinsics.asMutableList(lastYear);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Averages the kept readings: blood sugars 5.0, 6.0 and 7.5 sum to 18.5 over a count of 3,
     * which gives about 6.17 before formatting.
     */
    public final String getAverageText(List<UserRecord> userDataList) {
        Intrinsics.checkNotNullParameter(userDataList, "userDataList");
        List<UserRecord> inRange = filterByRange(userDataList);
        if (!inRange.isEmpty()) {
            ArrayList values = new ArrayList(CollectionsKt.collectionSizeOrDefault(inRange, 10));
            for (UserRecord userRecord : inRange) {
                // The blood sugar values are read back as Numbers below and summed as doubles.
                values.add(userRecord.getBloodSugar());
            }
            Intrinsics.checkNotNullParameter(values, "$this$average");
            Iterator it = values.iterator();
            double sum = 0.0d;
            int count = 0;
            while (it.hasNext()) {
                sum += ((Number) it.next()).doubleValue();
                count++;
                // count turns negative only after more than Integer.MAX_VALUE additions, when the
                // int wraps.
                if (count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            // count is at least 1 here because an empty range never reaches this loop.
            return AppUtils.formatGlucosePadded(count == 0 ? Double.NaN : sum / ((double) count), 0, 1);
        }
        // An empty range, including empty input, gives the fixed text "0.0" without calling the
        // formatter.
        return "0.0";
    }
}

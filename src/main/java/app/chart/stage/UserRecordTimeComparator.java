/*
 * Orders records by getRecordTime() ascending, with null times first; elements that are not
 * UserRecord fail the cast.
 */
package app.chart.stage;

import com.zaldadex.database.local.UserRecord;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class UserRecordTimeComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T o1, T o2) {
        return ComparisonsKt.compareValues(((UserRecord) o1).getRecordTime(), ((UserRecord) o2).getRecordTime());
    }
}

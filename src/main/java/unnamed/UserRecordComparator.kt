/*
 * Sorts chart Entry objects by a field of the UserRecord stored in each entry's data, choosing the
 * field from the mode given at construction.
 */
package unnamed

import com.zaldadex.database.local.UserRecord
import com.github.mikephil.charting.data.Entry
import kotlin.comparisons.compareValues

// Orders chart entries by their UserRecord: record time for mode 0, insert-time id for mode 1.
class UserRecordComparator<T>(val mode: Int) : Comparator<T> {
    /**
     * Both arguments are cast to Entry and their data to UserRecord, so any other element throws
     * ClassCastException.
     */
    override fun compare(
        a: T,
        b: T,
    ): Int =
        when (mode) {
            // compareValues places a null field before any non-null one.
            0 ->
                compareValues(
                    ((a as Entry).data as UserRecord).recordTime,
                    ((b as Entry).data as UserRecord).recordTime,
                )
            // A mode other than 0 or 1 throws on every call.
            1 ->
                compareValues(
                    ((a as Entry).data as UserRecord).idByInsertTime,
                    ((b as Entry).data as UserRecord).idByInsertTime,
                )
            else -> throw NullPointerException()
        }
}

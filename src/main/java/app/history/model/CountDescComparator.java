/*
 * Comparator used by groupByCondition to sort condition tallies; each argument must be a Pair
 * whose second value is an Integer.
 */
package app.history.model;

import java.util.Comparator;

import kotlin.Pair;

// Orders pairs by their count, largest first.
public final class CountDescComparator<T> implements Comparator {
    public static final CountDescComparator INSTANCE = new CountDescComparator();

    @Override
    public final int compare(Object first, Object second) {
        Pair firstPair = (Pair) first;
        // Second minus first puts the larger count first: counts 2 and 5 give 3, so the pair with
        // 5 sorts ahead.
        return ((Integer) ((Pair) second).getSecond()).intValue() - ((Integer) firstPair.getSecond()).intValue();
    }
}

package app.history.model;

import java.util.Comparator;

import kotlin.Pair;

// Orders pairs whose flag is set before the others.
public final class PositiveFirstComparator<T> implements Comparator {
    public static final PositiveFirstComparator INSTANCE = new PositiveFirstComparator();

    @Override
    public final int compare(Object first, Object second) {
        Pair firstPair = (Pair) first;
        Pair secondPair = (Pair) second;
        // Returns 0 when both flags are equal, -1 when only the first is true and 1 when only the
        // second is; a null flag throws on unboxing.
        return (((Boolean) firstPair.getFirst()).booleanValue() != ((Boolean) secondPair.getFirst()).booleanValue()) ? ((Boolean) firstPair.getFirst()).booleanValue() ? -1 : 1 : 0;
    }
}

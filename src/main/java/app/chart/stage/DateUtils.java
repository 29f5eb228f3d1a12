/*
 * Date helpers on a Kotlin-style companion: startOfDay truncates a millisecond time to local
 * midnight, and daysBetween uses it to count whole days between two times.
 */
package app.chart.stage;

import java.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DateUtils {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final int daysBetween(long timestamp1, long timestamp2) {
            timestamp1 = this.startOfDay(timestamp1);
            timestamp2 = this.startOfDay(timestamp2);
            // Both ends are midnights, so a daylight-saving day of 23 or 25 hours gives 0.958 or
            // 1.042 days, which rounding turns into 1; the order of the arguments does not matter.
            double days = Math.abs((timestamp2 - timestamp1) * 1.0 / 86400000L);
            if (Double.isNaN(days)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            return !(days > Integer.MAX_VALUE) ? days < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(days)
                    : Integer.MAX_VALUE;
        }

        public final long startOfDay(long timestamp) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }
    }
}

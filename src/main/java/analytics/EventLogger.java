package analytics;

import android.content.Context;

import ads.analytics.AnalyticsLogger;

/**
 * The app's event call: an event name with one "detail" text, sent through AnalyticsLogger (which
 * skips it when consent or the "enable_analytics" setting says no).
 */
public final class EventLogger {

    public static void logEvent(Context context, String event, String detail) {
        AnalyticsLogger.logEvent(context, event, new String[]{"detail"}, new Object[]{detail});
    }
}

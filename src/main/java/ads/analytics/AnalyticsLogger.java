package ads.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.core.base.prefs.AdPrefs;

public class AnalyticsLogger {
    /**
     * -1 means not yet read. The stored flag is then cached for the life of the process, so later
     * preference changes are not seen.
     */
    public static int analyticsEnabled = -1;

    /**
     * Nothing is sent without a context or when consent is non-personalized. contents must be at
     * least as long as keys, or the catch below drops the event. Only String and Long values go
     * into the bundle; other types are skipped.
     */
    public static void logEvent(Context context, String event, String[] keys, Object[] contents) {
        if (context != null) {
            if (AdPrefs.getConsentStatus(context) != ConsentStatus.NON_PERSONALIZED) {
                if (analyticsEnabled == -1) {
                    analyticsEnabled = AdPrefs.getInt(context, "enable_analytics", 1);
                }

                if (analyticsEnabled == 1) {
                    try {
                        Bundle bundle = new Bundle();
                        if (keys != null && contents != null) {
                            for (int i = 0; i < keys.length; ++i) {
                                if (contents[i] instanceof String) {
                                    bundle.putString(keys[i], (String) contents[i]);
                                } else if (contents[i] instanceof Long) {
                                    bundle.putLong(keys[i], (Long) contents[i]);
                                }
                            }
                        }

                        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}

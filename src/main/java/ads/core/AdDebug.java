package ads.core;

import android.content.Context;

import com.google.ads.consent.ConsentStatus;

import org.json.JSONObject;

import ads.core.base.prefs.AdPrefs;

/**
 * The ad debug switch, which App sets at start, and the ad config App loads.
 */
public final class AdDebug {
    public static boolean debugEnabled;
    public static JSONObject adConfig;

    public static boolean isDebugMode(Context context) {
        return debugEnabled;
    }

    /**
     * Nothing is reported without consent, as for the analytics events.
     */
    public static boolean isReportingDisabled(Context context) {
        return AdPrefs.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED;
    }

    /**
     * Appended to the policy page address; empty unless in debug mode.
     */
    public static String getDebugSuffix(Context context) {
        return isDebugMode(context) ? "?debug=true" : "";
    }
}

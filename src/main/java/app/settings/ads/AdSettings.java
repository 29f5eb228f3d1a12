/*
 * Reads two ad timing settings as strings from the inherited config lookup and parses them as long
 * values.
 */
package app.settings.ads;

import android.content.Context;

import ads.core.base.prefs.AdPrefs;

public class AdSettings extends AdPrefs {

    public static Long getAdExpiredTime(Context context) {
        String value = getConfigValue("ad_expired_time", "1800000");
        // Null or empty falls back to 1800000. Text that is not a whole number makes
        // Long.parseLong throw NumberFormatException.
        if (value != null && !value.isEmpty()) {
            return Long.parseLong(value);
        }
        return Long.parseLong("1800000");
    }

    public static Long getAdRequestInterval(Context context) {
        String value = getConfigValue("ad_request_interval", "1800000");
        if (value != null && !value.isEmpty()) {
            return Long.parseLong(value);
        }
        return Long.parseLong("1800000");
    }
}

package ads.core.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.ads.consent.ConsentStatus;

import app.common.AppContext;

/**
 * The stored ad values: the ad switches and config values, the ad order, consent, and the update
 * prompt's answer.
 */
public class AdPrefs {
    public static final String PREFS_NAME = "ad_prefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    /**
     * Read through the application context; before App sets it, defValue is returned.
     */
    public static String getString(String key, String defValue) {
        Context context = AppContext.appContext;
        if (context == null) {
            return defValue;
        }
        return getPreferences(context).getString(key, defValue);
    }

    public static String getConfigValue(String key, String defValue) {
        return getString(key, defValue);
    }

    /**
     * The stored order JSON, keyed by position. Never null: with nothing stored and a null
     * defValue it is "".
     */
    public static String getAdOrderConfig(Context context, String defValue) {
        String value = getPreferences(context).getString("ad_order_config", defValue);
        return value == null ? "" : value;
    }

    public static ConsentStatus getConsentStatus(Context context) {
        String value = getPreferences(context).getString("consent_status", ConsentStatus.UNKNOWN.name());
        try {
            return ConsentStatus.valueOf(value);
        } catch (IllegalArgumentException e) {
            return ConsentStatus.UNKNOWN;
        }
    }

    /**
     * 0 is the EU; -1 means not known.
     */
    public static int getConsentRegion(Context context) {
        return getInt(context, "consent_region", -1);
    }

    public static boolean isVolumeLimitDisabled(Context context) {
        return getBoolean(context, "disable_volume_limit", false);
    }

    public static void setUpdateDialogAction(Context context, int action) {
        getPreferences(context).edit().putInt("update_dialog_action", action).apply();
    }
}

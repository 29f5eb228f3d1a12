/*
 * Routes ad-related messages and exceptions. In debug mode they go to logcat or the printed stack
 * trace; otherwise they go to Firebase Crashlytics unless AdDebug reports reporting as disabled.
 * One lazily created instance serves all callers, and any failure inside logging is swallowed.
 */
package ads.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import ads.core.AdDebug;

public class AdLogger {
    public static AdLogger instance;

    public static AdLogger getInstance() {
        if (instance == null) {
            instance = new AdLogger();
        }
        return instance;
    }

    /**
     * Null or empty messages are dropped. Debug mode logs under the ad_log tag instead of sending
     * to Crashlytics.
     */
    public void logMessage(Context context, String logInfo) {
        try {
            if (!TextUtils.isEmpty(logInfo)) {
                if (!AdDebug.debugEnabled) {
                    if (!AdDebug.isReportingDisabled(context)) {
                        FirebaseCrashlytics.getInstance().log(logInfo);
                    }
                } else {
                    Log.e("ad_log", logInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stack trace is printed in every mode. Only non-debug mode with reporting on also records
     * the exception in Crashlytics.
     */
    public void logException(Context context, Throwable e) {
        try {
            e.printStackTrace();
            if (!AdDebug.debugEnabled) {
                if (!AdDebug.isReportingDisabled(context)) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }
}

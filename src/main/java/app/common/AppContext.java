/*
 * Holds the process-wide application context and checks whether the language SharedPreferences
 * file can be opened and read. getAppContext only works after appContext has been assigned, and
 * checkSpAvailable reports any failure as false instead of throwing.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class AppContext {
    public static Context appContext;

    public static boolean initialized;
    public static boolean languageReady;

    /**
     * Throws when appContext was never assigned. The throw null after it is never reached, because
     * the preceding call always throws.
     */
    public static final Context getAppContext() {
        if (appContext != null) {
            return appContext;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    public static boolean checkSpAvailable(Context context, String from, int mask) {
        // bit 2 of the mask marks "from" as omitted
        if ((mask & 2) != 0) {
            from = "";
        }

        // These null checks sit outside the try, so a null context or from throws to the caller
        // instead of returning false.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(from, "from");
        boolean available;
        String value;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("language_sp", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026p\", Context.MODE_PRIVATE)");
            value = sharedPreferences.getString("non_sense", "0");
            Log.i("checkIfSpAvailable", "test from " + from + ", pass with " + value);
            available = true;
        } catch (Exception e) {
            available = false;
        }

        return available;
    }
}

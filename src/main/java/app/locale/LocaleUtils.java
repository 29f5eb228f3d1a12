/*
 * Applies Languages.currentLocale to Android resource configurations and reads the device locale.
 * wrapContext produces a context in the current language. applyDeviceLocale adopts the device
 * locale only when the saved language index is -1. setLanguage saves an index through AppUtils,
 * then pushes currentLocale into the configuration and returns it. wrapContext, isRtlLanguage and
 * setLanguage all act on whatever that shared field holds at call time.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import ads.core.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LocaleUtils {
    public static final LocaleUtils instance = new LocaleUtils();

    /**
     * On API 24 and later this returns a new context built from the configuration. Below that, it
     * updates the given context's resources in place and returns that same context. Any exception
     * is printed, and the context held at that point is returned.
     */
    public static final Context wrapContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            Locale locale = Languages.currentLocale;
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT >= 24) {
                context = context.createConfigurationContext(configuration);
                Intrinsics.checkNotNullExpressionValue(context, "context.createConfigurationContext(configuration)");
            } else {
                context.getResources().updateConfiguration(configuration, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return context;
    }

    /**
     * API 24 and later take the first entry of the user's preferred locale list; older versions
     * use the JVM default locale.
     */
    public static final Locale getDeviceLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
            Intrinsics.checkNotNullExpressionValue(locale, "LocaleList.getDefault().get(0)");
        } else {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        }

        return locale;
    }

    /**
     * Only currentLocale decides the result. For example, Locale("fa") gives fa, so true, while
     * Locale.ENGLISH gives en, so false.
     */
    public static final boolean isRtlLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String language = Languages.currentLocale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "currentLocale.language");
        String lowerLanguage = language.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerLanguage, "(this as java.lang.String).toLowerCase()");
        // Right-to-left for ar, he, fa and ur. Java reports Hebrew ("iw") as "he". No entry in
        // languages uses "ur", so only a device locale can match it.
        return Intrinsics.areEqual(lowerLanguage, "ar") || Intrinsics.areEqual(lowerLanguage, "he") || Intrinsics.areEqual(lowerLanguage, "fa") || Intrinsics.areEqual(lowerLanguage, "ur");
    }

    public static final void applyDeviceLocale(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Any other saved index leaves currentLocale unchanged, so a saved index takes precedence
        // over the device locale.
        if (AppUtils.getSavedLanguageIndex(context) == -1) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= 24) {
                locale = LocaleList.getDefault().get(0);
                Intrinsics.checkNotNullExpressionValue(locale, "LocaleList.getDefault().get(0)");
            } else {
                locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            }

            Intrinsics.checkNotNullParameter(locale, "<set-?>");
            // Written straight to the field rather than through setCurrentLocale. The check just
            // above keeps it non-null.
            Languages.currentLocale = locale;

            try {
                Resources resources = context.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(Languages.currentLocale);
                Context applicationContext = context.getApplicationContext();
                applicationContext.createConfigurationContext(configuration);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Saves languageIndex, which also sets currentLocale to that language, and returns
     * currentLocale.
     */
    public static final Locale setLanguage(Context context, int languageIndex) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Runs before the configuration step, because that step and the return value read
        // Languages.currentLocale afterwards. Exceptions in the configuration step are printed,
        // and currentLocale is still returned.
        AppUtils.saveLanguageIndex(context, languageIndex);

        try {
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(Languages.currentLocale);
            context = context.getApplicationContext();
            context.createConfigurationContext(configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Languages.currentLocale;
    }
}

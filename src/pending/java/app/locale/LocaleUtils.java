package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import ads.core.AppUtils;
import t.q.c.j;

public final class LocaleUtils {
    public static final LocaleUtils instance = new LocaleUtils();

    /**
     * Returns a context using currentLocale. On API 24+ this is a new configuration context, and
     * below that the given context's resources are updated. On any exception the given context is
     * returned.
     */
    public static final Context wrapContext(Context context) {
        j.g(context, "context");

        try {
            Locale locale = Languages.currentLocale;
            Resources resources = context.getResources();
            j.c(resources, "context.resources");
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT >= 24) {
                context = context.createConfigurationContext(configuration);
                j.c(context, "context.createConfigurationContext(configuration)");
            } else {
                context.getResources().updateConfiguration(configuration, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return context;
    }

    public static final Locale getDeviceLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24+ takes the first entry of the user's preferred locale list.
            locale = LocaleList.getDefault().get(0);
            j.c(locale, "LocaleList.getDefault().get(0)");
        } else {
            locale = Locale.getDefault();
            j.c(locale, "Locale.getDefault()");
        }

        return locale;
    }

    public static final boolean isRtlLanguage(Context context) {
        j.g(context, "context");
        String language = Languages.currentLocale.getLanguage();
        j.c(language, "currentLocale.language");
        String lowerLanguage = language.toLowerCase();
        j.c(lowerLanguage, "(this as java.lang.String).toLowerCase()");
        // Right-to-left for ar, iw, fa and ur. Hebrew must be matched as "iw". No entry in
        // languages uses "ur", so only a device locale can match it.
        return j.b(lowerLanguage, "ar") || j.b(lowerLanguage, "iw") || j.b(lowerLanguage, "fa") || j.b(lowerLanguage, "ur");
    }

    public static final void applyDeviceLocale(Context context) {
        j.g(context, "context");
        // Runs only when no language index is saved (-1). Otherwise currentLocale is left as it
        // is.
        if (AppUtils.getSavedLanguageIndex(context) == -1) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= 24) {
                locale = LocaleList.getDefault().get(0);
                j.c(locale, "LocaleList.getDefault().get(0)");
            } else {
                locale = Locale.getDefault();
                j.c(locale, "Locale.getDefault()");
            }

            LanguageItem defaultItem = Languages.english;
            j.g(locale, "<set-?>");
            Languages.currentLocale = locale;

            try {
                Resources resources = context.getResources();
                j.c(resources, "context.resources");
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(Languages.currentLocale);
                Context applicationContext = context.getApplicationContext();
                // The created context is not kept. The lasting effect is the
                // Languages.currentLocale set above, which wrapContext applies later.
                applicationContext.createConfigurationContext(configuration);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Saves languageIndex but does not change currentLocale. The returned locale is whatever
     * currentLocale already was, so the caller must set it for the new language to take effect.
     */
    public static final Locale setLanguage(Context context, int languageIndex) {
        j.g(context, "context");
        AppUtils.saveLanguageIndex(context, languageIndex);

        try {
            Resources resources = context.getResources();
            j.c(resources, "context.resources");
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

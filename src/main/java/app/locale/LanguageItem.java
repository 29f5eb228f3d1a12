/*
 * Immutable language entry pairing a display name, a code string and a Locale. The constructor
 * rejects null for each of the three.
 */
package app.locale;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageItem {
    public final String name;
    public final String code;
    public final Locale locale;

    public LanguageItem(String name, String code, Locale locale) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(locale, "locale");
        this.name = name;
        this.code = code;
        this.locale = locale;
    }
}

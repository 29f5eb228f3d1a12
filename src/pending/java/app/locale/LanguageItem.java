package app.locale;

import java.util.Locale;

import t.q.c.j;

/**
 * Immutable, since all three fields are set once in the constructor.
 */
public final class LanguageItem {
    public final String name;
    public final String code;
    public final Locale locale;

    public LanguageItem(String name, String code, Locale locale) {
        j.g(name, "name");
        j.g(code, "code");
        j.g(locale, "locale");
        this.name = name;
        this.code = code;
        this.locale = locale;
    }
}

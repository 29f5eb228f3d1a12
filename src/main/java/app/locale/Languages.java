/*
 * Defines the fixed set of selectable languages and the app's current locale. The static block
 * builds one LanguageItem per language and puts all 32 into languages in a set order. It then
 * copies that list into recentLanguages and finally sets currentLocale from the device.
 * currentLocale is shared mutable state: LocaleUtils reads it to configure resources and also
 * writes it directly, bypassing setCurrentLocale.
 */
package app.locale;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Languages {
    public final static LanguageItem english;
    public final static LanguageItem french;
    public final static LanguageItem italian;
    public final static LanguageItem german;
    public final static LanguageItem spanish;
    public final static LanguageItem russian;
    public final static LanguageItem portuguese;
    public final static LanguageItem dutch;
    public final static LanguageItem swedish;
    public final static LanguageItem polish;
    public final static LanguageItem japanese;
    public final static LanguageItem korean;
    public final static LanguageItem turkish;
    public final static LanguageItem danish;
    public final static LanguageItem arabic;
    public final static LanguageItem indonesian;
    public final static LanguageItem persian;
    public final static LanguageItem chineseSimplified;
    public final static LanguageItem chineseTraditional;
    public final static LanguageItem vietnamese;
    public final static LanguageItem thai;
    public final static LanguageItem ukrainian;
    public final static LanguageItem bulgarian;
    public final static LanguageItem czech;
    public final static LanguageItem greek;
    public final static LanguageItem hindi;
    public final static LanguageItem croatian;
    public final static LanguageItem hungarian;
    public final static LanguageItem romanian;
    public final static LanguageItem serbian;
    public final static LanguageItem hebrew;
    public final static LanguageItem norwegian;

    /**
     * Mutable list built by mutableListOf. Each language's position in it is fixed by the order of
     * the array at the end of the static block.
     */
    public static List<LanguageItem> languages;
    /**
     * A separate ArrayList copy taken once at class load, so adding to or removing from languages
     * afterwards does not change it, and the reverse holds too. Both lists hold the same
     * LanguageItem objects.
     */
    public static List<LanguageItem> recentLanguages;

    /**
     * Starts as the device locale and is replaced when a language is applied. It is public and
     * non-final, so callers may assign it without the null check the setter makes.
     */
    public static Locale currentLocale;

    /**
     * Rejects null before assigning, so currentLocale stays non-null when set through here.
     */
    public final static void setCurrentLocale(Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "<set-?>");
        currentLocale = locale;
    }

    static {
        // Some entries use Locale constants that carry a country and others use a bare language,
        // so an item's code does not always match its locale. For example, italian has code it but
        // Locale.ITALY is it_IT, and korean has ko with ko_KR.
        Locale locale = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.ENGLISH");
        english = new LanguageItem("English", "en", locale);
        locale = Locale.FRENCH;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.FRENCH");
        french = new LanguageItem("Français", "fr", locale);
        locale = Locale.ITALY;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.ITALY");
        italian = new LanguageItem("Italiano", "it", locale);
        locale = Locale.GERMANY;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.GERMANY");
        german = new LanguageItem("Deutsch", "de", locale);
        locale = new Locale("es");
        spanish = new LanguageItem("Español", "es", locale);
        locale = new Locale("ru");
        russian = new LanguageItem("Русский", "ru", locale);
        locale = new Locale("pt");
        portuguese = new LanguageItem("Português", "pt", locale);
        locale = new Locale("nl");
        dutch = new LanguageItem("Nederlands", "nl", locale);
        locale = new Locale("sv");
        swedish = new LanguageItem("Svenska", "sv", locale);
        locale = new Locale("pl");
        polish = new LanguageItem("Polski", "pl", locale);
        locale = new Locale("ja");
        japanese = new LanguageItem("日本語", "ja", locale);
        locale = Locale.KOREA;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.KOREA");
        korean = new LanguageItem("한국어", "ko", locale);
        locale = new Locale("tr");
        turkish = new LanguageItem("Türkçe", "tr", locale);
        locale = new Locale("da");
        danish = new LanguageItem("Dansk", "da", locale);
        locale = new Locale("ar");
        arabic = new LanguageItem("العربية", "ar", locale);
        // The one entry built with an explicit country. Its code, in_ID, spells out both parts.
        locale = new Locale("in", "ID");
        indonesian = new LanguageItem("Indonesia", "in_ID", locale);
        locale = new Locale("fa");
        persian = new LanguageItem("\u0641\u0627\u0631\u0633\u06cc", "fa", locale);
        locale = Locale.SIMPLIFIED_CHINESE;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.SIMPLIFIED_CHINESE");
        // The two Chinese entries differ only by country: zh_CN and zh_TW share the language zh.
        chineseSimplified = new LanguageItem("简体中文", "zh_CN", locale);
        locale = Locale.TAIWAN;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.TAIWAN");
        chineseTraditional = new LanguageItem("繁體中文", "zh_TW", locale);
        locale = new Locale("vi");
        vietnamese = new LanguageItem("Việt", "vi", locale);
        locale = new Locale("th");
        thai = new LanguageItem("ภาษาไทย", "th", locale);
        locale = new Locale("uk");
        ukrainian = new LanguageItem("Український", "uk", locale);
        locale = new Locale("bg");
        bulgarian = new LanguageItem("Български", "bg", locale);
        locale = new Locale("cs");
        czech = new LanguageItem("Čeština", "cs", locale);
        locale = new Locale("el");
        greek = new LanguageItem("E\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el", locale);
        locale = new Locale("hi");
        hindi = new LanguageItem("हिंदी", "hi", locale);
        locale = new Locale("hr");
        croatian = new LanguageItem("Hrvatski", "hr", locale);
        locale = new Locale("hu");
        hungarian = new LanguageItem("Magyar", "hu", locale);
        locale = new Locale("ro");
        romanian = new LanguageItem("Român", "ro", locale);
        locale = new Locale("sr");
        serbian = new LanguageItem("Српски", "sr", locale);
        // "iw" is the older code for Hebrew; Java reports this locale's language as "he", which is
        // what isRtlLanguage compares against.
        locale = new Locale("iw");
        hebrew = new LanguageItem("עברית", "iw", locale);
        locale = new Locale("nb");
        norwegian = new LanguageItem("Norsk", "nb", locale);

        // Inserting or moving an entry here shifts the position of every later language in both
        // lists, while appending at the end keeps existing positions. For example, english is at 0
        // and norwegian at 31.
        languages = CollectionsKt.mutableListOf(new LanguageItem[]{english, french, italian, german, spanish, russian, portuguese, dutch, swedish, polish, japanese, korean, turkish, danish, arabic, indonesian, persian, chineseSimplified, chineseTraditional, vietnamese, thai, ukrainian, bulgarian, czech, greek, hindi, croatian, hungarian, romanian, serbian, hebrew, norwegian});
        // The list the language screens show and the saved language index points into.
        recentLanguages = new ArrayList<LanguageItem>(languages);
        // Runs last, after both lists exist. On API 24 and later the device locale is the first
        // entry of the system locale list.
        currentLocale = LocaleUtils.getDeviceLocale();
    }

}

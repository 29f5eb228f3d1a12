/*
 * Lists the guide's language choices and marks the one saved as selected. The constructor fixes
 * the current language before any row binds. On first run it picks the language matching the
 * device locale, falling back to English, and saves its index. On later runs it uses the index in
 * ConfigFlags. Either way it calls the listener and moves that language to the front of the shared
 * static list. Indices always refer to Languages.recentLanguages, not to row positions.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.stage.listener.GuideLanguageClickListener;
import ads.core.AppUtils;

import app.locale.LanguageItem;
import app.locale.Languages;
import app.settings.ConfigFlags;

import fensaza.bloodsugartracking.diabetesapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuideLanguageAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {
        // static state
        public static boolean languageInitialized;
        public static final Companion Companion = new Companion(null);
        /**
         * Static and mutable, shared by every instance, and reordered by each construction, so its
         * order reflects earlier runs in the process.
         */
        public static final List<LanguageItem> languages = CollectionsKt.mutableListOf(new LanguageItem[]{Languages.english, Languages.spanish, Languages.portuguese, Languages.russian, Languages.arabic, Languages.persian, Languages.turkish, Languages.indonesian, Languages.italian, Languages.french, Languages.german, Languages.dutch, Languages.polish, Languages.japanese, Languages.korean, Languages.chineseTraditional, Languages.chineseSimplified});
        public final Activity activity;
        public final Function0<Unit> languageClickListener;

        public GuideLanguageAdapter(Activity activity, Function0<Unit> languageClickListener)
        {
                // The shared list is handed to the base adapter before this constructor reorders
                // it.
                super(R.layout.item_guide_language, languages);

                // A saved index of -1 means no language has been chosen yet.
                if (AppUtils.getSavedLanguageIndex(activity) == -1) {
                        // no saved choice yet: pick the first language matching the device locale
                        LanguageItem defaultLanguage = null;
                        Iterator<LanguageItem> iterator = Languages.recentLanguages.iterator();
                        while (iterator.hasNext()) {
                                LanguageItem languageItem = iterator.next();
                                boolean matches;
                                // For Chinese, the language code alone cannot separate the two
                                // variants, so the isSampleChinese string resource decides: "true"
                                // selects simplified and anything else selects traditional.
                                if (Intrinsics.areEqual(Languages.currentLocale.getLanguage(), "zh")) {
                                        if (Intrinsics.areEqual(activity.getString(R.string.isSampleChinese), "true")) {
                                                matches = Intrinsics.areEqual(languageItem.locale, Locale.SIMPLIFIED_CHINESE);
                                        }
                                        else {
                                                matches = Intrinsics.areEqual(languageItem.locale, Locale.TRADITIONAL_CHINESE);
                                        }
                                }
                                else {
                                        matches = Intrinsics.areEqual(languageItem.locale.getLanguage(), Languages.currentLocale.getLanguage());
                                }
                                // The first match in recentLanguages order wins, so duplicates
                                // later in that list are never picked.
                                if (matches) {
                                        defaultLanguage = languageItem;
                                        break;
                                }
                        }
                        if (defaultLanguage == null)
                        {
                                // With no locale match, English is the default.
                                defaultLanguage = Languages.english;
                        }
                        ConfigFlags config = ConfigFlags.INSTANCE;
                        int languageIndex = Languages.recentLanguages.indexOf(defaultLanguage);
                        // The same recentLanguages index is written to both ConfigFlags and saved
                        // storage, so the two agree after first run.
                        config.setLanguageIndex(languageIndex);
                        AppUtils.saveLanguageIndex(activity, Languages.recentLanguages.indexOf(defaultLanguage));
                        languageClickListener.invoke();
                        // Removing before inserting at 0 moves the chosen language to the top
                        // without leaving it in the list twice.
                        languages.remove(Languages.recentLanguages.get(AppUtils.getSavedLanguageIndex(activity)));
                        languages.add(0, Languages.recentLanguages.get(AppUtils.getSavedLanguageIndex(activity)));
                        languageInitialized = true;
                }
                else {
                        // Only the first construction per process copies the ConfigFlags index
                        // into saved storage; later ones rely on the earlier copy.
                        if (!languageInitialized) {
                                AppUtils.saveLanguageIndex(activity, ConfigFlags.INSTANCE.getLanguageIndex());
                                languageInitialized = true;
                        }
                        languageClickListener.invoke();
                        ConfigFlags config = ConfigFlags.INSTANCE;
                        languages.remove(Languages.recentLanguages.get(config.getLanguageIndex()));
                        languages.add(0, Languages.recentLanguages.get(config.getLanguageIndex()));
                }
                this.activity = activity;
                this.languageClickListener = languageClickListener;
        }

        @Override
        public void convert(BaseViewHolder helper, LanguageItem item) {
                LanguageItem lang = item;
                if (lang != null) {
                        // The row's position differs from the language index once the list is
                        // reordered, so the index is looked up in recentLanguages.
                        int languageIndex = Languages.recentLanguages.indexOf(lang);
                        helper.setText(R.id.ac_tv_guide_language, lang.name);
                        // Only the row whose index equals the saved one gets white text on the
                        // selected background; every other row gets black text on the white one.
                        if (AppUtils.getSavedLanguageIndex(activity) == languageIndex)
                        {
                                helper.setTextColor(R.id.ac_tv_guide_language, ResourcesCompat.getColor(this.activity.getResources(), R.color.white, null));
                                helper.setBackgroundResource(R.id.cl_item_root, R.drawable.buttons_ripple_guide_language);
                        }
                        else
                        {
                                helper.setTextColor(R.id.ac_tv_guide_language, ResourcesCompat.getColor(this.activity.getResources(), R.color.black, null));
                                helper.setBackgroundResource(R.id.cl_item_root, R.drawable.buttons_ripple_guide_language_white);
                        }
                        ((ConstraintLayout) helper.getView(R.id.cl_item_root)).setOnClickListener(new GuideLanguageClickListener(this, lang, languageIndex));
                }
        }

        public static final class Companion {
                public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                }
        }
}

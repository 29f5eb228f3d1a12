/*
 * Switches the app language from the guide's language list without a restart. A tap at a new index
 * saves the choice, reapplies the locale to the current activity, redraws the list and notifies
 * the adapter's listener.
 */
package app.stage.listener;

import android.view.View;

import fensaza.bloodsugartracking.diabetesapp.utils.adapters.GuideLanguageAdapter;

import ads.core.AppUtils;
import app.locale.LanguageItem;
import app.locale.LocaleUtils;

public final class GuideLanguageClickListener implements View.OnClickListener {
    public final GuideLanguageAdapter adapter;
    public final int index;

    public GuideLanguageClickListener(GuideLanguageAdapter adapter, LanguageItem item, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the language that is already saved does nothing.
        if (this.index != AppUtils.getSavedLanguageIndex(this.adapter.activity)) {
            LocaleUtils.setLanguage(this.adapter.activity, this.index);
            LocaleUtils.wrapContext(this.adapter.activity);
            LocaleUtils.applyDeviceLocale(this.adapter.activity);
            // Runs after the locale calls, so the rows are rebound once the new language is saved.
            this.adapter.notifyDataSetChanged();
            this.adapter.languageClickListener.invoke();
        }
    }
}

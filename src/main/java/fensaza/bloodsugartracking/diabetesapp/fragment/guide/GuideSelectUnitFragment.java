/*
 * Shows the guide page for choosing the blood sugar unit, with two options, m_mol and mg, stored
 * as unit 0 and unit 1 in UnitSettings, plus a next button. Clicks go through
 * UnitOptionClickListener. It either writes the unit and calls updateUnitSelection to restyle both
 * options, or posts "guide_next" with go_pos 2. onResume writes a default unit if none was ever
 * saved, then redoes the highlight, the layout direction and the texts. This way a locale chosen
 * on an earlier page shows here on each resume. Views come from a per-view cache that
 * onDestroyView empties.
 */
package fensaza.bloodsugartracking.diabetesapp.fragment.guide;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import ads.core.AppUtils;

import app.locale.Languages;
import app.locale.LocaleUtils;
import app.settings.UnitSettings;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseFragment;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

public final class GuideSelectUnitFragment extends MyBaseFragment {
    public static final int DEFAULT_POSITION = 0;

    // Caches view lookups by id until the view is destroyed.
    public HashMap viewCache;

    /**
     * Highlights the stored unit. For unit 0, the m_mol option gets white text on
     * buttons_ripple_guide_unit and mg gets black_50 text on the white ripple. Any other value
     * swaps the two styles. Text and background are set through separate lookups of the same id,
     * and each is skipped if the view is missing.
     */
    public final void updateUnitSelection() {
        if (UnitSettings.instance.getUnit() == 0) {
            AppCompatTextView mmolOption = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
            if (mmolOption != null) {
                mmolOption.setTextColor(ResourcesCompat.getColor(getMActivity().getResources(), R.color.white, null));
            }
            AppCompatTextView mmolBackground = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
            if (mmolBackground != null) {
                mmolBackground.setBackgroundResource(R.drawable.buttons_ripple_guide_unit);
            }
            AppCompatTextView mgOption = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
            if (mgOption != null) {
                mgOption.setTextColor(ResourcesCompat.getColor(getMActivity().getResources(), R.color.black_50, null));
            }
            AppCompatTextView mgBackground = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
            if (mgBackground != null) {
                mgBackground.setBackgroundResource(R.drawable.buttons_ripple_guide_unit_white);
                return;
            }
            return;
        }
        AppCompatTextView mmolOption = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
        if (mmolOption != null) {
            mmolOption.setTextColor(ResourcesCompat.getColor(getMActivity().getResources(), R.color.black_50, null));
        }
        AppCompatTextView mmolBackground = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
        if (mmolBackground != null) {
            mmolBackground.setBackgroundResource(R.drawable.buttons_ripple_guide_unit_white);
        }
        AppCompatTextView mgOption = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
        if (mgOption != null) {
            mgOption.setTextColor(ResourcesCompat.getColor(getMActivity().getResources(), R.color.white, null));
        }
        AppCompatTextView mgBackground = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
        if (mgBackground != null) {
            mgBackground.setBackgroundResource(R.drawable.buttons_ripple_guide_unit);
        }
    }

    @Override
    public void initView() {
        super.initView();
        MaterialButton nextButton = (MaterialButton) _$_findCachedViewById(R.id.mb_guide_select_next);
        if (nextButton != null) {
            // Listener types: 0 for next, 1 saves unit 0 from the m_mol option, and 2 saves unit 1
            // from the mg option.
            nextButton.setOnClickListener(new UnitOptionClickListener(0, this));
        }
        AppCompatTextView mmolOption = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
        if (mmolOption != null) {
            mmolOption.setOnClickListener(new UnitOptionClickListener(1, this));
        }
        AppCompatTextView mgOption = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
        if (mgOption != null) {
            mgOption.setOnClickListener(new UnitOptionClickListener(2, this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While "unit" was never written (no update time), a locale default is written: 1 for
        // English, 0 otherwise.
        if (UnitSettings.instance.getUpdateTime("unit") == 0L) {
            UnitSettings.instance.setUnit(AppUtils.isEnglish(LocaleUtils.instance) ? 1 : 0);
        }
        // Runs after the default is written so the highlight matches the unit just stored.
        updateUnitSelection();
        // Direction is redone on every resume and covers the root and both unit options.
        if (LocaleUtils.isRtlLanguage(getMActivity())) {
            ConstraintLayout rootLayout = (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
            if (rootLayout != null) {
                rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            AppCompatTextView mmolOption = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
            if (mmolOption != null) {
                mmolOption.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            AppCompatTextView mgOption = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
            if (mgOption != null) {
                mgOption.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        } else {
            ConstraintLayout rootLayout = (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
            if (rootLayout != null) {
                rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            AppCompatTextView mmolOption = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
            if (mmolOption != null) {
                mmolOption.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            AppCompatTextView mgOption = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
            if (mgOption != null) {
                mgOption.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        AppCompatTextView titleText = (AppCompatTextView) _$_findCachedViewById(R.id.ac_tv_select_unit);
        if (titleText != null) {
            titleText.setText(AppUtils.getLocalizedString(Languages.currentLocale, R.string.select_the_unit_of_blood_sugar_concentration, getMActivity()));
        }
        AppCompatTextView tipText = (AppCompatTextView) _$_findCachedViewById(R.id.ac_tv_select_unit_tip);
        if (tipText != null) {
            // The tip is a format string whose argument is the localized main_setting text, so
            // both parts follow Languages.currentLocale.
            tipText.setText(AppUtils.getLocalizedFormattedString(Languages.currentLocale, R.string.you_can_also_modify_it_in_settings_at_anytime, getMActivity(), AppUtils.getLocalizedString(Languages.currentLocale, R.string.main_setting, getMActivity())));
        }
        MaterialButton nextButton = (MaterialButton) _$_findCachedViewById(R.id.mb_guide_select_next);
        if (nextButton != null) {
            nextButton.setText(AppUtils.getLocalizedString(Languages.currentLocale, R.string.rp_next, getMActivity()));
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_guide_select_unit;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so a rebuilt view never gets widgets of the destroyed one.
        _$_clearFindViewByIdCache();
    }
}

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

/**
 * Guide page for choosing the blood sugar unit. It sends "guide_next" with go_pos 2 to advance.
 */
public final class GuideSelectUnitFragment extends MyBaseFragment {
    public static final int DEFAULT_POSITION = 0;

    // Caches view lookups by id until the view is destroyed.
    public HashMap viewCache;

    /**
     * Unit 0 highlights the mmol option (white text, filled background) and dims mg. Any other
     * value, not just 1, highlights mg instead.
     */
    public final void updateUnitSelection() {
        if (UnitSettings.instance.getUnit() == 0) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
            if (appCompatTextView != null) {
                appCompatTextView.setTextColor(ResourcesCompat.getColor(getMActivity().getResources(), R.color.white, null));
            }
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
            if (appCompatTextView2 != null) {
                appCompatTextView2.setBackgroundResource(R.drawable.buttons_ripple_guide_unit);
            }
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
            if (appCompatTextView3 != null) {
                appCompatTextView3.setTextColor(ResourcesCompat.getColor(getMActivity().getResources(), R.color.black_50, null));
            }
            AppCompatTextView appCompatTextView4 = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
            if (appCompatTextView4 != null) {
                appCompatTextView4.setBackgroundResource(R.drawable.buttons_ripple_guide_unit_white);
                return;
            }
            return;
        }
        AppCompatTextView appCompatTextView5 = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
        if (appCompatTextView5 != null) {
            appCompatTextView5.setTextColor(ResourcesCompat.getColor(getMActivity().getResources(), R.color.black_50, null));
        }
        AppCompatTextView appCompatTextView6 = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
        if (appCompatTextView6 != null) {
            appCompatTextView6.setBackgroundResource(R.drawable.buttons_ripple_guide_unit_white);
        }
        AppCompatTextView appCompatTextView7 = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
        if (appCompatTextView7 != null) {
            appCompatTextView7.setTextColor(ResourcesCompat.getColor(getMActivity().getResources(), R.color.white, null));
        }
        AppCompatTextView appCompatTextView8 = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
        if (appCompatTextView8 != null) {
            appCompatTextView8.setBackgroundResource(R.drawable.buttons_ripple_guide_unit);
        }
    }

    @Override
    public void initView() {
        super.initView();
        MaterialButton materialButton = (MaterialButton) _$_findCachedViewById(R.id.mb_guide_select_next);
        if (materialButton != null) {
            // Types: 0 is Next, 1 selects unit 0 (mmol) and 2 selects unit 1 (mg).
            materialButton.setOnClickListener(new UnitOptionClickListener(0, this));
        }
        AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
        if (appCompatTextView != null) {
            appCompatTextView.setOnClickListener(new UnitOptionClickListener(1, this));
        }
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
        if (appCompatTextView2 != null) {
            appCompatTextView2.setOnClickListener(new UnitOptionClickListener(2, this));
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
        // Runs after the default is written, so the highlight matches the stored unit.
        updateUnitSelection();
        // Direction is set on every resume because a language may have been picked on an earlier
        // page while this one stayed alive.
        if (LocaleUtils.isRtlLanguage(getMActivity())) {
            ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
            if (constraintLayout != null) {
                constraintLayout.setLayoutDirection(1);
            }
            AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
            if (appCompatTextView != null) {
                appCompatTextView.setLayoutDirection(1);
            }
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
            if (appCompatTextView2 != null) {
                appCompatTextView2.setLayoutDirection(1);
            }
        } else {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
            if (constraintLayout2 != null) {
                constraintLayout2.setLayoutDirection(0);
            }
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_m_mol);
            if (appCompatTextView3 != null) {
                appCompatTextView3.setLayoutDirection(0);
            }
            AppCompatTextView appCompatTextView4 = (AppCompatTextView) _$_findCachedViewById(R.id.mb_guide_unit_mg);
            if (appCompatTextView4 != null) {
                appCompatTextView4.setLayoutDirection(0);
            }
        }
        // Texts are loaded here rather than in initView so they follow a language change made
        // earlier in the guide.
        AppCompatTextView appCompatTextView5 = (AppCompatTextView) _$_findCachedViewById(R.id.ac_tv_select_unit);
        if (appCompatTextView5 != null) {
            appCompatTextView5.setText(AppUtils.getLocalizedString(Languages.currentLocale, R.string.select_the_unit_of_blood_sugar_concentration, getMActivity()));
        }
        AppCompatTextView appCompatTextView6 = (AppCompatTextView) _$_findCachedViewById(R.id.ac_tv_select_unit_tip);
        if (appCompatTextView6 != null) {
            // The tip is a format string whose argument is the localized settings label.
            appCompatTextView6.setText(AppUtils.getLocalizedFormattedString(Languages.currentLocale, R.string.you_can_also_modify_it_in_settings_at_anytime, getMActivity(), AppUtils.getLocalizedString(Languages.currentLocale, R.string.main_setting, getMActivity())));
        }
        MaterialButton materialButton = (MaterialButton) _$_findCachedViewById(R.id.mb_guide_select_next);
        if (materialButton != null) {
            materialButton.setText(AppUtils.getLocalizedString(Languages.currentLocale, R.string.rp_next, getMActivity()));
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
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // With no root view this returns null without caching. All callers null-check.
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(i, view);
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
        // Clearing drops references to destroyed views before any recreated view is looked up.
        _$_clearFindViewByIdCache();
    }
}

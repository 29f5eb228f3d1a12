/*
 * Shows the guide's language page: a language list, a title and a next button, with the texts and
 * the layout direction taken from the current locale. initView fills the page once its view
 * exists. Picking a language reruns applyLanguageLayout and posts a "guide_refresh_language"
 * result. The next button posts "guide_next" with go_pos 1. Both results go to whatever listens on
 * those keys. Views are looked up through a per-view cache that onDestroyView empties.
 */
package fensaza.bloodsugartracking.diabetesapp.fragment.guide;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import androidx.recyclerview.widget.RecyclerView;

import ads.core.AppUtils;

import app.locale.Languages;
import app.locale.LocaleUtils;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.GuideLanguageAdapter;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;

public final class GuideLanguageFragment extends MyBaseFragment {

    public static final int DEFAULT_POSITION = 0;

    // Caches view lookups by id until the view is destroyed.
    public HashMap viewCache;

    /**
     * Sets the root layout direction from the current locale and reloads the
     * title and button texts. Because of this it can run again after a language pick without
     * rebuilding the view. Before the view exists every lookup is null, so the call does nothing.
     */
    public final void applyLanguageLayout() {
        if (LocaleUtils.isRtlLanguage(getMActivity())) {
            ConstraintLayout clRoot = (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
            if (clRoot != null) {
                clRoot.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        } else {
            ConstraintLayout clRoot = (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
            if (clRoot != null) {
                clRoot.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        AppCompatTextView chooseText = (AppCompatTextView) _$_findCachedViewById(R.id.ac_tv_choose);
        if (chooseText != null) {
            chooseText.setText(AppUtils.getLocalizedString(Languages.currentLocale, R.string.choose_language, getMActivity()));
        }
        MaterialButton nextButton = (MaterialButton) _$_findCachedViewById(R.id.mb_guide_language_next);
        if (nextButton != null) {
            nextButton.setText(AppUtils.getLocalizedString(Languages.currentLocale, R.string.rp_next, getMActivity()));
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Applied before the list and button are wired, so the direction and texts match the
        // locale before any pick is made.
        applyLanguageLayout();
        RecyclerView languageList = (RecyclerView) _$_findCachedViewById(R.id.rv_guide_language);
        if (languageList != null) {
            // After a language is picked, refresh this page's texts and tell the pager to refresh too.
            languageList.setAdapter(new GuideLanguageAdapter(getMActivity(), () -> {
                applyLanguageLayout();
                // The bundle is empty because the listener only acts on the key.
                FragmentKt.setFragmentResult(GuideLanguageFragment.this, "guide_refresh_language", BundleKt.bundleOf());
                return Unit.INSTANCE;
            }));
        }
        MaterialButton nextButton = (MaterialButton) _$_findCachedViewById(R.id.mb_guide_language_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // go_pos is the pager position to jump to; the listener parses it back from
                    // its string form, so 1 arrives as position 1.
                    FragmentKt.setFragmentResult(GuideLanguageFragment.this, "guide_next", BundleKt.bundleOf(new Pair<>("go_pos", 1)));
                }
            });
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
        return R.layout.fragment_guide_language;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is destroyed so a later view is never served widgets of the old
        // one.
        _$_clearFindViewByIdCache();
    }
}

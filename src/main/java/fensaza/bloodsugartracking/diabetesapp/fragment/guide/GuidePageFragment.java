/*
 * Hosts the guide as a pager whose pages change only from code: swiping is turned off and the tab
 * indicators are not clickable. Pages report through fragment results on the child fragment
 * manager, routed by GuidePageResultListener. "guide_next" jumps to the bundle's go_pos and
 * "guide_refresh_language" reapplies the layout direction. The back arrow and onBackPressed step
 * back one page, or end the app from the first page, and the arrow shows only away from the first
 * page. applyRtlLayout mirrors the root, toolbar, pager and tabs to the locale's direction and
 * runs again before each jump or step back.
 */
package fensaza.bloodsugartracking.diabetesapp.fragment.guide;

import android.view.View;

import androidx.appcompat.ui.base.utils.ActivityTools;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.locale.LocaleUtils;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.GuidePageAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

public final class GuidePageFragment extends MyBaseFragment {
    public static final int DEFAULT_POSITION = 0;

    // Caches view lookups by id until the view is destroyed.
    public HashMap viewCache;

    @Override
    public View getToolbarLayout() {
        return (ConstraintLayout) _$_findCachedViewById(R.id.cl_tool_bar);
    }

    /**
     * Sets cl_root, cl_tool_bar, the pager and the tabs to the locale's direction. It flips the
     * back arrow horizontally only when cl_root's direction is about to change. Reading the old
     * direction before setting the new one keeps repeated calls from flipping twice. For example,
     * with an RTL locale and an LTR root, scaleX goes from 1 to -1 and the root becomes RTL, so a
     * second call leaves the arrow alone. Missing views are skipped, so before the view exists
     * nothing changes.
     */
    public final void applyRtlLayout() {
        if (LocaleUtils.isRtlLanguage(getMActivity())) {
            ConstraintLayout clRoot = (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
            // Mirror the back arrow when the layout direction flips.
            if (clRoot != null && clRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                AppCompatImageView backArrow = (AppCompatImageView) _$_findCachedViewById(R.id.ac_iv_back);
                if (backArrow != null) {
                    backArrow.setScaleX(-1.0f * (backArrow != null ? backArrow.getScaleX() : 1.0f));
                }
            }
            ConstraintLayout rootLayout = (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
            if (rootLayout != null) {
                rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            ConstraintLayout clToolBar = (ConstraintLayout) _$_findCachedViewById(R.id.cl_tool_bar);
            if (clToolBar != null) {
                clToolBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            ViewPager2 pager = (ViewPager2) _$_findCachedViewById(R.id.vp2_guide);
            if (pager != null) {
                pager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            TabLayout tabLayout = (TabLayout) _$_findCachedViewById(R.id.tl_guide);
            if (tabLayout != null) {
                tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                return;
            }
            return;
        }
        // LTR branch: the same steps in the other direction, flipping the arrow back only when the
        // root was RTL.
        ConstraintLayout clRoot = (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
        if (clRoot != null && clRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            AppCompatImageView backArrow = (AppCompatImageView) _$_findCachedViewById(R.id.ac_iv_back);
            if (backArrow != null) {
                backArrow.setScaleX(-1.0f * (backArrow != null ? backArrow.getScaleX() : 1.0f));
            }
        }
        ConstraintLayout rootLayout = (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
        if (rootLayout != null) {
            rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        ConstraintLayout clToolBar = (ConstraintLayout) _$_findCachedViewById(R.id.cl_tool_bar);
        if (clToolBar != null) {
            clToolBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        ViewPager2 pager = (ViewPager2) _$_findCachedViewById(R.id.vp2_guide);
        if (pager != null) {
            pager.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        TabLayout tabLayout = (TabLayout) _$_findCachedViewById(R.id.tl_guide);
        if (tabLayout != null) {
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Applied first so the toolbar and arrow match the locale before any page result arrives.
        applyRtlLayout();
        AppCompatImageView backArrow = (AppCompatImageView) _$_findCachedViewById(R.id.ac_iv_back);
        if (backArrow != null) {
            // INVISIBLE keeps the arrow's space so the toolbar does not shift. The
            // arrow starts hidden because back on the first page exits.
            backArrow.setVisibility(View.INVISIBLE);
        }
        AppCompatImageView backButton = (AppCompatImageView) _$_findCachedViewById(R.id.ac_iv_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Shares onBackPressed's path, so the arrow and onBackPressed step back the
                    // same way.
                    GuidePageFragment.this.onBackPressed();
                }
            });
        }
        ViewPager2 vp2Guide = (ViewPager2) _$_findCachedViewById(R.id.vp2_guide);
        if (vp2Guide != null) {
            // The adapter has to be set before TabLayoutMediator.attach below, which throws if the
            // pager has no adapter.
            vp2Guide.setAdapter(new GuidePageAdapter(this));
        }
        ViewPager2 callbackPager = (ViewPager2) _$_findCachedViewById(R.id.vp2_guide);
        if (callbackPager != null) {
            callbackPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Keeps the arrow in step with the page: hidden on position 0, where back
                    // exits, and visible on any later position.
                    if (position == 0) {
                        AppCompatImageView backArrow = (AppCompatImageView) GuidePageFragment.this._$_findCachedViewById(R.id.ac_iv_back);
                        if (backArrow != null) {
                            backArrow.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        AppCompatImageView backArrow = (AppCompatImageView) GuidePageFragment.this._$_findCachedViewById(R.id.ac_iv_back);
                        if (backArrow != null) {
                            backArrow.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        // Links one tab per page; the configurator makes each tab non-clickable, so the tabs only
        // mark the position.
        new TabLayoutMediator((TabLayout) _$_findCachedViewById(R.id.tl_guide), (ViewPager2) _$_findCachedViewById(R.id.vp2_guide), GuidePageTabConfigurator.INSTANCE).attach();
        ViewPager2 lockedPager = (ViewPager2) _$_findCachedViewById(R.id.vp2_guide);
        if (lockedPager != null) {
            // With swipes off, pages change only through the result listeners and onBackPressed.
            lockedPager.setUserInputEnabled(false);
        }
        // Both listeners are bound to the view lifecycle, so they are dropped when the view is
        // destroyed and get results only while it is at least started. Type 0 handles guide_next
        // and type 1 handles guide_refresh_language.
        getChildFragmentManager().setFragmentResultListener("guide_next", getViewLifecycleOwner(), new GuidePageResultListener(0, this));
        getChildFragmentManager().setFragmentResultListener("guide_refresh_language", getViewLifecycleOwner(), new GuidePageResultListener(1, this));
    }

    @Override
    public void onBackPressed() {
        int currentItem;
        ViewPager2 vp2Guide = (ViewPager2) _$_findCachedViewById(R.id.vp2_guide);
        if (vp2Guide != null) {
            currentItem = vp2Guide.getCurrentItem();
        } else {
            // Without a pager the position counts as 0, which takes the exit path below.
            currentItem = 0;
        }
        // Going back from the first page closes the app.
        if (currentItem == 0) {
            ActivityTools.finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
        // Reapplied before the move so the direction follows the current locale when stepping
        // back.
        applyRtlLayout();
        ViewPager2 pager = (ViewPager2) _$_findCachedViewById(R.id.vp2_guide);
        if (pager != null) {
            // Steps one page back with a smooth scroll; from position 2 it goes to 1.
            pager.setCurrentItem(currentItem - 1, true);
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
        return R.layout.fragment_guide_main;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so views of the destroyed view are not returned once a new view is built.
        _$_clearFindViewByIdCache();
    }
}

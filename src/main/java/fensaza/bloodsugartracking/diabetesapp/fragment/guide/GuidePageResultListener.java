/*
 * Routes the guide pager's fragment results to its GuidePageFragment. The type given at
 * registration selects the handling: 0 for "guide_next", 1 for "guide_refresh_language".
 */
package fensaza.bloodsugartracking.diabetesapp.fragment.guide;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.viewpager2.widget.ViewPager2;

import fensaza.bloodsugartracking.diabetesapp.R;

public final class GuidePageResultListener implements FragmentResultListener {
    public final int type;
    /**
     * Held as Object and cast to GuidePageFragment on each result.
     */
    public final Object owner;

    public GuidePageResultListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (this.type) {
            case 0:
                ((GuidePageFragment) this.owner).applyRtlLayout();
                ViewPager2 vp2Guide = (ViewPager2) ((GuidePageFragment) this.owner)._$_findCachedViewById(R.id.vp2_guide);
                if (vp2Guide != null) {
                    // go_pos is turned into its string form and parsed, so an Integer 1 becomes
                    // "1" and then position 1; the jump scrolls smoothly.
                    vp2Guide.setCurrentItem(Integer.parseInt(String.valueOf(bundle.get("go_pos"))), true);
                    return;
                }
                return;
            case 1:
                ((GuidePageFragment) this.owner).applyRtlLayout();
                return;
            default:
                throw null;
        }
    }
}

/*
 * Supplies the three guide pages in fixed order: language choice at position 0, unit choice at 1
 * and the last page at 2.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import fensaza.bloodsugartracking.diabetesapp.fragment.guide.GuideLanguageFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.guide.GuideLatestFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.guide.GuideSelectUnitFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GuidePageAdapter extends FragmentStateAdapter
    {
        public GuidePageAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            int p = position;
            // Boxing an int never yields null, so each null check passes and only the position
            // picks the page.
            Integer selectedIndex = p;
            Fragment frag = (selectedIndex != null && p == 0) ?
                    new GuideLanguageFragment() :
                    (selectedIndex != null && p == 1) ?
                        new GuideSelectUnitFragment() :
                        (selectedIndex != null && p == 2) ?
                            new GuideLatestFragment() :
                            null;
            // Any position outside 0 to 2 leaves frag null and throws here instead of returning
            // null.
            Intrinsics.checkNotNull(frag);
            return frag;
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

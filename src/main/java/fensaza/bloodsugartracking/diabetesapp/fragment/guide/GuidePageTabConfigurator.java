/*
 * Shared tab strategy for the guide's TabLayoutMediator; it makes each tab's view non-clickable,
 * so the tabs act only as position markers.
 */
package fensaza.bloodsugartracking.diabetesapp.fragment.guide;

import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class GuidePageTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final GuidePageTabConfigurator INSTANCE = new GuidePageTabConfigurator();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        LinearLayout tabView = tab.view;
        tabView.setClickable(false);
    }
}

package fensaza.bloodsugartracking.diabetesapp.base;

import androidx.appcompat.ui.base.BaseFragment;

/**
 * Base of the app's fragments (the guide pages use it directly). The layout, initData/initView,
 * view lookups, events and visibility callbacks come from BaseFragment.
 */
public abstract class MyBaseFragment extends BaseFragment {
}

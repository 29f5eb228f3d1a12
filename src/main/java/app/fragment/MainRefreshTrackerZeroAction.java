/*
 * Sends an empty result under main_refresh_home_page, then a refresh_home result under
 * main_refresh_tracker_page, both through MainFragment's child FragmentManager. The argument it is
 * only null-checked; the fragment used is the one stored at construction.
 */
package app.fragment;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainRefreshTrackerZeroAction extends Lambda<Unit> implements Function1<MainFragment, Unit> {
    public final MainFragment mainFragment;

    @Override
    public Unit invoke(MainFragment it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Any exception, such as from a detached fragment's getChildFragmentManager, is printed
        // and swallowed.
        try {
            FragmentManager fragmentManager = mainFragment.getChildFragmentManager();
            Bundle bundleOf = BundleKt.bundleOf();
            fragmentManager.setFragmentResult("main_refresh_home_page", bundleOf);
            FragmentManager fragmentManager2 = mainFragment.getChildFragmentManager();
            // Unlike the two other refresh actions, this one sends refresh_home = 0 rather than 1.
            Bundle bundleOf2 = BundleKt.bundleOf(new Pair("refresh_home", 0));
            fragmentManager2.setFragmentResult("main_refresh_tracker_page", bundleOf2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    public MainRefreshTrackerZeroAction(MainFragment mainFragment) {
        super(1);
        this.mainFragment = mainFragment;
    }
}

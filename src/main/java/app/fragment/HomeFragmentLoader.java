package app.fragment;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ads.core.AppUtils;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.fragment.HomeFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HomeRecentCardAdapter;

import com.zaldadex.database.local.UserRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.locale.LocaleUtils;
import unnamed.ResizeTask;

/**
 * Runs on the UI thread after HomeRefreshAction has reloaded records. It switches the home card
 * between its empty layout and its filled layout.
 */
public final class HomeFragmentLoader extends Lambda<Unit> implements Function1<HomeFragment, Unit> {
    public final HomeRefreshAction owner;

    @Override
    public Unit invoke(HomeFragment it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // records is cleared and refilled in place rather than replaced, so anything holding the
        // list keeps the same object.
        owner.homeFragment.records.clear();
        owner.homeFragment.records.addAll(owner.loaded);
        HomeFragment.updateAllCount(owner.homeFragment);
        // Null or empty records show the empty-stage layout and hide both the full list and the
        // add button.
        if (owner.homeFragment.records == null || owner.homeFragment.records.isEmpty()) {
            // Each view lookup may return null. Every access is guarded, and a missing view is
            // simply skipped.
            ConstraintLayout constraintLayout = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_home_stage_empty);
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.VISIBLE);
            }
            ConstraintLayout constraintLayout2 = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_all);
            if (constraintLayout2 != null) {
                constraintLayout2.setVisibility(View.GONE);
            }
            ConstraintLayout constraintLayout3 = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_add);
            if (constraintLayout3 != null) {
                constraintLayout3.setVisibility(View.GONE);
            }
            // The empty layout still fills the recycler with two fixed sample readings as a
            // preview. They live in a local list and never enter records.
            RecyclerView recyclerView = (RecyclerView) owner.homeFragment._$_findCachedViewById(R.id.rv_home_stage);
            if (recyclerView != null) {
                Activity mActivity = owner.homeFragment.getMActivity();
                ArrayList<UserRecord> list = new ArrayList<>();
                list.add(new UserRecord(AppUtils.parseDateTimeMillis("2021-07-02 08:18"), 63.0d, 2));
                list.add(new UserRecord(AppUtils.parseDateTimeMillis("2021-07-01 19:32"), 73.8d, 4));
                MainFragment mainFragment2 = owner.mainFragment;
                HomeRecentCardAdapter adapter = new HomeRecentCardAdapter(mActivity, list, mainFragment2);
                recyclerView.setAdapter(adapter);
                return Unit.INSTANCE;
            } else {
                return Unit.INSTANCE;
            }
        } else {
            ConstraintLayout constraintLayout4 = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_home_stage_empty);
            if (constraintLayout4 != null) {
                constraintLayout4.setVisibility(View.GONE);
            }
            ConstraintLayout constraintLayout5 = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_all);
            if (constraintLayout5 != null) {
                constraintLayout5.setVisibility(View.VISIBLE);
            }
            ConstraintLayout constraintLayout6 = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_add);
            if (constraintLayout6 != null) {
                constraintLayout6.setVisibility(View.VISIBLE);
            }
            // Russian, German, Portuguese, Italian and Dutch use ResizeTask mode 0 and hide
            // tv_get_it. Every other language uses mode 1 and shows tv_get_it.
            LocaleUtils locale = LocaleUtils.instance;
            if (AppUtils.isLanguage(locale, "ru") || AppUtils.isLanguage(locale, "de") || AppUtils.isLanguage(locale, "pt") || AppUtils.isLanguage(locale, "it") || AppUtils.isLanguage(locale, "nl")) {
                ConstraintLayout constraintLayout7 = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_add);
                if (constraintLayout7 != null) {
                    // post defers the resize until after the pending layout pass, when cl_add has
                    // been measured.
                    constraintLayout7.post(new ResizeTask(0, this));
                }
                AppCompatTextView appCompatTextView = (AppCompatTextView) owner.homeFragment._$_findCachedViewById(R.id.tv_get_it);
                if (appCompatTextView != null) {
                    appCompatTextView.setVisibility(View.GONE);
                }
            } else {
                ConstraintLayout constraintLayout8 = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_add);
                if (constraintLayout8 != null) {
                    constraintLayout8.post(new ResizeTask(1, this));
                }
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) owner.homeFragment._$_findCachedViewById(R.id.tv_get_it);
                if (appCompatTextView3 != null) {
                    appCompatTextView3.setVisibility(View.VISIBLE);
                }
            }
            // The adapter receives the fragment's records list itself, which is the list
            // refilled above.
            RecyclerView recyclerView2 = (RecyclerView) owner.homeFragment._$_findCachedViewById(R.id.rv_home_stage);
            if (recyclerView2 != null) {
                Activity mActivity2 = owner.homeFragment.getMActivity();
                List<UserRecord> list2 = owner.homeFragment.records;
                MainFragment mainFragment3 = owner.mainFragment;
                HomeRecentCardAdapter adapter2 = new HomeRecentCardAdapter(mActivity2, list2, mainFragment3);
                recyclerView2.setAdapter(adapter2);
                return Unit.INSTANCE;
            } else {
                return Unit.INSTANCE;
            }
        }
    }

    public HomeFragmentLoader(HomeRefreshAction homeRefreshAction) {
        super(1);
        this.owner = homeRefreshAction;
    }
}

/*
 * Main-thread half of the home refresh. HomeRefreshAction loads records in the background and
 * passes itself here through Anko's uiThread. This code refills the fragment's records list from
 * owner.loaded and updates the count. It then switches the layout between an empty state and a
 * content state and binds the recent-records list. Each view is looked up by cached id and skipped
 * when the lookup returns null.
 */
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

public final class HomeFragmentLoader extends Lambda<Unit> implements Function1<HomeFragment, Unit> {
    /**
     * The HomeRefreshAction that started this run; it supplies the loaded list, homeFragment and
     * mainFragment.
     */
    public final HomeRefreshAction owner;

    @Override
    public Unit invoke(HomeFragment it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Clearing and then adding keeps the same list object, so an adapter that already holds it
        // sees the new contents rather than a stale copy.
        owner.homeFragment.records.clear();
        owner.homeFragment.records.addAll(owner.loaded);
        // This runs after the refill, so anything it reads from records is already the new data.
        HomeFragment.updateAllCount(owner.homeFragment);
        // Empty case: the empty stage is shown and the 'all' and add sections are hidden.
        if (owner.homeFragment.records == null || owner.homeFragment.records.isEmpty()) {
            ConstraintLayout emptyLayout = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_home_stage_empty);
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            ConstraintLayout allLayout = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_all);
            if (allLayout != null) {
                allLayout.setVisibility(View.GONE);
            }
            ConstraintLayout addLayout = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_add);
            if (addLayout != null) {
                addLayout.setVisibility(View.GONE);
            }
            RecyclerView recyclerView = (RecyclerView) owner.homeFragment._$_findCachedViewById(R.id.rv_home_stage);
            if (recyclerView != null) {
                Activity mActivity = owner.homeFragment.getMActivity();
                ArrayList<UserRecord> list = new ArrayList<>();
                // With no real records, the recent list shows these two fixed sample records,
                // built here rather than read from storage.
                list.add(new UserRecord(AppUtils.parseDateTimeMillis("2021-07-02 08:18"), 63.0d, 2));
                list.add(new UserRecord(AppUtils.parseDateTimeMillis("2021-07-01 19:32"), 73.8d, 4));
                MainFragment mainFragment = owner.mainFragment;
                HomeRecentCardAdapter adapter = new HomeRecentCardAdapter(mActivity, list, mainFragment);
                recyclerView.setAdapter(adapter);
                return Unit.INSTANCE;
            } else {
                return Unit.INSTANCE;
            }
        } else {
            // The content case mirrors the empty case: the empty stage is hidden and the 'all' and
            // add sections are shown.
            ConstraintLayout emptyLayout = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_home_stage_empty);
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
            ConstraintLayout allLayout = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_all);
            if (allLayout != null) {
                allLayout.setVisibility(View.VISIBLE);
            }
            ConstraintLayout addLayout = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_add);
            if (addLayout != null) {
                addLayout.setVisibility(View.VISIBLE);
            }
            LocaleUtils locale = LocaleUtils.instance;
            // For these five language codes, a ResizeTask with argument 0 is posted to cl_add and
            // tv_get_it is hidden. Any other language gets argument 1 and a visible tv_get_it.
            // post queues the task on the UI thread, so it runs after the visibility changes
            // above.
            if (AppUtils.isLanguage(locale, "ru") || AppUtils.isLanguage(locale, "de") || AppUtils.isLanguage(locale, "pt") || AppUtils.isLanguage(locale, "it") || AppUtils.isLanguage(locale, "nl")) {
                ConstraintLayout addLayoutToResize = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_add);
                if (addLayoutToResize != null) {
                    addLayoutToResize.post(new ResizeTask(0, this));
                }
                AppCompatTextView getItView = (AppCompatTextView) owner.homeFragment._$_findCachedViewById(R.id.tv_get_it);
                if (getItView != null) {
                    getItView.setVisibility(View.GONE);
                }
            } else {
                ConstraintLayout addLayoutToResize = (ConstraintLayout) owner.homeFragment._$_findCachedViewById(R.id.cl_add);
                if (addLayoutToResize != null) {
                    addLayoutToResize.post(new ResizeTask(1, this));
                }
                AppCompatTextView getItView = (AppCompatTextView) owner.homeFragment._$_findCachedViewById(R.id.tv_get_it);
                if (getItView != null) {
                    getItView.setVisibility(View.VISIBLE);
                }
            }
            // The adapter receives the fragment's records list itself, which is the list
            // refilled above.
            RecyclerView recyclerView = (RecyclerView) owner.homeFragment._$_findCachedViewById(R.id.rv_home_stage);
            if (recyclerView != null) {
                Activity mActivity = owner.homeFragment.getMActivity();
                List<UserRecord> records = owner.homeFragment.records;
                MainFragment mainFragment = owner.mainFragment;
                HomeRecentCardAdapter adapter = new HomeRecentCardAdapter(mActivity, records, mainFragment);
                recyclerView.setAdapter(adapter);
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

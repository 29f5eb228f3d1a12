/*
 * Fills in the history screen of the fragment reached through owner. It titles the bar with the
 * selected condition, shows how many filtered records there are, hooks debounced click handlers to
 * the top condition bar and the close icon, and attaches a fresh list adapter built over
 * filteredRecords. Each view is looked up through the fragment's cached finder, and any view that
 * comes back null is skipped. The click handlers keep a reference to this object, and through it
 * to owner, so they can reach the same fragment later.
 */
package app.history.listener;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.fragment.history.HistoryFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HistoryListAdapter;

import app.history.model.ConditionType;
import ads.core.AppUtils;

import app.locale.LocaleUtils;
import app.settings.ConfigFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HistoryBindLambda extends Lambda<Unit> implements Function1<HistoryFragment, Unit> {
    public final HistoryHost owner;

    @Override
    public Unit invoke(HistoryFragment it) {
        Intrinsics.checkNotNullParameter(it, "it");
        TextView titleView = (AppCompatTextView) this.owner.fragment._$_findCachedViewById(R.id.ac_tv_condition_title);
        if (titleView != null) {
            // The stored selection is used directly as an index into ConditionType.values(), so it
            // must lie in 0 to 8; for example, 2 gives FASTING and the fasting_in_progress title.
            titleView.setText(this.owner.fragment.getString(ConditionType.values()[ConfigFlags.userSettings.getSelectedCondition()].getTitleResId()));
        }
        // English text wraps the x_records string, formatted with the count, in parentheses; other
        // locales show only the bare count, as "(5)" for five filtered records.
        if (AppUtils.isEnglish(LocaleUtils.instance)) {
            TextView countView = (AppCompatTextView) this.owner.fragment._$_findCachedViewById(R.id.ac_tv_condition_num);
            if (countView != null) {
                StringBuilder begin = new StringBuilder().append('(');
                HistoryFragment fragment = this.owner.fragment;
                countView.setText(begin.append(fragment.getString(R.string.x_records, String.valueOf(fragment.filteredRecords.size()))).append(')').toString());
            }
        } else {
            TextView countView = (AppCompatTextView) this.owner.fragment._$_findCachedViewById(R.id.ac_tv_condition_num);
            if (countView != null) {
                countView.setText(new StringBuilder().append('(').append(this.owner.fragment.filteredRecords.size()).append(')').toString());
            }
        }
        ConstraintLayout topCondition = (ConstraintLayout) this.owner.fragment._$_findCachedViewById(R.id.cl_top_condition);
        if (topCondition != null) {
            AppUtils.setDebouncedClickListener(topCondition, 0L, new HistoryTopClickLambda(this), 1);
        }
        ImageView closeIcon = (ImageView) this.owner.fragment._$_findCachedViewById(R.id.iv_close);
        if (closeIcon != null) {
            AppUtils.setDebouncedClickListener(closeIcon, 0L, new HistoryCloseLambda(this), 1);
        }
        HistoryFragment fragment = this.owner.fragment;
        // Every call replaces any earlier adapter with a new one, and stores it on the fragment
        // before the recycler view is pointed at it.
        fragment.adapter = new HistoryListAdapter(fragment.getMActivity(), false, this.owner.fragment.filteredRecords, true);
        RecyclerView recyclerView = (RecyclerView) this.owner.fragment._$_findCachedViewById(R.id.rv_history);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.owner.fragment.adapter);
        }
        // This tests the full records list, not filteredRecords: with three or fewer records in
        // total, the screen exits right after binding.
        if (this.owner.fragment.records.size() <= 3) {
            this.owner.fragment.onBackPressed();
        }
        return Unit.INSTANCE;
    }

    public HistoryBindLambda(HistoryHost historyHost) {
        super(1);
        this.owner = historyHost;
    }
}

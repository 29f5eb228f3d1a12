/*
 * Main-thread rebuild of the tracker page, run on behalf of TrackerFragmentUpdater. It posts a
 * chart refresh and binds the add, condition and range click handlers. It then switches the page
 * between a covered sample state and a real state, builds the history adapter and attaches it to
 * the bottom list. Finally it refreshes the summary. Both branches assign fragment.adapter before
 * it is attached, so the list gets the adapter built in this run.
 */
package app.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ads.core.AppUtils;
import app.bloodsugar.record.RecordUtils;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.fragment.TrackerFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HistoryListAdapter;
import fensaza.bloodsugartracking.diabetesapp.views.recyclerview.ScrollTopRecyclerView;

import com.zaldadex.database.local.UserRecord;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TrackerListUpdater extends Lambda<Unit> implements Function1<TrackerFragment, Unit> {
    public final TrackerFragmentUpdater owner;

    @Override
    public Unit invoke(TrackerFragment it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // With no filtered records, the chart is fed generated sample records; otherwise it gets
        // the filtered list itself.
        List<UserRecord> records = owner.fragment.filteredRecords.isEmpty() ? RecordUtils.createSampleRecords() : owner.fragment.filteredRecords;
        LineChart chart = (LineChart) owner.fragment._$_findCachedViewById(R.id.lc_blood_sugar);
        if (chart != null) {
            // post runs ChartRefresher later on the UI thread, after this method has finished.
            chart.post(new ChartRefresher(this, records));
        }
        // click to add a record
        TrackerFragment tracker = owner.fragment;
        ConstraintLayout addLayout = (ConstraintLayout) tracker._$_findCachedViewById(R.id.cl_add);
        if (addLayout != null) {
            AppUtils.setDebouncedClickListener(addLayout, 0L, new TrackerAddClickAction(tracker), 1);
        }
        // click to choose the latest condition
        TrackerFragment tracker2 = owner.fragment;
        ConstraintLayout conditionLayout = (ConstraintLayout) tracker2._$_findCachedViewById(R.id.cl_guide_latest_condition);
        if (conditionLayout != null) {
            AppUtils.setDebouncedClickListener(conditionLayout, 0L, new TrackerConditionClickAction(tracker2), 1);
        }

        // update history record range
        TrackerFragment tracker3 = owner.fragment;
        ConstraintLayout rangeLayout = (ConstraintLayout) tracker3._$_findCachedViewById(R.id.cl_condition);
        if (rangeLayout != null) {
            // setOnClickListener replaces the previous listener, so running this again does not
            // stack handlers on the range area.
            rangeLayout.setOnClickListener(new TrackerRangeClickListener(tracker3));
        }

        // Empty state: the page is covered, the add icon is hidden and the label reads 'add now'.
        // The history list is built from generated sample records with the detail flag off.
        if (owner.fragment.filteredRecords == null || owner.fragment.filteredRecords.isEmpty()) {
            ConstraintLayout coverLayout = (ConstraintLayout) owner.fragment._$_findCachedViewById(R.id.cl_cover);
            if (coverLayout != null) {
                coverLayout.setVisibility(View.VISIBLE);
            }
            View coverView = owner.fragment._$_findCachedViewById(R.id.v_cover);
            if (coverView != null) {
                coverView.setVisibility(View.VISIBLE);
            }
            ImageView addIcon = (ImageView) owner.fragment._$_findCachedViewById(R.id.iv_add);
            if (addIcon != null) {
                addIcon.setVisibility(View.GONE);
            }
            TextView addLabel = (TextView) owner.fragment._$_findCachedViewById(R.id.tv_add);
            if (addLabel != null) {
                addLabel.setText(owner.fragment.getString(R.string.add_now));
            }
            List<UserRecord> allFakeRecords = RecordUtils.createSampleRecords();
            TrackerFragment tracker7 = owner.fragment;
            Activity mActivity = tracker7.getMActivity();
            tracker7.adapter = new HistoryListAdapter(mActivity, false, allFakeRecords, false);
        } else {
            // Real state: the page is uncovered, the add icon is shown and the plain add label is
            // used.
            ConstraintLayout coverLayout = (ConstraintLayout) owner.fragment._$_findCachedViewById(R.id.cl_cover);
            if (coverLayout != null) {
                coverLayout.setVisibility(View.GONE);
            }
            View coverView = owner.fragment._$_findCachedViewById(R.id.v_cover);
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
            ImageView addIcon = (ImageView) owner.fragment._$_findCachedViewById(R.id.iv_add);
            if (addIcon != null) {
                addIcon.setVisibility(View.VISIBLE);
            }
            TextView addLabel = (TextView) owner.fragment._$_findCachedViewById(R.id.tv_add);
            if (addLabel != null) {
                addLabel.setText(owner.fragment.getString(R.string.add));
            }
            Activity mActivity = owner.fragment.getMActivity();
            // The detail flag is true only above three records: 3 records give false and 4 give
            // true.
            boolean addDetail = owner.fragment.filteredRecords.size() > 3;
            Iterable<UserRecord> iterable = owner.fragment.filteredRecords;
            ArrayList<UserRecord> destination = new ArrayList<>();
            // keep only the first ten records
            for (UserRecord element : iterable) {
                UserRecord record = element;
                // indexOf gives the record's first position in filteredRecords. With 25 records,
                // positions 0 to 9 are kept and the other 15 are dropped.
                boolean inFirstTen = owner.fragment.filteredRecords.indexOf(record) < 10;
                if (inFirstTen) {
                    destination.add(element);
                }
            }
            owner.fragment.adapter = new HistoryListAdapter(mActivity, addDetail, destination, false);
        }

        // The list is fetched as a ScrollTopRecyclerView and used through the RecyclerView type.
        // If the view is missing, the adapter is built but never attached.
        RecyclerView recyclerView = (ScrollTopRecyclerView) owner.fragment._$_findCachedViewById(R.id.rv_bottom);
        if (recyclerView != null) {
            recyclerView.setAdapter(owner.fragment.adapter);
        }
        TrackerFragment tracker5 = owner.fragment;
        // The summary is refreshed last, after the list and labels are in place.
        TrackerFragment.refreshSummary(tracker5);
        return Unit.INSTANCE;
    }

    public TrackerListUpdater(TrackerFragmentUpdater trackerFragmentUpdater) {
        super(1);
        this.owner = trackerFragmentUpdater;
    }
}

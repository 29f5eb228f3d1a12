/*
 * Shows the tracker page's summary of the most recent blood sugar record and a range card for the
 * selected condition, with fixed sample data when no record matches. Both initView and refreshPage
 * hand the fragment to a TrackerFragmentUpdater run through Anko doAsync. refreshSummary writes
 * the cached views from filteredRecords and dimension, then posts an empty
 * "tracker_refresh_home_page" result. Results on "main_refresh_tracker_page" carry a
 * "refresh_home" value that picks a full reload, a reload with a counter update, or a summary-only
 * redraw. onResume consumes one-shot flags, some of them static, that open the editor or the
 * history screen once.
 */
package fensaza.bloodsugartracking.diabetesapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentResultListener;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.HistoryActivity;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseMainFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HistoryListAdapter;

import com.zaldadex.database.local.UserRecord;

import analytics.EventLogger;
import app.settings.ConfigFlags;
import app.settings.UnitSettings;

import app.history.model.ConditionType;
import app.history.model.GlycemicStage;
import app.history.model.TimeRange;
import ads.core.AppUtils;
import sugar.tracker.app.data.prompt.RecordDialogHelper;
import app.bloodsugar.record.RecordUtils;
import app.utils.ui.ActivityStateHelper;
import app.fragment.TrackerFragmentUpdater;
import app.glucose.dialog.DialogHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import org.jetbrains.anko.AsyncKt;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class TrackerFragment extends MyBaseMainFragment {

    /**
     * Read in onResume for its pending history and record state; when it is null, both of those
     * steps are skipped.
     */
    public HistoryListAdapter adapter;
    /**
     * Maps layout ids to views. _$_findCachedViewById fills it lazily and onDestroyView empties
     * it.
     */
    public HashMap _$_findViewCache;
    /**
     * Passed as the second argument to every formatGlucosePadded and roundGlucoseValueDefault call
     * in refreshSummary.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Time range for the summary's second card, picked by the stored selected-dimension index; an
     * index outside TimeRange.values() throws ArrayIndexOutOfBoundsException.
     */
    public TimeRange dimension;
    /**
     * Records for the selected condition. refreshSummary treats index 0 as the recent record and
     * switches to sample data when this is null or empty.
     */
    public List<UserRecord> filteredRecords;
    public List<UserRecord> allRecords;
    /**
     * Set in onResume when it opens a blank editor. The next refresh_home 0 result consumes it and
     * updates the settings counter once.
     */
    public boolean pendingCounterUpdate;
    /**
     * When true, the next onResume opens EditRecordActivity with no record and clears the flag.
     */
    public boolean pendingEdit;

    /**
     * Filters allRecords by the stored condition. A selection of 0 keeps every record; otherwise a
     * record is kept when its condition plus one equals the selection, so a selection of 2 keeps
     * condition 1. allRecords is a new empty list here, so filteredRecords starts empty.
     */
    public TrackerFragment() {
        List<UserRecord> userDataList = allRecords = new ArrayList<>();
        Collection matching = new ArrayList();
        for (Object element : userDataList) {
            UserRecord record = (UserRecord) element;
            boolean matches = true;
            if (ConfigFlags.userSettings.getSelectedCondition() != 0) {
                if (record.getCondition() + 1 != ConfigFlags.userSettings.getSelectedCondition()) {
                    matches = false;
                }
            }
            if (matches) {
                matching.add(element);
            }
        }
        filteredRecords = (List<UserRecord>) matching;
        // The dimension is read from settings here and read again when a refresh_home -1 result
        // arrives.
        dimension = TimeRange.values()[ConfigFlags.userSettings.getSelectedDimension()];
    }

    @Override
    public boolean useTitleBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tracker;
    }

    @Override
    public View getConditionView() {
        // Returns null when the fragment has no view, just as _$_findCachedViewById does.
        return (AppCompatTextView)_$_findCachedViewById(
                fensaza.bloodsugartracking.diabetesapp.R.id.ac_tv_condition);
    }

    @Override
    public void initData() {
        super.initData();

        // Tying the listener to the view lifecycle owner removes it together with the view.
        // initData must therefore run after the view exists, or getViewLifecycleOwner throws
        // IllegalStateException.
        getParentFragmentManager().setFragmentResultListener("main_refresh_tracker_page",
                getViewLifecycleOwner(), new FragmentResultListener() {
                    @Override
                    public final void onFragmentResult(String requestKey, Bundle bundle) {
                        // A missing refresh_home key reads as -1, so an empty bundle takes the
                        // summary-only branch. Values other than 1, 0 and -1 do nothing.
                        if (bundle.getInt("refresh_home", -1) == 1) {
                            TrackerFragment.refreshPage(TrackerFragment.this);
                        } else if (bundle.getInt("refresh_home", -1) == 0) {
                            // Reloads as for 1, then updates the counter once if onResume opened a
                            // blank edit.
                            TrackerFragment.refreshPage(TrackerFragment.this);
                            TrackerFragment fragment = TrackerFragment.this;
                            if (fragment.pendingCounterUpdate) {
                                fragment.pendingCounterUpdate = false;
                                ConfigFlags settings = ConfigFlags.userSettings;
                                // The delegated value at index 0 is compared with 10. When they
                                // are equal, the counter jumps straight to 100 and
                                // RecordDialogHelper.shown is left unchanged. Otherwise the
                                // counter goes from 0 to 1 or rises by one, so 3 becomes 4, and
                                // shown is reset to false.
                                if (((Number) ConfigFlags.countDelegate.getValue(settings,
                                        ConfigFlags.delegatedProperties[0])).intValue() == 10) {
                                    settings.setCounter(100);
                                } else if (settings.getCounter() == 0) {
                                    settings.setCounter(1);
                                    RecordDialogHelper.shown = false;
                                } else {
                                    settings.setCounter(settings.getCounter() + 1);
                                    RecordDialogHelper.shown = false;
                                }
                            }
                        } else if (bundle.getInt("refresh_home", -1) == -1) {
                            // Summary-only redraw: rereads the dimension, then redraws on the
                            // calling thread from the current filteredRecords without reloading
                            // them.
                            TrackerFragment.this.dimension =
                                    TimeRange.values()[ConfigFlags.userSettings.getSelectedDimension()];
                            TrackerFragment.refreshSummary(TrackerFragment.this);
                        }
                    }
                });
    }

    @Override
    public void initView() {
        // Runs the same job as refreshPage: TrackerFragmentUpdater through Anko doAsync with no
        // exception handler, so each refreshPage repeats this initial load.
        AsyncKt.doAsync(this, null, new TrackerFragmentUpdater(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view hierarchy; clearing them stops a recreated
        // view from reusing stale references.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // DialogHolder.dialog is static, so it is dismissed and nulled here rather than outliving
        // this fragment.
        if (DialogHolder.dialog != null)
            DialogHolder.dialog.dismiss();
        DialogHolder.dialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the editor starts so a later resume does not open the editor
        // again. pendingCounterUpdate then passes the work on to the refresh_home 0 branch.
        if (pendingEdit) {
            pendingEdit = false;
            pendingCounterUpdate = true;
            EditRecordActivity.Companion.start(getMActivity(),
                    null);
        }

        HistoryListAdapter adapter = this.adapter;
        if (adapter != null) {
            // Static flag on HistoryListAdapter, cleared before history is opened from the
            // adapter's activity so that it opens once.
            if (HistoryListAdapter.openHistoryPending) {
                HistoryListAdapter.openHistoryPending = false;
                HistoryActivity.Companion.startActivity$default(HistoryActivity.companion,
                        adapter.activity, false, 2);
            }

            Pair<Boolean, UserRecord> recordPair = adapter.pendingRecordPair;
            // When the pair's first is true, its second is opened in the editor. The pair is nulled
            // afterwards so the next resume does not open it again.
            if (recordPair != null && recordPair.getFirst()) {
                EditRecordActivity.Companion.start(adapter.activity, recordPair.getSecond());
                adapter.pendingRecordPair = null;
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Runs each time the fragment becomes visible: it updates activity state with false and
        // logs a tracker_show event.
        ActivityStateHelper.update(false, getMActivity());

        Activity context = getMActivity();
        EventLogger.logEvent(context, "tracker_show", "\u9ed8\u8ba4\u7ffb\u8bd1\u6001:Y");
    }

    /**
     * Redraws both summary cards from fragment.filteredRecords and fragment.dimension, or from
     * sample records when none match. It then sets both unit labels and posts an empty
     * tracker_refresh_home_page result. Each view lookup can return null once the view is gone, so
     * every write is guarded. The method writes views directly and so must run on the main thread.
     * Any throwable, including a JSONException from the thresholds, leaves unchanged through
     * rethrow.
     */
    public static final void refreshSummary(TrackerFragment fragment) {
        try {
            List records;
            UserRecord record;
            ConstraintLayout layout;
            if (fragment.filteredRecords != null && !fragment.filteredRecords.isEmpty()) {
                // Index 0 is the record shown as recent; the order of the list decides which
                // record that is.
                record = fragment.filteredRecords.get(0);

                TextView conditionText = (AppCompatTextView) fragment._$_findCachedViewById(
                        fensaza.bloodsugartracking.diabetesapp.R.id.ac_tv_guide_latest_condition_selected);
                if (conditionText != null) {
                    // The title uses the selected condition index as it stands, while the stage
                    // below uses the record's condition plus one.
                    conditionText.setText(fragment.getString(ConditionType.values()[ConfigFlags.userSettings.getSelectedCondition()].getTitleResId()));
                }

                TextView sampleText = (AppCompatTextView) fragment._$_findCachedViewById(
                        fensaza.bloodsugartracking.diabetesapp.R.id.ac_tv_sample_condition_selected);
                if (sampleText != null) {
                    // Real data hides the sample marker and
                    // shows the condition guide.
                    sampleText.setVisibility(View.GONE);
                }

                ConstraintLayout conditionLayout = (ConstraintLayout) fragment._$_findCachedViewById(
                        R.id.cl_guide_latest_condition);
                if (conditionLayout != null) {
                    conditionLayout.setVisibility(View.VISIBLE);
                }

                AppCompatImageView recentStageImage = (AppCompatImageView) fragment._$_findCachedViewById(
                        R.id.ac_iv_recent_stage);
                if (recentStageImage != null) {
                    double bloodSugar = record.getBloodSugar();
                    // Each condition keeps its stage thresholds as a JSON array
                    ConditionType condition = ConditionType.values()[record.getCondition() + 1];
                    JSONArray range = new JSONArray(condition.getThresholds());
                    int lowLimit = range.optInt(0);
                    int normalLimit = range.optInt(1);
                    int preDiabetesLimit = range.optInt(2);
                    GlycemicStage stage;
                    // The thresholds are lower bounds checked in order. With [4, 6, 8], a reading
                    // of 3 is STAGE_LOW, 5 is STAGE_NORMAL, 7 is STAGE_PRE_DIABETES and 9 is
                    // STAGE_DIABETES. A missing array entry reads as 0 through optInt. Only a
                    // value that fails every comparison, such as NaN, leaves stage null and clears
                    // the image.
                    if (bloodSugar < lowLimit) {
                        stage = GlycemicStage.STAGE_LOW;
                    } else if (lowLimit <= bloodSugar && bloodSugar < normalLimit) {
                        stage = GlycemicStage.STAGE_NORMAL;
                    } else if (lowLimit <= bloodSugar && bloodSugar < preDiabetesLimit) {
                        stage = GlycemicStage.STAGE_PRE_DIABETES;
                    } else if (bloodSugar >= preDiabetesLimit) {
                        stage = GlycemicStage.STAGE_DIABETES;
                    } else {
                        stage = null;
                    }
                    recentStageImage.setImageDrawable(stage != null ? stage.getStageBackground(fragment.getMActivity()) : null);
                }

                TextView recentNumText = (AppCompatTextView) fragment._$_findCachedViewById(
                        R.id.ac_tv_recent_num);
                if (recentNumText != null) {
                    recentNumText.setText(AppUtils.formatGlucosePadded(record.getBloodSugar(), DEFAULT_VALUE, 1));
                }

                TextView recentDateText = (AppCompatTextView) fragment._$_findCachedViewById(
                        R.id.ac_tv_recent_date);
                if (recentDateText != null) {
                    recentDateText.setText(RecordUtils.formatRecordTime(record));
                }

                TextView dimensionText = (AppCompatTextView) fragment._$_findCachedViewById(
                        R.id.ac_tv_dimensionality);
                if (dimensionText != null) {
                    // The label comes from the current dimension, which a refresh_home -1 result
                    // may just have reread.
                    dimensionText.setText(fragment.dimension.getLabel(fragment.getMActivity()));
                }

                TextView dimensionNumText = (AppCompatTextView) fragment._$_findCachedViewById(
                        R.id.ac_tv_dimensionality_num);
                if (dimensionNumText != null) {
                    // TimeRange supplies the average as text, computed from the whole filtered
                    // list.
                    dimensionNumText.setText(fragment.dimension.getAverageText(fragment.filteredRecords));
                }

                // A single record has no spread, so the range card grades that one reading and its
                // max/min line shows the record's time instead.
                if (fragment.filteredRecords.size() == 1) {
                    AppCompatImageView dimensionStageImage = (AppCompatImageView) fragment._$_findCachedViewById(
                            R.id.ac_iv_dimensionality_stage);
                    if (dimensionStageImage != null) {
                        double bloodSugar = record.getBloodSugar();
                        // Unlike the recent card, the range card takes its thresholds from the
                        // selected condition rather than from the record.
                        ConditionType condition = ConditionType.values()[ConfigFlags.userSettings.getSelectedCondition()];
                        JSONArray range = new JSONArray(condition.getThresholds());
                        int lowLimit = range.optInt(0);
                        int normalLimit = range.optInt(1);
                        int preDiabetesLimit = range.optInt(2);
                        GlycemicStage stage;
                        if (bloodSugar < lowLimit) {
                            stage = GlycemicStage.STAGE_LOW;
                        } else if (lowLimit <= bloodSugar && bloodSugar < normalLimit) {
                            stage = GlycemicStage.STAGE_NORMAL;
                        } else if (lowLimit <= bloodSugar && bloodSugar < preDiabetesLimit) {
                            stage = GlycemicStage.STAGE_PRE_DIABETES;
                        } else if (bloodSugar >= preDiabetesLimit) {
                            stage = GlycemicStage.STAGE_DIABETES;
                        } else {
                            stage = null;
                        }
                        dimensionStageImage.setImageDrawable(stage != null ? stage.getStageBackground(fragment.getMActivity()) : null);
                    }

                    TextView maxMinText = (AppCompatTextView) fragment._$_findCachedViewById(
                            R.id.ac_tv_dimensionality_max_min);
                    if (maxMinText != null) {
                        maxMinText.setText(RecordUtils.formatRecordTime(fragment.filteredRecords.get(0)));
                    }
                } else {
                    AppCompatImageView dimensionStageImage = (AppCompatImageView) fragment._$_findCachedViewById(
                            R.id.ac_iv_dimensionality_stage);
                    if (dimensionStageImage != null) {
                        // The average text is parsed back to a number and then rounded.
                        // Non-numeric text makes parseDouble throw NumberFormatException, which
                        // leaves refreshSummary through rethrow.
                        double average = AppUtils.roundGlucoseValueDefault(Double.parseDouble(
                                fragment.dimension
                                        .getAverageText(fragment.filteredRecords)), DEFAULT_VALUE, 1);
                        ConditionType condition = ConditionType.values()[ConfigFlags.userSettings.getSelectedCondition()];
                        JSONArray range = new JSONArray(condition.getThresholds());
                        int lowLimit = range.optInt(0);
                        int normalLimit = range.optInt(1);
                        int preDiabetesLimit = range.optInt(2);
                        GlycemicStage stage;
                        // Same threshold order as the recent card, applied to the rounded average,
                        // so an average of 7 with [4, 6, 8] is STAGE_PRE_DIABETES.
                        if (average < lowLimit) {
                            stage = GlycemicStage.STAGE_LOW;
                        } else if (lowLimit <= average && average < normalLimit) {
                            stage = GlycemicStage.STAGE_NORMAL;
                        } else if (lowLimit <= average && average < preDiabetesLimit) {
                            stage = GlycemicStage.STAGE_PRE_DIABETES;
                        } else if (average >= preDiabetesLimit) {
                            stage = GlycemicStage.STAGE_DIABETES;
                        } else {
                            stage = null;
                        }
                        dimensionStageImage.setImageDrawable(stage != null ? stage.getStageBackground(fragment.getMActivity()) : null);
                    }

                    TimeRange timeRange = fragment.dimension;
                    List<UserRecord> userDataList = fragment.filteredRecords;
                    // Max and min come only from the records that filterByRange keeps for this
                    // dimension, while the average above is given the whole filtered list.
                    Iterable rangeRecords = timeRange.filterByRange(userDataList);
                    String minText;
                    String maxText;
                    Collection mapped = new ArrayList(
                            CollectionsKt.collectionSizeOrDefault(rangeRecords, 10));
                    for (Object item : rangeRecords) {
                        double bloodSugar = ((UserRecord) item).getBloodSugar();
                        mapped.add(bloodSugar);
                    }

                    records = (List) mapped;
                    Iterator minIterator = records.iterator();
                    Double min;
                    // An empty range leaves min, and below it max, null; the text then shows 0.0
                    // for that bound.
                    if (!minIterator.hasNext()) {
                        min = null;
                    } else {
                        double value = ((Number) minIterator.next()).doubleValue();
                        while (minIterator.hasNext()) {
                            value = Math.min(value, ((Number) minIterator.next()).doubleValue());
                        }
                        min = value;
                    }
                    Iterator maxIterator = records.iterator();
                    Double max;
                    if (!maxIterator.hasNext()) {
                        max = null;
                    } else {
                        double value = ((Number) maxIterator.next()).doubleValue();
                        while (maxIterator.hasNext()) {
                            value = Math.max(value, ((Number) maxIterator.next()).doubleValue());
                        }
                        max = value;
                    }
                    TextView maxMinText = (AppCompatTextView) fragment._$_findCachedViewById(
                            R.id.ac_tv_dimensionality_max_min);
                    if (maxMinText != null) {
                        // Each bound falls back to 0.0 when it is null or when formatting it
                        // returns null, so an empty range reads as 0.0 to 0.0.
                        maxMinText.setText(fragment.getString(R.string.max_min, min != null
                                && (minText = AppUtils.formatGlucosePadded(min, DEFAULT_VALUE, 1)) != null
                                ? minText
                                : "0.0", max != null
                                && (maxText = AppUtils.formatGlucosePadded(max, DEFAULT_VALUE, 1)) != null
                                ? maxText : "0.0"));
                    }
                }
            } else {
                // No records for the selected condition yet: show sample data
                records = RecordUtils.createSampleRecords();
                // records is reused to hold the sample records. Every get(0) below needs
                // createSampleRecords to return at least one entry, or it throws
                // IndexOutOfBoundsException.
                TextView sampleText = (AppCompatTextView) fragment._$_findCachedViewById(
                        R.id.ac_tv_sample_condition_selected);
                if (sampleText != null) {
                    // The marker text is the sample_data string wrapped in parentheses.
                    sampleText.setText(new StringBuilder().append('(').append(fragment.getString(R.string.sample_data))
                            .append(')').toString());
                }

                TextView sampleMarker = (AppCompatTextView) fragment._$_findCachedViewById(
                        R.id.ac_tv_sample_condition_selected);
                if (sampleMarker != null) {
                    sampleMarker.setVisibility(View.VISIBLE);
                }

                layout = (ConstraintLayout) fragment._$_findCachedViewById(
                        R.id.cl_guide_latest_condition);
                if (layout != null) {
                    // INVISIBLE, so the guide keeps its space in the layout while sample
                    // data is shown.
                    layout.setVisibility(View.INVISIBLE);
                }

                AppCompatImageView recentStageImage = (AppCompatImageView) fragment._$_findCachedViewById(
                        R.id.ac_iv_recent_stage);
                if (recentStageImage != null) {
                    // This drawable lasts only a few steps: the graded block below writes the same
                    // ac_iv_recent_stage view with the first sample record's stage, or null.
                    recentStageImage.setImageDrawable(GlycemicStage.STAGE_NORMAL
                            .getStageBackground(fragment.getMActivity())
                    );
                }

                TextView recentNumText = (AppCompatTextView) fragment._$_findCachedViewById(
                        R.id.ac_tv_recent_num);
                if (recentNumText != null) {
                    recentNumText.setText(AppUtils.formatGlucosePadded(((UserRecord) records.get(0)).getBloodSugar(), DEFAULT_VALUE, 1));
                }

                TextView recentDateText = (AppCompatTextView) fragment._$_findCachedViewById(
                        R.id.ac_tv_recent_date);
                if (recentDateText != null) {
                    recentDateText.setText(RecordUtils.formatRecordTime((UserRecord) records.get(0)));
                }

                AppCompatImageView gradedStageImage = (AppCompatImageView) fragment._$_findCachedViewById(
                        R.id.ac_iv_recent_stage);
                if (gradedStageImage != null) {
                    double bloodSugar = ((UserRecord) records.get(0)).getBloodSugar();
                    // The sample record is graded by its own condition plus one, as the real
                    // recent card is.
                    ConditionType condition = ConditionType.values()[((UserRecord) records.get(0)).getCondition() + 1];
                    JSONArray range = new JSONArray(condition.getThresholds());
                    int lowLimit = range.optInt(0);
                    int normalLimit = range.optInt(1);
                    int preDiabetesLimit = range.optInt(2);
                    GlycemicStage stage;
                    if (bloodSugar < lowLimit) {
                        stage = GlycemicStage.STAGE_LOW;
                    } else if (lowLimit <= bloodSugar && bloodSugar < normalLimit) {
                        stage = GlycemicStage.STAGE_NORMAL;
                    } else if (lowLimit <= bloodSugar && bloodSugar < preDiabetesLimit) {
                        stage = GlycemicStage.STAGE_PRE_DIABETES;
                    } else if (bloodSugar >= preDiabetesLimit) {
                        stage = GlycemicStage.STAGE_DIABETES;
                    } else {
                        stage = null;
                    }
                    gradedStageImage.setImageDrawable(stage != null ? stage.getStageBackground(fragment.getMActivity()) : null);
                }

                TextView dimensionText = (AppCompatTextView) fragment._$_findCachedViewById(
                        R.id.ac_tv_dimensionality);
                if (dimensionText != null) {
                    // The sample range card shows fixed values: the ThreeDay label, a 68.4
                    // average, and 63.0 and 72.0 as its bounds, all formatted like real readings.
                    dimensionText.setText(TimeRange.ThreeDay.getLabel(fragment.getMActivity()));
                }

                TextView dimensionNumText = (AppCompatTextView) fragment._$_findCachedViewById(
                        R.id.ac_tv_dimensionality_num);
                if (dimensionNumText != null) {
                    dimensionNumText.setText(AppUtils.formatGlucosePadded(68.4, DEFAULT_VALUE, 1));
                }

                TextView maxMinText = (AppCompatTextView) fragment._$_findCachedViewById(
                        R.id.ac_tv_dimensionality_max_min);
                if (maxMinText != null) {
                    maxMinText.setText(fragment.getString(R.string.max_min,
                            AppUtils.formatGlucosePadded(63.0, DEFAULT_VALUE, 1),
                            AppUtils.formatGlucosePadded(72.0, DEFAULT_VALUE, 1)));
                }

                AppCompatImageView dimensionStageImage = (AppCompatImageView) fragment._$_findCachedViewById(
                        R.id.ac_iv_dimensionality_stage);

                if (dimensionStageImage != null) {
                    // The sample range stage grades the first sample record against the selected
                    // condition, not the fixed 68.4 average shown above it.
                    double bloodSugar = ((UserRecord) records.get(0)).getBloodSugar();
                    ConditionType condition = ConditionType.values()[ConfigFlags.userSettings.getSelectedCondition()];
                    JSONArray range = new JSONArray(condition.getThresholds());
                    int lowLimit = range.optInt(0);
                    int normalLimit = range.optInt(1);
                    int preDiabetesLimit = range.optInt(2);
                    GlycemicStage stage;
                    if (bloodSugar < lowLimit) {
                        stage = GlycemicStage.STAGE_LOW;
                    } else if (lowLimit <= bloodSugar && bloodSugar < normalLimit) {
                        stage = GlycemicStage.STAGE_NORMAL;
                    } else if (lowLimit <= bloodSugar && bloodSugar < preDiabetesLimit) {
                        stage = GlycemicStage.STAGE_PRE_DIABETES;
                    } else if (bloodSugar >= preDiabetesLimit) {
                        stage = GlycemicStage.STAGE_DIABETES;
                    } else {
                        stage = null;
                    }
                    dimensionStageImage.setImageDrawable(stage != null ? stage.getStageBackground(fragment.getMActivity()) : null);
                }
            }

            // Both unit labels are set on either branch from the same UnitSettings label resource.
            TextView unitText = (AppCompatTextView) fragment._$_findCachedViewById(
                    R.id.ac_tv_recent_unit);
            if (unitText != null) {
                unitText.setText(fragment.getString(UnitSettings.instance.getUnitLabel()));
            }

            unitText = (AppCompatTextView) fragment._$_findCachedViewById(
                    R.id.ac_tv_dimensionality_unit);

            if (unitText != null) {
                unitText.setText(fragment.getString(UnitSettings.instance.getUnitLabel()));
            }

            // Posted after every redraw that finishes, so a listener for this key on the parent
            // fragment manager learns that the summary changed; the bundle carries no data.
            fragment.getParentFragmentManager().setFragmentResult("tracker_refresh_home_page",
                    BundleKt.bundleOf());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Starts the same background TrackerFragmentUpdater job as initView; the refresh_home 1 and 0
     * results call it.
     */
    public static final void refreshPage(TrackerFragment fragment) {
        AsyncKt.doAsync(fragment, null,
                new TrackerFragmentUpdater(fragment));
    }


    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null)
            _$_findViewCache.clear();
    }

    /**
     * A cache hit returns the stored view; a miss finds the view under getView and stores it. With
     * no view, it returns null and stores nothing. An id missing from the layout is stored as
     * null, so that id is searched again on every call.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null)
            _$_findViewCache = new HashMap();

        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null)
                return null;

            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }

        return view;
    }

    // Rethrows checked exceptions (such as from JSON parsing) without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable propagates as it
        // is. The RuntimeException return type lets callers write throw rethrow(thrown).
        throw (T) thrown;
    }
}

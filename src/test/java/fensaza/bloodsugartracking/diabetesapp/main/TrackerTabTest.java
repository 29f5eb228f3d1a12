/*
 * Runs the Tracker tab inside MainActivity and checks the chart, the latest reading, the
 * time-range cycle, the condition filter and the recent list. openTracker opens Main on the
 * Tracker tab and waits until the list reaches an expected size. Most tests then read the chart's
 * second data set, whose entries carry their UserRecord as data. ConfigFlags holds the chosen
 * range and condition, so a choice made here shows up in Home, History and a later Main. Other
 * tests check StageColors and TimeRange directly, and check that history and editor launches held
 * back by a prompt run on the next resume.
 */
package fensaza.bloodsugartracking.diabetesapp.main;

import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.click;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.itemCount;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.startMain;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.startedForResult;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.store;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.tab;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.text;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.zaldadex.database.local.UserRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.bloodsugar.record.RecordUtils;
import app.chart.stage.ChartController;
import app.chart.stage.StageColors;
import app.fragment.EditRecordResultAction;
import app.fragment.TrackerAddClickAction;
import app.glucose.dialog.DialogHolder;
import app.history.model.GlycemicStage;
import app.history.model.TimeRange;
import app.settings.ConfigFlags;
import app.stage.listener.HistoryLaunchAction;
import app.stage.listener.HistoryPermissionAction;
import app.stage.listener.HistoryRecordClickAction;
import app.stage.listener.HistoryResultAction;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.HistoryActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.HomeFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.TrackerFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HistoryListAdapter;

/** Issue 6: the Tracker tab (chart, latest reading, time range, condition filter, recent list). */
@RunWith(RobolectricTestRunner.class)
public class TrackerTabTest {

    @Before
    public void setUp() {
        // Clears static state kept by MainScreens, including DialogHolder.dialog, which
        // pickCondition reads.
        MainScreens.resetStatics();
    }

    /** Main opened on the Tracker tab, once its list has been filled. */
    static ActivityController<MainActivity> openTracker(int listItems) {
        // The "page" extra opens Main on the Tracker tab. The wait compares against the adapter's
        // item count, so callers add any extra row themselves (n + 1 in most tests). The last idle
        // lets work posted after the load run.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("page", MainFragment.TRACKER_TAB);
        ActivityController<MainActivity> controller = startMain(intent);
        View view = tracker(controller.get()).getView();
        waitFor("the Tracker list", () -> itemCount(view, R.id.rv_bottom) == listItems);
        MainScreens.idle();
        return controller;
    }

    static TrackerFragment tracker(Activity main) {
        return tab(main, TrackerFragment.class);
    }

    /** The chart's data set of readings (set 0 holds the hourly placeholders). */
    private static LineDataSet readingsOnChart(View tracker) {
        LineChart chart = tracker.findViewById(R.id.lc_blood_sugar);
        // Returns null while the chart has no data yet, which the waitFor calls use as "not drawn
        // yet".
        return chart.getData() == null ? null : chart.getData().getDataSets().get(1);
    }

    /** Picks the condition row with this title in the condition dialog. */
    static void pickCondition(String title, String count) {
        // The condition dialog is reached through the static DialogHolder.dialog, so it must have
        // been opened by a click first.
        assertTrue(DialogHolder.dialog.isShowing());
        ViewGroup rows = DialogHolder.dialog.findViewById(R.id.ll_condition_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Matches rows by their visible title and checks the row's count label (for example
            // "(4)") before clicking it; if no title matches, the test fails.
            if (title.equals(text(row, R.id.ac_tv_condition_name))) {
                assertEquals(count, text(row, R.id.ac_tv_condition_count));
                row.performClick();
                MainScreens.idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theTabShowsTheStoredReadingsOnTheChartAndTheFirstTenInTheList() {
        Set<Long> ids = new HashSet<>();
        // Twelve readings, 5 hours apart from now back to 55 hours. They go up in steps of 18
        // mg/dL, so 5.0 to 16.0 mmol/L, and alternate stored conditions 0 and 1.
        for (int i = 0; i < 12; i++) {
            ids.add(store(0, i * 5, 90 + 18 * i, i % 2).getIdByInsertTime());
        }
        Activity main = openTracker(10 + 1).get(); // ten readings and the footer to History
        View view = tracker(main).getView();

        waitFor("the chart", () -> readingsOnChart(view) != null);
        LineDataSet readings = readingsOnChart(view);
        // All twelve are charted, while the list below stops at ten.
        assertEquals(12, readings.getEntryCount());
        Set<Long> charted = new HashSet<>();
        for (Entry entry : readings.getEntries()) {
            UserRecord record = (UserRecord) entry.getData();
            charted.add(record.getIdByInsertTime());
            // Each point's y is its reading in mmol/L, for example 108 / 18 = 6.0, within 0.05.
            assertEquals(record.getBloodSugar() / 18, entry.getY(), 0.05);
        }
        // With 12 entries and 12 distinct ids on both sides, each stored reading is plotted
        // exactly once.
        assertEquals(ids, charted);

        HistoryListAdapter list = tracker(main).adapter;
        assertEquals(10, list.getData().size());
        // The list is newest first, so its head is the reading taken now, 90 mg/dL, shown as "5.0"
        // in the latest-reading field and the first row.
        assertEquals(90.0, list.getData().get(0).getBloodSugar(), 0.0);
        assertEquals("5.0", text(view, R.id.ac_tv_recent_num));
        // The cover is hidden when there are real readings; the sample-data test expects it shown.
        assertEquals(View.GONE, view.findViewById(R.id.cl_cover).getVisibility());
        RecyclerView rows = view.findViewById(R.id.rv_bottom);
        assertEquals("5.0", text(rows.getChildAt(0), R.id.ac_tv_num));

        click(view.findViewById(R.id.cl_add));
        assertFalse(startedForResult(main, EditRecordActivity.class, 233).hasExtra("user_data"));
    }

    @Test
    public void readingsPlotAtTheirHourInAHalfHourZoneAndAboveTheTopOfTheScaleAt35() {
        TimeZone zone = TimeZone.getDefault();
        // India's offset is a half hour (UTC+5:30), so any rounding of times to whole hours would
        // break the one-unit gap checked below. The zone is restored in finally so later tests
        // keep the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            store(0, 2, 90, 1);
            store(0, 1, 700, 1);
            View view = tracker(openTracker(2).get()).getView();
            waitFor("the chart", () -> readingsOnChart(view) != null);

            List<Entry> entries = new ArrayList<>(readingsOnChart(view).getEntries());
            // Sorted by record time, because the order of the entries is not what the test checks.
            entries.sort((a, b) -> Long.compare(((UserRecord) a.getData()).getRecordTime(), ((UserRecord) b.getData()).getRecordTime()));
            assertTrue(entries.get(0).getX() >= 0);
            // Readings taken one hour apart sit exactly 1 apart on x, so x counts hours.
            assertEquals(entries.get(0).getX() + 1, entries.get(1).getX(), 0.0);
            assertEquals(5.0, entries.get(0).getY(), 0.0);
            // 700 / 18 ≈ 38.9, but the point is drawn at 35.0, so values past the top of the scale
            // are pinned there.
            assertEquals(35.0, entries.get(1).getY(), 0.0);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theRangeButtonCyclesTheRangesAndTheAverageAndMinMaxFollow() {
        // Readings go up by 1.0 mmol/L (5.0 to 10.0) as they go back 0, 2, 5, 20, 200 and 400
        // days, so each wider range takes in one more, larger value.
        store(0, 0, 90, 1);
        store(2, 0, 108, 1);
        store(5, 0, 126, 1);
        store(20, 0, 144, 1);
        store(200, 0, 162, 1);
        store(400, 0, 180, 1);
        Activity main = openTracker(6 + 1).get();
        View view = tracker(main).getView();

        // Worked averages: three days is (5 + 6) / 2 = 5.5, a week is (5 + 6 + 7) / 3 = 6.0, a
        // month is 6.5, a year is 7.0, and all six give 7.5.
        String[][] expected = {
                {"All average", "7.5", "Min 5.0 / Max 10.0"},
                {"3 days average", "5.5", "Min 5.0 / Max 6.0"},
                {"Week average", "6.0", "Min 5.0 / Max 7.0"},
                {"Month average", "6.5", "Min 5.0 / Max 8.0"},
                {"Year average", "7.0", "Min 5.0 / Max 9.0"},
                {"All average", "7.5", "Min 5.0 / Max 10.0"},
        };
        for (int i = 0; i < expected.length; i++) {
            if (i > 0) {
                view.findViewById(R.id.cl_condition).performClick();
                MainScreens.idle();
            }
            // The range index is kept in ConfigFlags and wraps after five steps, so the sixth row
            // is "All" again at index 0.
            assertEquals(i % 5, ConfigFlags.INSTANCE.getSelectedDimension());
            assertEquals(expected[i][0], text(view, R.id.ac_tv_dimensionality));
            assertEquals(expected[i][1], text(view, R.id.ac_tv_dimensionality_num));
            assertEquals(expected[i][2], text(view, R.id.ac_tv_dimensionality_max_min));
        }

        view.findViewById(R.id.cl_condition).performClick();
        // One more click leaves index 1 saved; a new Main opened on the Tracker reads it back and
        // starts on three days.
        View reopened = tracker(openTracker(6 + 1).get()).getView();
        assertEquals("3 days average", text(reopened, R.id.ac_tv_dimensionality));
        assertEquals("5.5", text(reopened, R.id.ac_tv_dimensionality_num));
    }

    @Test
    public void theConditionChosenHereFiltersTheTrackerHomeAndHistory() {
        for (int i = 0; i < 4; i++) {
            // Four readings stored with condition 1, at 1, 3, 5 and 7 hours ago.
            store(0, 2 * i + 1, 100 + i, 1); // Fasting
        }
        store(0, 2, 150, 0); // Default
        store(0, 4, 160, 0);
        Activity main = openTracker(6 + 1).get();
        View view = tracker(main).getView();

        click(view.findViewById(R.id.cl_guide_latest_condition));
        pickCondition("Fasting", "(4)");

        // Picking "Fasting" stores 2 in ConfigFlags, while the readings it selects are stored with
        // condition 1.
        assertEquals(2, ConfigFlags.INSTANCE.getSelectedCondition());
        waitFor("the filtered list", () -> tracker(main).adapter.getData().size() == 4);
        MainScreens.idle();
        for (UserRecord record : tracker(main).adapter.getData()) {
            assertEquals(1, record.getCondition());
        }
        assertEquals("Fasting", text(view, R.id.ac_tv_guide_latest_condition_selected));
        // Home's label follows the same choice without being reopened, so the test polls until it
        // changes.
        waitFor("Home's count", () -> "Fasting (4)".equals(text(tab(main, HomeFragment.class).getView(), R.id.ac_tv_all)));

        // A History activity built afresh shows only the 4 fasting readings, because it reads the
        // same saved condition.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitFor("the History list", () -> itemCount(history.findViewById(R.id.fcv_history), R.id.rv_history) == 4);
    }

    @Test
    public void tappingAChartPointSelectsItsReading() {
        List<UserRecord> stored = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Five readings 10 hours apart; index 1 (10 hours ago) is the second row in the
            // newest-first list.
            stored.add(store(0, 10 * i, 90 + 18 * i, 1));
        }
        Activity main = openTracker(5 + 1).get();
        View view = tracker(main).getView();
        LineChart chart = view.findViewById(R.id.lc_blood_sugar);
        waitFor("the chart", () -> readingsOnChart(view) != null);
        MainScreens.idle();

        UserRecord second = stored.get(1); // second in the list, newest first
        Entry target = null;
        for (Entry entry : readingsOnChart(view).getEntries()) {
            if (((UserRecord) entry.getData()).getIdByInsertTime().equals(second.getIdByInsertTime())) {
                target = entry;
            }
        }
        // The chart starts with a different point highlighted, so the tap must move the highlight.
        assertNotEquals(target.getX(), chart.getHighlighted()[0].getX(), 0f);
        // Turns the entry's values into screen pixels on the left axis, and checks they fall
        // inside the viewport so the touch lands on the plot.
        MPPointD pixel = chart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(target.getX(), target.getY());
        assertTrue(chart.getViewPortHandler().isInBounds((float) pixel.x, (float) pixel.y));

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, form a tap for the chart's touch
        // handling.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (float) pixel.x, (float) pixel.y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, (float) pixel.x, (float) pixel.y, 0));
        MainScreens.idle();

        assertEquals(target.getX(), chart.getHighlighted()[0].getX(), 0f);
        UserRecord selected = (UserRecord) chart.getData().getEntryForHighlight(chart.getHighlighted()[0]).getData();
        assertEquals(second.getIdByInsertTime(), selected.getIdByInsertTime());
        // The list scrolls so that the selected reading's row is at the top.
        RecyclerView rows = view.findViewById(R.id.rv_bottom);
        // Adds the row's top to the top of each ancestor below the NestedScrollView, giving the
        // row's offset inside the scroll view's content.
        int rowTop = rows.getChildAt(1).getTop();
        View scroller = rows;
        while (!(scroller instanceof NestedScrollView)) {
            rowTop += scroller.getTop();
            scroller = (View) scroller.getParent();
        }
        NestedScrollView scroll = (NestedScrollView) scroller;
        // The scroll view can't move past its content height minus its own height. If rowTop is
        // 900 and the maximum is 600, the expected scroll is 600.
        int maxScroll = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        System.out.println("CHART rowTop=" + rowTop + " max=" + maxScroll + " scrollY=" + scroll.getScrollY());
        // A row already at the top would pass without any scroll, so a positive offset is
        // required.
        assertTrue(rowTop > 0);
        assertEquals(Math.min(rowTop, maxScroll), scroll.getScrollY());
    }

    @Test
    public void theHighlightTakesTheStageColourOfTheReadingsOwnCondition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Builds StageColors on a bare chart without starting any screen.
        StageColors colors = new StageColors(new ChartController(context, new LineChart(context), null));
        // 126 mg/dL (7.0 mmol/L) is normal one hour after a meal, diabetes when fasting.
        UserRecord afterMeal = new UserRecord(126.0, 3);
        UserRecord fasting = new UserRecord(126.0, 1);
        assertEquals(GlycemicStage.STAGE_NORMAL, RecordUtils.getStage(afterMeal));
        // Both entries have the same y value (7.0), so a different colour for each can come only
        // from the condition of the record carried as entry data.
        assertEquals(context.getColor(GlycemicStage.STAGE_NORMAL.getColor()), colors.getColor(new Entry(0f, 7.0f, afterMeal)));
        assertEquals(context.getColor(GlycemicStage.STAGE_DIABETES.getColor()), colors.getColor(new Entry(0f, 7.0f, fasting)));
    }

    @Test
    public void timeRangesKeepWholeDaysCountedBackFromTheNewestReading() {
        // The newest reading is one hour before the end of today. The three-day limit is counted
        // back from that reading, not from now.
        UserRecord newest = new UserRecord(RecordUtils.getDayEndBefore(System.currentTimeMillis(), 0) - 3_600_000L, 90, 1);
        long threeDayEdge = RecordUtils.getDayEndBefore(newest.getRecordTime(), 3);
        UserRecord atEdge = new UserRecord(threeDayEdge, 108, 1);
        // One millisecond before the three-day limit, while atEdge sits exactly on it.
        UserRecord beforeEdge = new UserRecord(threeDayEdge - 1, 126, 1);
        List<UserRecord> readings = new ArrayList<>();
        readings.add(newest);
        readings.add(atEdge);
        readings.add(beforeEdge);

        assertEquals(3, TimeRange.All.filterByRange(readings).size());
        List<UserRecord> threeDays = TimeRange.ThreeDay.filterByRange(readings);
        // The reading on the limit is kept and the one a millisecond earlier is dropped, so the
        // limit itself is inside the range.
        assertEquals(2, threeDays.size());
        assertFalse(threeDays.contains(beforeEdge));
        assertEquals(3, TimeRange.Week.filterByRange(readings).size());
        // Three days averages 90 and 108 mg/dL: (5.0 + 6.0) / 2 = 5.5. A year takes all three: (5
        // + 6 + 7) / 3 = 6.0.
        assertEquals("5.5", TimeRange.ThreeDay.getAverageText(readings));
        assertEquals("6.0", TimeRange.Year.getAverageText(readings));
        // An empty list gives "0.0".
        assertEquals("0.0", TimeRange.Month.getAverageText(new ArrayList<>()));
    }

    @Test
    public void aConditionWithoutReadingsFallsBackToAllReadings() {
        store(0, 1, 90, 0);
        store(0, 2, 108, 1);
        ConfigFlags.INSTANCE.setSelectedCondition(4); // AFTER_MEAL_1H: no readings
        Activity main = openTracker(2).get();
        View view = tracker(main).getView();
        // With no readings for the saved condition, the tab resets the saved condition to 0 and
        // uses all readings.
        assertEquals(0, ConfigFlags.INSTANCE.getSelectedCondition());
        assertEquals(2, tracker(main).filteredRecords.size());
        assertEquals(View.GONE, view.findViewById(R.id.ac_tv_sample_condition_selected).getVisibility());
        assertEquals("All types", text(view, R.id.ac_tv_guide_latest_condition_selected));
    }

    @Test
    public void withoutReadingsTheTabShowsSampleData() {
        // With an empty database, the list holds exactly the records from
        // RecordUtils.createSampleRecords.
        Activity main = openTracker(RecordUtils.createSampleRecords().size()).get();
        View view = tracker(main).getView();
        TextView sample = view.findViewById(R.id.ac_tv_sample_condition_selected);
        assertEquals(View.VISIBLE, sample.getVisibility());
        assertEquals("(Sample data)", sample.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.cl_cover).getVisibility());
        // INVISIBLE, not GONE, so the condition chooser keeps its space in the layout.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.cl_guide_latest_condition).getVisibility());
    }

    @Test
    public void aHistoryOpenOrEditHeldBackByThePromptRunsOnResume() {
        // The oldest reading (9 hours ago) is the one whose edit is held back, so the later check
        // can spot its id in the editor intent.
        UserRecord oldest = store(0, 9, 90, 1);
        for (int i = 0; i < 4; i++) {
            store(0, i, 100 + i, 1);
        }
        ActivityController<MainActivity> controller = openTracker(5 + 1);
        Activity main = controller.get();
        TrackerFragment tracker = tracker(main);

        // Each action is invoked with true. Up to the assertNull below, none of the three has
        // started anything.
        new HistoryPermissionAction(new HistoryLaunchAction(main)).invoke(true);
        new HistoryResultAction(new HistoryRecordClickAction(tracker.adapter, oldest)).invoke(true);
        new EditRecordResultAction(new TrackerAddClickAction(tracker)).invoke(true);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // The first resume after the actions starts each held-back launch.
        controller.pause().resume();
        MainScreens.idle();
        List<String> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
            String record = next.intent.hasExtra("user_data")
                    ? "#" + RecordUtils.parseRecord(next.intent.getStringExtra("user_data")).getIdByInsertTime() : "";
            started.add(next.intent.getComponent().getShortClassName() + "/" + next.requestCode + record);
        }
        // Sorted because the order of the three launches is not part of the check.
        started.sort(null);
        assertEquals(Arrays.asList(".activity.EditRecordActivity/233", ".activity.EditRecordActivity/233#" + oldest.getIdByInsertTime(),
                ".activity.HistoryActivity/111"), started);
        // The flag is set when the held-back add starts and cleared once its result comes back.
        assertTrue(tracker.pendingCounterUpdate);

        // A second resume starts nothing, so each held-back launch runs only once.
        controller.pause().resume();
        MainScreens.idle();
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // The held-back add, saved and returned, moves the prompt counter on once.
        shadowOf(main).receiveResult(new Intent(main, EditRecordActivity.class), Activity.RESULT_OK, null);
        waitFor("the counter", () -> ConfigFlags.INSTANCE.getCounter() == 1);
        assertFalse(tracker.pendingCounterUpdate);
    }
}

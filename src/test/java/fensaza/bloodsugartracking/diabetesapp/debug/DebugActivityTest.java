/*
 * Robolectric tests of DebugActivity's buttons, checked through the Dao, the toasts the screen
 * posts, the dialogs it opens, and the Home and Tracker fragments of a running main screen. Tests
 * that look at the pages start the main screen first and the debug screen second. They then poll
 * with waitFor until the background work and the page reload have reached the fragments' lists.
 * The data test also checks the stored readings day by day, and the Tracker chart's second data
 * set.
 */
package fensaza.bloodsugartracking.diabetesapp.debug;

import static fensaza.bloodsugartracking.diabetesapp.debug.DebugTestSupport.startDebug;
import static fensaza.bloodsugartracking.diabetesapp.debug.DebugTestSupport.startMain;
import static fensaza.bloodsugartracking.diabetesapp.debug.DebugTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.core.AppUtils;
import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.DebugActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.HomeFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.TrackerFragment;

/**
 * The debug screen's buttons (issue 13): delete all readings, add a year of test readings, and the
 * rating, feedback, same-name and back buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void deleteAllEmptiesHomeAndTracker() {
        long now = System.currentTimeMillis();
        // Two readings, one and two hours ago, so both pages have something to show before the
        // delete.
        Dao.insertOrReplaceRecord(new UserRecord(now - 3_600_000L, 110.0, 1));
        Dao.insertOrReplaceRecord(new UserRecord(now - 7_200_000L, 95.0, 2));
        MainFragment main = startMain();
        HomeFragment home = (HomeFragment) main.mFragments[0];
        TrackerFragment tracker = (TrackerFragment) main.mFragments[1];
        // Waiting until both pages have loaded the two readings ensures that the later empty lists
        // come from the delete and not from an unfinished load.
        waitFor(() -> home.records.size() == 2 && tracker.filteredRecords.size() == 2);

        DebugActivity debug = startDebug();
        debug.findViewById(R.id.cl_delete_all_record).performClick();
        // The delete runs asynchronously; its completion toast is the signal to go on.
        waitFor(() -> "Delete all record: OK".equals(ShadowToast.getTextOfLatestToast()));
        // The refresh_home event reloads both pages: they fall back to their empty layouts.
        waitFor(() -> home.records.isEmpty() && tracker.filteredRecords.isEmpty());
        // Nothing is left even in the Dao's full load.
        assertTrue(Dao.loadAllDataWithDeleted(false).isEmpty());
        // Home's empty-stage layout and Tracker's cover become visible once their lists are empty.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.cl_home_stage_empty).getVisibility());
        assertEquals(View.VISIBLE, tracker.getView().findViewById(R.id.cl_cover).getVisibility());
    }

    @Test
    public void addDataOneYearStoresOneReadingPerDayUpToYesterdayAndTheChartShowsThem() {
        MainFragment main = startMain();
        TrackerFragment tracker = (TrackerFragment) main.mFragments[1];
        DebugActivity debug = startDebug();
        long now = System.currentTimeMillis();
        debug.findViewById(R.id.cl_add_data).performClick();
        // The Start toast appears right after the click; the OK toast only appears once the
        // background insert ends.
        assertEquals("Add one years data: Start", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "Add one years data: OK".equals(ShadowToast.getTextOfLatestToast()));

        // One reading in each day from 365 days before yesterday through yesterday.
        List<UserRecord> stored = Dao.loadAllData(true);
        // 366 readings: the 365 days before yesterday plus yesterday.
        assertEquals(366, stored.size());
        // firstDay is the start of the day 366 days ago. Reading index d must fall inside day
        // firstDay plus d days, so index 365 lands in yesterday. The check relies on loadAllData
        // returning the readings in ascending time order.
        long firstDay = AppUtils.startOfDayMillis(now - 366 * DateUtils.DAY_IN_MILLIS);
        for (int day = 0; day < stored.size(); day++) {
            UserRecord r = stored.get(day);
            long dayStart = firstDay + day * DateUtils.DAY_IN_MILLIS;
            assertTrue("reading " + day, r.getRecordTime() >= dayStart
                    && r.getRecordTime() < dayStart + DateUtils.DAY_IN_MILLIS);
            // Blood sugar must lie in the range 20 to 299.x and the condition in 0 to 7.
            assertTrue(r.getBloodSugar() >= 20 && r.getBloodSugar() < 300);
            assertTrue(r.getCondition() >= 0 && r.getCondition() <= 7);
        }
        // The last reading lies before the start of today, so nothing is stored for today.
        assertTrue(stored.get(365).getRecordTime() < AppUtils.startOfDayMillis(now));

        // refresh_home reloads the Tracker, whose chart plots every reading in its hour slot.
        waitFor(() -> tracker.filteredRecords.size() == 366);
        LineChart chart = tracker.getView().findViewById(R.id.lc_blood_sugar);
        // The chart has two data sets, and the one at index 1 holds one entry per reading.
        waitFor(() -> chart.getData() != null && chart.getData().getDataSetCount() == 2
                && ((LineDataSet) chart.getData().getDataSetByIndex(1)).getEntryCount() == 366);
        for (Entry e : ((LineDataSet) chart.getData().getDataSetByIndex(1)).getEntries()) {
            // Every reading's x value, its hour slot, must be non-negative.
            assertTrue(e.getX() >= 0);
        }
    }

    @Test
    public void promptButtonsOpenRatingFeedbackAndTheSameNameToastAndBackCloses() {
        DebugActivity debug = startDebug();
        debug.findViewById(R.id.cl_show_low_memory_dialog).performClick();
        // cl_show_low_memory_dialog opens the dialog the test calls rating, taken as the latest
        // shown dialog.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating != null && rating.isShowing());

        debug.findViewById(R.id.cl_show_rate_feedback_dialog).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        // The feedback button opens a different dialog, recognised by its rate_3_send view.
        assertTrue(feedback != rating && feedback.isShowing());
        assertNotNull(feedback.findViewById(R.id.rate_3_send));

        debug.findViewById(R.id.cl_show_entered_same_name).performClick();
        // 500 ms lets the same-name message appear before the window is searched for its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ArrayList<View> found = new ArrayList<>();
        debug.getWindow().getDecorView().findViewsWithText(found,
                debug.getString(R.string.entered_same_name), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());

        // The back icon finishes the debug screen.
        debug.findViewById(R.id.iv_back).performClick();
        assertTrue(debug.isFinishing());
    }
}

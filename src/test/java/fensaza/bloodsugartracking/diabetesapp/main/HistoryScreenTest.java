/*
 * Checks the History screen reached from the Tracker list. The @Before step stores readings,
 * chooses Fasting, opens the Tracker and clicks its footer, keeping the History intent started for
 * result with request code 111; each test then builds HistoryActivity from that intent. Results go
 * back the way the system would pass them: receiveResult hands History's result to Main, and the
 * editor's result (request 233) to History. The readings are stored in mg/dL while rows show
 * mmol/L, e.g. 90 shows as 5.0.
 */
package fensaza.bloodsugartracking.diabetesapp.main;

import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.click;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.itemCount;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.startedForResult;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.store;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.tab;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.text;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.waitFor;
import static fensaza.bloodsugartracking.diabetesapp.main.TrackerTabTest.openTracker;
import static fensaza.bloodsugartracking.diabetesapp.main.TrackerTabTest.pickCondition;
import static fensaza.bloodsugartracking.diabetesapp.main.TrackerTabTest.tracker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.bloodsugar.record.RecordUtils;
import app.settings.ConfigFlags;
import app.stage.listener.HistoryRecordClickAction;
import app.stage.listener.HistoryResultAction;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.HistoryActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.HomeFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.history.HistoryFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HistoryListAdapter;

/** Issue 7: the History screen, opened from the Tracker list's footer. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {
    /**
     * The Tracker's activity, which receives History's result in the picker test.
     */
    private Activity main;
    /**
     * Reused by every test so History starts with the same extras the Tracker sent.
     */
    private Intent historyIntent;
    /**
     * The reading History lists first and the editor test opens.
     */
    private UserRecord newestFasting;

    /** Five fasting and two default readings; Fasting chosen; History opened from the Tracker footer. */
    @Before
    public void openHistoryFromTheTrackerFooter() {
        MainScreens.resetStatics();
        // i runs from 4 down to 0, storing 162, 144, 126, 108 and 90 mg/dL; the last, 90 with
        // second argument 1, is kept as newestFasting.
        for (int i = 4; i >= 0; i--) {
            newestFasting = store(0, 2 * i + 1, 90 + 18 * i, 1);
        }
        // Two readings with condition code 0, which History titles "Default".
        store(0, 2, 150, 0);
        store(0, 4, 160, 0);
        // Selected condition 2 means stored code 1 (Fasting); the picker test shows Default as 1,
        // i.e. code 0.
        ConfigFlags.INSTANCE.setSelectedCondition(2);
        // 5 + 1 is the five Fasting rows plus the footer, the six items asserted below.
        main = openTracker(5 + 1).get();

        RecyclerView list = tracker(main).getView().findViewById(R.id.rv_bottom);
        // The footer's first child is what opens History.
        click(tracker(main).adapter.getFooterLayout().getChildAt(0));
        historyIntent = startedForResult(main, HistoryActivity.class, 111);
        // The default of true makes this pass only if the extra was put as false.
        assertFalse(historyIntent.getBooleanExtra("go_records", true));
        assertEquals(6, list.getAdapter().getItemCount());
    }

    private static View historyList(HistoryActivity history) {
        return ((HistoryFragment) history.getSupportFragmentManager().findFragmentByTag("history_fragment")).getView();
    }

    private ActivityController<HistoryActivity> startHistory(int rows) {
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class, historyIntent).setup();
        // Waits both for the fragment's view and for the expected row count, since the list fills
        // after the activity is set up.
        waitFor("the History list", () -> historyList(controller.get()) != null
                && itemCount(historyList(controller.get()), R.id.rv_history) == rows);
        // Idled once more so rows are bound before tests read their children.
        MainScreens.idle();
        return controller;
    }

    @Test
    public void historyListsTheReadingsOfTheChosenConditionWithTheirCount() {
        View view = historyList(startHistory(5).get());

        assertEquals("Fasting", text(view, R.id.ac_tv_condition_title));
        // The count covers only the chosen condition's readings, not all seven.
        assertEquals("(5 records)", text(view, R.id.ac_tv_condition_num));
        RecyclerView rows = view.findViewById(R.id.rv_history);
        // The first row is the 90 mg/dL reading, shown as 90 / 18 = 5.0 mmol/L.
        assertEquals("5.0", text(rows.getChildAt(0), R.id.ac_tv_num));
        assertEquals("Fasting", text(rows.getChildAt(0), R.id.ac_tv_condition));
        HistoryListAdapter adapter = (HistoryListAdapter) rows.getAdapter();
        // The last row holds 90 + 18 × 4 = 162 mg/dL, the first reading stored.
        assertEquals(90.0 + 18 * 4, adapter.getData().get(4).getBloodSugar(), 0.0);
        for (UserRecord record : adapter.getData()) {
            assertEquals(1, record.getCondition());
        }
    }

    @Test
    public void thePickerChangesTheConditionAndHomeAndTrackerFollowOnReturn() {
        HistoryActivity history = startHistory(5).get();
        View view = historyList(history);

        click(view.findViewById(R.id.cl_top_condition));
        // The picker row shows the Default count, 2.
        pickCondition("Default", "(2)");
        waitFor("the Default readings", () -> itemCount(view, R.id.rv_history) == 2);
        MainScreens.idle();
        assertEquals("Default", text(view, R.id.ac_tv_condition_title));
        assertEquals("(2 records)", text(view, R.id.ac_tv_condition_num));
        // Picking Default stores selected condition 1, which Tracker and Home read.
        assertEquals(1, ConfigFlags.INSTANCE.getSelectedCondition());
        // History marks its result OK so the caller knows to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());

        // Main gets History's result code, which makes Tracker and Home reload for Default.
        shadowOf(main).receiveResult(historyIntent, shadowOf(history).getResultCode(), null);
        waitFor("the Tracker list of Default readings", () -> itemCount(tracker(main).getView(), R.id.rv_bottom) == 2);
        // Home's label joins the condition title and its count.
        waitFor("Home's count", () -> "Default (2)".equals(text(tab(main, HomeFragment.class).getView(), R.id.ac_tv_all)));
        for (UserRecord record : tracker(main).adapter.getData()) {
            assertEquals(0, record.getCondition());
        }
    }

    @Test
    public void tappingARowOpensItInTheEditorAndTheEditShowsOnReturn() {
        HistoryActivity history = startHistory(5).get();
        RecyclerView rows = historyList(history).findViewById(R.id.rv_history);

        click(rows.getChildAt(0));
        // The editor is started for result with request code 233 and the row's record as JSON in
        // "user_data".
        Intent editorIntent = startedForResult(history, EditRecordActivity.class, 233);
        assertEquals(newestFasting.getIdByInsertTime(),
                RecordUtils.parseRecord(editorIntent.getStringExtra("user_data")).getIdByInsertTime());
        EditRecordActivity editor = Robolectric.buildActivity(EditRecordActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.ac_et_edit)).setText("12.0");
        // Saving writes the edit and finishes the editor.
        click(editor.findViewById(R.id.cl_add));
        waitFor("the editor to close", editor::isFinishing);

        // Passing the editor's result to History makes it reload its rows.
        shadowOf(history).receiveResult(editorIntent, shadowOf(editor).getResultCode(), null);
        waitFor("the edited row", () -> {
            RecyclerView list = historyList(history).findViewById(R.id.rv_history);
            // Still five rows: editing replaces the reading rather than adding one.
            return list.getAdapter().getItemCount() == 5 && "12.0".equals(text(list.getChildAt(0), R.id.ac_tv_num));
        });
        // History's own result is OK, so the Tracker would reload too.
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        // The database still holds seven readings after the edit.
        assertEquals(7, Dao.loadAllData(false).size());
        // 12.0 mmol/L is stored as 12.0 × 18 = 216.0 mg/dL; the edited reading is first in this
        // load.
        assertEquals(216.0, Dao.loadAllData(false).get(0).getBloodSugar(), 0.0);
    }

    @Test
    public void aRowTapHeldBackByThePromptOpensTheEditorOnResume() {
        ActivityController<HistoryActivity> controller = startHistory(5);
        HistoryFragment fragment = (HistoryFragment) controller.get().getSupportFragmentManager().findFragmentByTag("history_fragment");
        // Row 2 rather than row 0, so the opened record proves which tap was held.
        UserRecord row = fragment.adapter.getData().get(2);

        // Runs the row-click action the way a finished prompt would hand it on, with true; nothing
        // may start yet.
        new HistoryResultAction(new HistoryRecordClickAction(fragment.adapter, row)).invoke(true);
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());

        controller.pause().resume();
        // The held tap opens the editor for the same record on the next resume.
        Intent editor = startedForResult(controller.get(), EditRecordActivity.class, 233);
        assertEquals(row.getIdByInsertTime(), RecordUtils.parseRecord(editor.getStringExtra("user_data")).getIdByInsertTime());
        controller.pause().resume();
        // A second resume starts nothing, so the held tap is used only once.
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }
}

/*
 * Runs MainActivity under Robolectric and checks its four-tab shell and the Home tab. It covers
 * the path from the splash screen, bottom-bar switching, the "page" extra, and the Home cards
 * built from readings stored through MainScreens.store. It also covers the Home buttons that start
 * EditRecordActivity for request 233, the editor round trip, and the "refresh_home" and
 * "change_unit" events. Loads finish off the main looper, so each test idles the looper or polls
 * with waitFor before it asserts. Static fields such as MainFragment.currentTab survive between
 * tests, so setUp clears them first.
 */
package fensaza.bloodsugartracking.diabetesapp.main;

import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.click;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.itemCount;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.mainFragment;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.startMain;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.startedForResult;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.store;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.tab;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.text;
import static fensaza.bloodsugartracking.diabetesapp.main.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.ui.base.event.EventManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.bloodsugar.record.RecordUtils;
import app.core.base.view.tab.TabItemView;
import app.settings.ConfigFlags;
import app.settings.UnitSettings;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.HomeFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.KnowledgeFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.SettingFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.TrackerFragment;
import fensaza.bloodsugartracking.diabetesapp.views.bottomtab.BottomBar;

/** Issue 5: MainActivity with its four tabs, and the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Without this reset, a tab chosen in one test would still be in MainFragment.currentTab
        // at the start of the next test.
        MainScreens.resetStatics();
    }

    /**
     * Carries no extras, so Main opens on whatever tab it picks by default.
     */
    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /**
     * Looks the Home fragment up among MainFragment's children instead of keeping a reference, so
     * each call sees the live instance.
     */
    private static HomeFragment home(Activity main) {
        return tab(main, HomeFragment.class);
    }

    /** The shown tab is the only child of MainFragment that is not hidden. */
    private static void assertShown(Activity main, Class<? extends Fragment> shown) {
        // Checks every child: only the exact class passed in must be visible, and each other child
        // must be hidden; a subclass of the shown class would count as hidden.
        for (Fragment child : mainFragment(main).getChildFragmentManager().getFragments()) {
            assertEquals(child.getClass().getSimpleName() + " hidden", child.getClass() != shown, child.isHidden());
        }
    }

    @Test
    public void fromTheStartMainShowsFourTabsThatTheBottomBarSwitches() {
        // Set before the splash starts, because the test takes the splash's next started activity
        // to be the main screen.
        ConfigFlags.INSTANCE.setGuideDone(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The Robolectric main looper stays paused until told to run, so this runs whatever the
        // splash posted within its first 3 seconds, including its hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Starts Main with the exact intent the splash produced, so any extras the splash adds
        // reach it.
        Activity main = startMain(next).get();

        BottomBar bar = mainFragment(main).getMBottomBar();
        assertEquals(4, bar.getChildCount());
        assertTrue(bar.getChildAt(0) instanceof TabItemView);
        // Four bar items and four child fragments means all tabs are created up front and switched
        // by hiding, which is what assertShown relies on.
        assertEquals(4, mainFragment(main).getChildFragmentManager().getFragments().size());
        assertShown(main, HomeFragment.class);

        // The two arrays are parallel: position 1 shows Tracker, 2 Knowledge and 3 Setting, and
        // the final 0 checks that Home comes back after being left.
        Class<?>[] tabs = {TrackerFragment.class, KnowledgeFragment.class, SettingFragment.class, HomeFragment.class};
        int[] positions = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(positions[i]).performClick();
            // Lets the fragment show/hide transaction posted by the click run before the
            // assertions.
            MainScreens.idle();
            assertShown(main, (Class<? extends Fragment>) tabs[i]);
            // The static tab index, the visible fragment and the bar selection must all agree
            // after each click.
            assertEquals(positions[i], MainFragment.currentTab);
            assertTrue(bar.getChildAt(positions[i]).isSelected());
        }
    }

    @Test
    public void thePageExtraPicksTheFirstTab() {
        // With the "page" extra set to KNOWLEDGE_TAB, the first tab shown is Knowledge, not Home.
        Activity main = startMain(mainIntent().putExtra("page", MainFragment.KNOWLEDGE_TAB)).get();

        assertShown(main, KnowledgeFragment.class);
        assertEquals(MainFragment.KNOWLEDGE_TAB, MainFragment.currentTab);
        assertTrue(mainFragment(main).getMBottomBar().getChildAt(MainFragment.KNOWLEDGE_TAB).isSelected());
    }

    @Test
    public void homeListsTheStoredReadingsWithTheCountOfTheChosenCondition() {
        // Arguments are (daysAgo, hoursAgo, mg/dL, stored condition); two of the three readings
        // are stored with condition 1.
        store(0, 1, 90, 1);
        store(0, 3, 108, 1);
        store(1, 0, 126, 0);
        ConfigFlags.INSTANCE.setSelectedCondition(2); // FASTING, stored as condition 1

        Activity main = startMain(mainIntent()).get();
        View home = home(main).getView();
        // All three readings become cards even though a condition is chosen; the condition only
        // affects the count in the label checked next.
        waitFor("the Home cards", () -> itemCount(home, R.id.rv_home_stage) == 3);

        // "(2)" counts only the two readings stored with condition 1.
        assertEquals("Fasting (2)", text(home, R.id.ac_tv_all));
        assertEquals(View.GONE, home.findViewById(R.id.cl_home_stage_empty).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_all).getVisibility());
        RecyclerView cards = home.findViewById(R.id.rv_home_stage);
        // Newest first, in the chosen unit (mmol/L by default).
        assertEquals("5.0", text(cards.getChildAt(0), R.id.ac_tv_recent_card_num));
        // Newest is 90 mg/dL, one hour ago, so 90 / 18 = 5.0; the oldest is 126 mg/dL, one day
        // ago, so 126 / 18 = 7.0.
        assertEquals("7.0", text(cards.getChildAt(2), R.id.ac_tv_recent_card_num));
        assertEquals(10, itemCount(home, R.id.rv_home_knowledge));
    }

    @Test
    public void homeWithoutReadingsShowsTheEmptyStateWithTwoSampleCards() {
        Activity main = startMain(mainIntent()).get();
        View home = home(main).getView();
        // With an empty database, the adapter still holds two cards.
        waitFor("the sample cards", () -> itemCount(home, R.id.rv_home_stage) == 2);

        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_home_stage_empty).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cl_all).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cl_add).getVisibility());
        assertEquals("All types (0)", text(home, R.id.ac_tv_all));
        // The sample cards are not written to the database.
        assertTrue(Dao.loadAllData(false).isEmpty());
    }

    @Test
    public void homeButtonsOpenTheEditorAndTheTrackerAndKnowledgeTabs() {
        store(0, 1, 90, 1);
        Activity main = startMain(mainIntent()).get();
        View home = home(main).getView();
        waitFor("the Home cards", () -> itemCount(home, R.id.rv_home_stage) == 1);

        // click waits out the debounce before clicking; each startedForResult call takes the next
        // intent started for a result, so the two checks see separate starts.
        click(home.findViewById(R.id.cl_add));
        // No "user_data" extra means the editor opens for a new reading, not an edit.
        assertFalse(startedForResult(main, EditRecordActivity.class, 233).hasExtra("user_data"));
        click(home.findViewById(R.id.cl_add_now));
        assertFalse(startedForResult(main, EditRecordActivity.class, 233).hasExtra("user_data"));

        // The "all" button switches to the Tracker tab through the same path as the bar, updating
        // the static index and the bar selection too.
        click(home.findViewById(R.id.cl_all));
        assertShown(main, TrackerFragment.class);
        assertEquals(MainFragment.TRACKER_TAB, MainFragment.currentTab);
        assertTrue(mainFragment(main).getMBottomBar().getChildAt(MainFragment.TRACKER_TAB).isSelected());

        // Goes back to Home first, because the "more" button belongs to the Home view.
        mainFragment(main).getMBottomBar().getChildAt(0).performClick();
        MainScreens.idle();
        click(home.findViewById(R.id.cl_more));
        assertShown(main, KnowledgeFragment.class);
        assertEquals(MainFragment.KNOWLEDGE_TAB, MainFragment.currentTab);
    }

    @Test
    public void tappingARecentCardOpensItsReadingInTheEditor() {
        store(0, 3, 90, 1);
        // This reading, one hour ago, is newer than the one stored three hours ago, so it is card
        // 0.
        UserRecord newest = store(0, 1, 108, 0);
        Activity main = startMain(mainIntent()).get();
        View home = home(main).getView();
        waitFor("the Home cards", () -> itemCount(home, R.id.rv_home_stage) == 2);

        click(((RecyclerView) home.findViewById(R.id.rv_home_stage)).getChildAt(0));

        Intent editor = startedForResult(main, EditRecordActivity.class, 233);
        // The editor receives the reading as a string extra, which RecordUtils.parseRecord turns
        // back into a record with the same id and the stored mg/dL value.
        UserRecord opened = RecordUtils.parseRecord(editor.getStringExtra("user_data"));
        assertEquals(newest.getIdByInsertTime(), opened.getIdByInsertTime());
        assertEquals(108.0, opened.getBloodSugar(), 0.0);
    }

    @Test
    public void aReadingSavedInTheEditorShowsOnHomeOnReturn() {
        ActivityController<MainActivity> controller = startMain(mainIntent());
        Activity main = controller.get();
        View home = home(main).getView();
        // Starts from the empty state, so the saved reading must replace the two sample cards.
        waitFor("the sample cards", () -> itemCount(home, R.id.rv_home_stage) == 2);

        click(home.findViewById(R.id.cl_add_now));
        Intent editorIntent = startedForResult(main, EditRecordActivity.class, 233);
        // Builds the editor from the intent Main produced, as the system would when starting it.
        EditRecordActivity editor = Robolectric.buildActivity(EditRecordActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.ac_et_edit)).setText("6.5");
        click(editor.findViewById(R.id.cl_add));
        // Saving finishes the editor, so the test polls until it is finishing before reading its
        // result.
        waitFor("the editor to close", editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Robolectric does not send the editor's result back by itself, so it is handed to Main
        // here with the original request intent.
        shadowOf(main).receiveResult(editorIntent, Activity.RESULT_OK, null);
        waitFor("the saved reading on Home", () -> home(main).records.size() == 1
                && itemCount(home, R.id.rv_home_stage) == 1);
        MainScreens.idle();
        assertEquals(View.GONE, home.findViewById(R.id.cl_home_stage_empty).getVisibility());
        assertEquals("All types (1)", text(home, R.id.ac_tv_all));
        RecyclerView cards = home.findViewById(R.id.rv_home_stage);
        assertEquals("6.5", text(cards.getChildAt(0), R.id.ac_tv_recent_card_num));
        // The value was typed as 6.5 in the default mmol/L unit and is stored in mg/dL: 6.5 × 18 =
        // 117.0.
        assertEquals(117.0, Dao.loadAllData(false).get(0).getBloodSugar(), 0.0);
    }

    @Test
    public void refreshHomeReloadsFromTheDatabaseAndChangeUnitRedrawsInTheNewUnit() {
        store(0, 2, 90, 1);
        Activity main = startMain(mainIntent()).get();
        View home = home(main).getView();
        waitFor("the Home cards", () -> itemCount(home, R.id.rv_home_stage) == 1);

        // Written straight to the database, so Home doesn't show it until the event below makes it
        // reload.
        store(0, 1, 144, 1);
        EventManager.getInstance().notify("refresh_home");
        waitFor("the reloaded cards", () -> itemCount(home, R.id.rv_home_stage) == 2);
        MainScreens.idle();
        assertEquals("All types (2)", text(home, R.id.ac_tv_all));
        RecyclerView cards = home.findViewById(R.id.rv_home_stage);
        // The new 144 mg/dL reading is newer, so it is first: 144 / 18 = 8.0.
        assertEquals("8.0", text(cards.getChildAt(0), R.id.ac_tv_recent_card_num));
        // The Tracker tab's list also ends up holding both readings.
        waitFor("the Tracker list", () -> tab(main, TrackerFragment.class).adapter.getData().size() == 2);

        UnitSettings.instance.setUnit(1); // mg/dL
        EventManager.getInstance().notify("change_unit");
        waitFor("the cards in mg/dL", () -> {
            RecyclerView rv = home.findViewById(R.id.rv_home_stage);
            // In mg/dL the card shows "144" with no decimal, and the check is repeated until the
            // rows are redrawn.
            return rv.getChildCount() == 2 && "144".equals(text(rv.getChildAt(0), R.id.ac_tv_recent_card_num));
        });
    }
}

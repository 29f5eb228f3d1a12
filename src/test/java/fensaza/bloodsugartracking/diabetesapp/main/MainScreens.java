package fensaza.bloodsugartracking.diabetesapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.glucose.dialog.DialogHolder;
import app.main.core.common.permission.PermissionRequester;
import fensaza.bloodsugartracking.diabetesapp.records.RecordSteps;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.HistoryListAdapter;

/** Shared steps of the main-screen, Tracker and History tests. */
final class MainScreens {
    private MainScreens() {
    }

    /** Static state that outlives a test (the databases and preferences are fresh per test). */
    static void resetStatics() {
        MainFragment.currentTab = 0;
        HistoryListAdapter.openHistoryPending = false;
        DialogHolder.dialog = null;
        PermissionRequester.shown = false;
    }

    /** A reading stored through the app's Dao, taken daysAgo days (local calendar) before now. */
    static UserRecord store(int daysAgo, int hoursAgo, double mgDl, int condition) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, -daysAgo);
        calendar.add(Calendar.HOUR_OF_DAY, -hoursAgo);
        UserRecord record = new UserRecord(calendar.getTimeInMillis(), mgDl, condition);
        Dao.insertOrReplaceRecord(record);
        return record;
    }

    static ActivityController<MainActivity> startMain(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    static MainFragment mainFragment(Activity activity) {
        return (MainFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentByTag("MainFragment");
    }

    static <T extends Fragment> T tab(Activity activity, Class<T> type) {
        return mainFragment(activity).findChildFragment(type);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background loads finish), up to 5 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        RecordSteps.waitUntil(what, condition);
    }

    /** A click after the app's 600 ms click debounce has passed. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNotNull(view);
        view.performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int itemCount(View root, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The activity started for a result last, checked for its class and request code. */
    static Intent startedForResult(Activity from, Class<?> type, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }
}

package fensaza.bloodsugartracking.diabetesapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.common.CommonSettings;
import app.locale.Languages;
import app.locale.LocaleUtils;
import app.settings.ConfigFlags;
import fensaza.bloodsugartracking.diabetesapp.records.RecordSteps;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;

/**
 * Drives the program as a user does: start at Splash, go to Main, pick tabs, follow the intents the
 * app starts. Every activity started here is closed by {@link #closeAll()}, so the fragments of one
 * test leave the app's event bus before the next test.
 */
public final class Screens {
    private static final List<ActivityController<?>> open = new ArrayList<>();

    private Screens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background work included), at most 5 s. */
    public static void waitUntil(BooleanSupplier condition) {
        RecordSteps.waitUntil("the condition", condition);
    }

    /** From the program's start (a later launch, the guide done) to the main screen. */
    public static MainActivity startMain() {
        MainFragment.currentTab = 0;
        CommonSettings.instance.setNewUser(false);
        ConfigFlags.INSTANCE.setGuideDone(true);
        ActivityController<SplashActivity> splash = track(Robolectric.buildActivity(SplashActivity.class).setup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = start(splash.get(), MainActivity.class).get();
        idle();
        return main;
    }

    public static MainFragment mainFragment(MainActivity main) {
        return (MainFragment) main.getSupportFragmentManager().findFragmentByTag("MainFragment");
    }

    /** Taps the bottom bar's tab (0 home, 1 tracker, 2 knowledge, 3 settings). */
    public static void tab(MainActivity main, int position) {
        mainFragment(main).getMBottomBar().tabs.get(position).performClick();
        idle();
        idle();
    }

    /** The next activity the given one started, which must be of the given class, now created and shown. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent intent = nextStarted(from, type);
        ActivityController<T> controller = track(Robolectric.buildActivity(type, intent).setup());
        idle();
        return controller;
    }

    /** The next intent the activity started; it must name the given class. */
    public static Intent nextStarted(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity the given one started for a result, with that request code, now created and shown. */
    public static <T extends Activity> ActivityController<T> startForResult(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing was started for a result", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        shadowOf(from).clearNextStartedActivities();
        ActivityController<T> controller = track(Robolectric.buildActivity(type, started.intent).setup());
        idle();
        return controller;
    }

    /** The closed screen's result goes back to the activity that started it for a result. */
    public static void returnResult(Activity to, Activity closed) {
        assertTrue("the screen closed", closed.isFinishing());
        shadowOf(to).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        idle();
    }

    /** Lets a shown message toast run its course and leave. */
    public static void letToastGo() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    public static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        open.add(controller);
        return controller;
    }

    /** The controller this class started the activity with. */
    public static ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : open) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not started here: " + activity);
    }

    /** The activity is covered by another screen and comes back to the front. */
    public static void leaveAndReturn(ActivityController<?> controller) {
        controller.pause().stop();
        idle();
        controller.restart().start().resume();
        idle();
    }

    /** The text of the app's message toast (layout_my_message) shown in the container, or null. */
    public static String toastText(View container) {
        View message = container.findViewById(R.id.ly_my_message);
        return message == null ? null : String.valueOf(((TextView) message.findViewById(R.id.tv_msg)).getText());
    }

    /** The first descendant of the group that is a TextView showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closes every activity started through this class, newest first; resets the chosen locale. */
    public static void closeAll() {
        for (int i = open.size() - 1; i >= 0; i--) {
            try {
                ActivityController<?> controller = open.get(i);
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        open.clear();
        idle();
        Languages.setCurrentLocale(LocaleUtils.getDeviceLocale());
        MainFragment.currentTab = 0;
    }
}

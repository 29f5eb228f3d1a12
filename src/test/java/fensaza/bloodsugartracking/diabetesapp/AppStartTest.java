/*
 * Tests how the app starts under Robolectric: SplashActivity is built and resumed, three seconds
 * of main-looper time are let pass, and the test reads the next activity the splash started.
 * runSplash is the shared step; the first test calls it twice, setting the guide-done flag in
 * ConfigFlags between the runs, so one test covers both the guide and the Main branch. The second
 * test holds back frames while the splash is paused and resumed twice, then checks that exactly
 * one start comes out.
 */
package fensaza.bloodsugartracking.diabetesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import app.settings.ConfigFlags;
import fensaza.bloodsugartracking.diabetesapp.activity.GuideActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity;

/** The program's start: App, then the launcher SplashActivity, which moves on to the guide or Main. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The splash has three seconds of looper time to start something; if it started nothing, next
     * is null and the print line throws, which fails the test.
     */
    static Intent runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash moved on to " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void firstLaunchShowsTheGuideAndALaterLaunchGoesToMain() {
        // Robolectric gives each test a fresh application and preferences, so at this point the
        // guide is not yet done and the splash must go to GuideActivity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(GuideActivity.class.getName(), runSplash().getComponent().getClassName());

        // UserSettings.skipGuide reads this flag as completeGuide > 0, so the second splash run
        // sees the guide done and goes to MainActivity.
        ConfigFlags.INSTANCE.setGuideDone(true);
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void aSplashPausedAndResumedTwiceOpensTheGuideOnce() {
        // No frame runs until both pauses are over, so the progress is still running when paused.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Two pause and resume cycles happen before any frame runs; the asserts below expect them
        // to lead to a single start of the guide.
        controller.pause().resume().pause().resume();
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        ShadowActivity splash = shadowOf(controller.get());
        assertEquals(GuideActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity takes the started intents off one at a time, so null on the
        // second call shows that no second start happened.
        assertNull(splash.getNextStartedActivity());
    }
}

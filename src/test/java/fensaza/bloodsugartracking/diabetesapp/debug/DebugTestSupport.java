package fensaza.bloodsugartracking.diabetesapp.debug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import fensaza.bloodsugartracking.diabetesapp.activity.DebugActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;

/** Shared steps of the debug-screen tests. */
final class DebugTestSupport {
    private DebugTestSupport() {
    }

    /** Idles the main looper until cond holds (background work runs on Anko's pool), at most 20 s. */
    static void waitFor(BooleanSupplier cond) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Nothing in the app opens the debug screen (it is only declared): start it explicitly. */
    static DebugActivity startDebug() {
        return Robolectric.buildActivity(DebugActivity.class).setup().get();
    }

    static MainFragment startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (MainFragment) main.getSupportFragmentManager().findFragmentByTag("MainFragment");
    }

    /** A launch: SplashActivity moves on after ~3 s of main-looper time (as in AppStartTest). */
    static Intent runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }
}

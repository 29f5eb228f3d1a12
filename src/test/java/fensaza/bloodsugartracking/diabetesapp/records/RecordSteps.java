package fensaza.bloodsugartracking.diabetesapp.records;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.history.model.ConditionType;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity;

/** Steps shared by the readings and guide tests: the program's start and waits for background work. */
public final class RecordSteps {
    private RecordSteps() {
    }

    /** Runs the launcher SplashActivity as the program does and returns the screen it moves on to. */
    public static Intent runSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("Splash moved on", next);
        return next;
    }

    /** Waits (up to 5 s) for background work, idling the main looper so its results land. */
    public static void waitUntil(String what, BooleanSupplier done) {
        long end = System.nanoTime() + 5_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.yield();
        }
    }

    /** The text of the in-app message (AppUtils.showToastMessage) shown in the decor view, or null. */
    public static String shownMessage(View decor) {
        shadowOf(Looper.getMainLooper()).idle();
        View message = decor.findViewById(R.id.ly_my_message);
        if (message == null) {
            return null;
        }
        return ((TextView) message.findViewById(R.id.tv_msg)).getText().toString();
    }

    /** Advances the main looper until the in-app message has slid out (it stays about 2.6 s). */
    public static void waitForMessageToGo(View decor) {
        for (int i = 0; i < 100 && decor.findViewById(R.id.ly_my_message) != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNull("message gone", decor.findViewById(R.id.ly_my_message));
    }

    /** In the condition dialog just opened, checks the row of type and presses OK. */
    public static void chooseCondition(ConditionType type) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = firstRecycler(dialog.getWindow().getDecorView());
        rows.getChildAt(type.ordinal() - 1).performClick(); // the rows leave out ALL_TYPES
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
    }

    private static RecyclerView firstRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

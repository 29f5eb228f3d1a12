/*
 * Checks the debug screen's switches through Robolectric. Each test clicks switches on a
 * DebugActivity built by DebugTestSupport, then either reads the stored flags from the "debug"
 * shared preferences or starts the screen that reads them, such as the splash, Main's settings
 * page or the Knowledge tab. The debug activity and the screen under test run side by side, so a
 * flip takes effect without restarting anything but the screen that reads it.
 */
package fensaza.bloodsugartracking.diabetesapp.debug;

import static fensaza.bloodsugartracking.diabetesapp.debug.DebugTestSupport.runSplash;
import static fensaza.bloodsugartracking.diabetesapp.debug.DebugTestSupport.startDebug;
import static fensaza.bloodsugartracking.diabetesapp.debug.DebugTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import app.settings.ConfigFlags;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.DebugActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.GuideActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;

/** The debug screen's six switches (issue 13): each writes a DebugSettings flag the app reads. */
@RunWith(RobolectricTestRunner.class)
public class DebugSwitchesTest {

    /**
     * A click both toggles the switch and makes the debug screen store the new state, which is why
     * tests call this rather than setChecked.
     */
    private static void flip(DebugActivity debug, int id) {
        ((CompoundButton) debug.findViewById(id)).performClick();
    }

    /**
     * The same "debug" preferences file that DebugAdsDialogTest reads debug_config from; the flag
     * keys here are alwaysShowRate, defaultUseEnglish and openABTest.
     */
    private static SharedPreferences debugPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("debug", Context.MODE_PRIVATE);
    }

    @Test
    public void alwaysShowGuideMakesTheNextLaunchShowTheGuide() {
        // Only the first launch is needed here, to use up the guide that a fresh install shows.
        runSplash(); // the first launch shows the guide
        ConfigFlags.INSTANCE.setGuideDone(true); // guide done: a later launch would go to Main
        // The switch overrides the done flag set just above, so the next launch is expected to
        // open the guide anyway.
        flip(startDebug(), R.id.sc_always_show_guide);
        assertEquals(GuideActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void abTestAndShareTextSwitchesPickTheSharedText() {
        // Main is started only after the A/B switch is on, so the settings page first reads it as
        // on.
        Context context = RuntimeEnvironment.getApplication();
        DebugActivity debug = startDebug();
        // With only this switch on, the share text must start with text 2.
        flip(debug, R.id.sc_open_ab_test);
        // Settings page, "share with friend": with the A/B test on, text 2 unless text 1 is chosen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("page", MainFragment.SETTING_TAB)).setup();
        // startsWith, not equals: the shared text has more after the chosen string.
        assertTrue(sharedText(main).startsWith(context.getString(R.string.bs_share_text_2)));

        // The same debug activity is reused, so this flip adds to the A/B switch already on.
        flip(debug, R.id.sc_share_use_text_1);
        main.pause().resume(); // back from the share sheet
        assertTrue(sharedText(main).startsWith(context.getString(R.string.bs_share_text_1)));
    }

    /**
     * Idles the looper first so the settings page has finished laying out before the click.
     */
    private static String sharedText(ActivityController<MainActivity> main) {
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.me_share).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call after
        // another click reads the newer share.
        Intent share = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void faqTipSwitchKeepsTheClickedTipShown() {
        // A tip marked as clicked is hidden in KnowledgeTest, so a visible tip here can only come
        // from the switch.
        ConfigFlags.INSTANCE.setTipClicked(true);
        flip(startDebug(), R.id.sc_always_show_faq_tip);
        MainFragment main = startMain();
        // The tip sits on the Knowledge tab's fragment view, reached by its index in mFragments.
        View tip = main.mFragments[MainFragment.KNOWLEDGE_TAB].getView().findViewById(R.id.cl_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    @Test
    public void switchesShowAndWriteTheStoredFlags() {
        DebugActivity debug = startDebug();
        flip(debug, R.id.sc_always_show_rate);
        flip(debug, R.id.sc_ab_essay_default_use_english);
        assertTrue(debugPrefs().getBoolean("alwaysShowRate", false));
        assertTrue(debugPrefs().getBoolean("defaultUseEnglish", false));
        // A switch never touched writes no key at all, so contains is false rather than the stored
        // value being false.
        assertFalse(debugPrefs().contains("openABTest"));

        // A fresh debug activity sets each switch from the stored flags, including the absent key
        // shown unchecked.
        DebugActivity again = startDebug();
        assertTrue(((CompoundButton) again.findViewById(R.id.sc_always_show_rate)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.sc_ab_essay_default_use_english)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.sc_open_ab_test)).isChecked());
        flip(again, R.id.sc_always_show_rate);
        // The default of true means this passes only if false was really written.
        assertFalse(debugPrefs().getBoolean("alwaysShowRate", true));
    }
}

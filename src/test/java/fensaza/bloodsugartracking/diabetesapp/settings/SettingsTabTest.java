/*
 * Robolectric tests for the Settings tab's rows and the glucose unit screen. The file also holds
 * the static helpers settingsRows, rows and click, which SettingsScreensTest and TargetRangeTest
 * reuse to reach those rows. The unit test switches to mg/dL and hands the closed screen's result
 * back to MainActivity. It then checks that both the unit row and the target range screen show
 * mg/dL.
 */
package fensaza.bloodsugartracking.diabetesapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.locale.Languages;
import app.settings.ConfigFlags;
import app.settings.UnitSettings;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditTargetRangeActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.GlucoseUnitActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;

/** Issue 9: the Settings tab's rows and the glucose unit screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** The Settings tab's row container, with the tab shown. */
    static View settingsRows(MainActivity main) {
        // Taps the Settings tab first so its fragment has a view to search.
        Screens.tab(main, MainFragment.SETTING_TAB);
        return rows(main);
    }

    /**
     * Finds the row container without switching tabs, for use once the tab is already shown, for
     * example after a result comes back.
     */
    static View rows(MainActivity main) {
        return Screens.mainFragment(main).mFragments[MainFragment.SETTING_TAB].getView().findViewById(R.id.container_view);
    }

    /**
     * Clicks the row and runs the looper so that any started intent or dialog is recorded before
     * the caller checks for it.
     */
    static void click(MainActivity main, int rowId) {
        rows(main).findViewById(rowId).performClick();
        Screens.idle();
    }

    @Test
    public void settingsTabShowsItsRows() {
        MainActivity main = Screens.startMain();
        View rows = settingsRows(main);
        // Each pair is a row id and the string its title must show; every row is checked to exist
        // and to contain a TextView with exactly that text.
        int[][] titled = {
                {R.id.me_range, R.string.sugar_target_range}, {R.id.me_unit, R.string.unit},
                {R.id.me_language, R.string.change_language_title}, {R.id.me_rate_us, R.string.rate_us},
                {R.id.me_share, R.string.share_with_friend}, {R.id.me_feedback, R.string.feedback},
                {R.id.me_privacy, R.string.privacy_policy}};
        for (int[] row : titled) {
            View view = rows.findViewById(row[0]);
            assertNotNull(main.getString(row[1]), view);
            assertNotNull(main.getString(row[1]), Screens.findText(view, main.getString(row[1])));
        }
        // Before any change, the unit row shows mmol/L.
        assertNotNull("unit row shows the unit", Screens.findText(rows.findViewById(R.id.me_unit), main.getString(R.string.m_mol_l)));
        assertNotNull("account row", rows.findViewById(R.id.setting_account));
        String version = String.valueOf(((TextView) rows.findViewById(R.id.me_version)).getText());
        // The version label must begin with "Version 1.0 " and continue with more text.
        assertTrue(version, version.startsWith("Version 1.0 "));
    }

    @Test
    public void rateRowIsLeftOutInIndonesian() {
        // Indonesian is chosen through its index in recentLanguages before start-up. The tab is
        // then built without the rate row, while other rows such as share remain.
        ConfigFlags.INSTANCE.setLanguageIndex(Languages.recentLanguages.indexOf(Languages.indonesian));
        MainActivity main = Screens.startMain();
        View rows = settingsRows(main);
        assertNull(rows.findViewById(R.id.me_rate_us));
        assertNotNull(rows.findViewById(R.id.me_share));
    }

    @Test
    public void switchingTheUnitChangesTheUnitRowAndTheValuesShown() {
        MainActivity main = Screens.startMain();
        settingsRows(main);
        click(main, R.id.me_unit);
        // The unit screen must have been started for a result with request code 555;
        // startForResult fails if the code differs.
        GlucoseUnitActivity unit = Screens.startForResult(main, GlucoseUnitActivity.class, 555).get();
        View save = unit.findViewById(R.id.acb_save);
        assertEquals("nothing to save yet", View.GONE, save.getVisibility());

        // Picking mg/dL is what reveals Save; saving stores unit 1 before the result is delivered.
        unit.findViewById(R.id.cl_mg_dl).performClick();
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        Screens.idle();
        assertEquals(1, UnitSettings.instance.getUnit());
        // returnResult delivers the closed screen's result code and data to MainActivity, which
        // then redraws the unit row.
        Screens.returnResult(main, unit);

        assertNotNull("unit row shows mg/dL", Screens.findText(rows(main).findViewById(R.id.me_unit), main.getString(R.string.mg_dl)));
        assertNull(Screens.findText(rows(main).findViewById(R.id.me_unit), main.getString(R.string.m_mol_l)));

        // Values are now shown in mg/dL, e.g. the default target ranges.
        click(main, R.id.me_range);
        // The same request code check, here with 333 for the target range screen.
        EditTargetRangeActivity ranges = Screens.startForResult(main, EditTargetRangeActivity.class, 333).get();
        assertEquals("< 70", ((TextView) ranges.findViewById(R.id.ac_tv_range_0)).getText().toString());
        assertEquals("70~100", ((TextView) ranges.findViewById(R.id.ac_tv_range_1)).getText().toString());
        assertEquals(ranges.getString(R.string.glucose_unit, ranges.getString(R.string.mg_dl)),
                ((TextView) ranges.findViewById(R.id.ac_tv_unit)).getText().toString());
    }
}

/*
 * Runs the first-run flow the way a user would: the splash's start intent builds GuideActivity,
 * whose ViewPager2 holds three page fragments (language, unit, first reading), and the last page
 * starts Main. startGuide fills controller and guide, so each test calls it before any helper that
 * reads them. Choices are checked in the stores the app uses: the saved language index,
 * UnitSettings, Dao records and ConfigFlags for the next launch. The locale set by Languages is
 * global, so the @After step puts the device locale back for later tests.
 */
package fensaza.bloodsugartracking.diabetesapp.guide;

import static fensaza.bloodsugartracking.diabetesapp.records.RecordSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ads.core.AppUtils;
import app.history.model.ConditionType;
import app.locale.LanguageItem;
import app.locale.Languages;
import app.locale.LocaleUtils;
import app.settings.UnitSettings;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.GuideActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.HomeFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;
import fensaza.bloodsugartracking.diabetesapp.records.RecordSteps;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.GuideLanguageAdapter;

/** Issue 4: the first-run guide from the program's start (Splash → GuideActivity → Main). */
@RunWith(RobolectricTestRunner.class)
public class FirstRunGuideTest {
    /**
     * Kept so a test can pause and resume the guide, as when the user leaves and comes back.
     */
    private ActivityController<GuideActivity> controller;
    private GuideActivity guide;

    @After
    public void restoreLocale() {
        // Runs after every test, since the Arabic test leaves Languages on "ar".
        Languages.setCurrentLocale(LocaleUtils.getDeviceLocale());
    }

    /** First launch: Splash opens the guide, which is started as Splash starts it. */
    private void startGuide() {
        // A fresh install has no guide done, so the splash is expected to name GuideActivity.
        Intent next = RecordSteps.runSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent so any extras it carries reach the guide.
        controller = Robolectric.buildActivity(GuideActivity.class, next).setup();
        guide = controller.get();
        // Idled so the pager's page fragments are attached before page() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager2 pager() {
        return guide.findViewById(R.id.vp2_guide);
    }

    /** The view of guide page pos (ViewPager2 keeps its pages as child fragments "f0".."f2"). */
    private View page(int pos) {
        // ViewPager2 adds its page fragments through pending looper work, so the looper is idled
        // before the lookup or the tag may not be found yet.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = guide.getSupportFragmentManager().findFragmentByTag("GuidePageFragment");
        Fragment page = host.getChildFragmentManager().findFragmentByTag("f" + pos);
        return page.getView();
    }

    private void next(int fromPage, int buttonId) {
        // E.g. next(0, ...) clicks page 0's button and expects the pager to show item 1.
        page(fromPage).findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fromPage + 1, pager().getCurrentItem());
    }

    /** The row of a language, scrolled into view as the user would. */
    private View languageRow(LanguageItem language) {
        String name = language.name;
        RecyclerView list = page(0).findViewById(R.id.rv_guide_language);
        // Only bound rows are children of the RecyclerView, so the list is scrolled to the
        // language's adapter position first; a language far down the list would otherwise have no
        // row to find.
        list.scrollToPosition(GuideLanguageAdapter.languages.indexOf(language));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the shown CharSequence, which may carry spans, with the plain
            // name.
            if (name.contentEquals(((TextView) row.findViewById(R.id.ac_tv_guide_language)).getText())) {
                return row;
            }
        }
        // Reached when the scroll did not bind a row with that name.
        throw new AssertionError("no row " + name);
    }

    private Intent startedMain() {
        Intent started = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The guide must finish, not stay under Main.
        assertTrue(guide.isFinishing());
        return started;
    }

    @Test
    public void theGuideKeepsLanguageAndUnitAndStoresTheFirstReadingWhichShowsOnMain() {
        startGuide();
        // The saved language index is compared with this position in Languages.recentLanguages,
        // not with the row's position in the adapter's list.
        int arabic = Languages.recentLanguages.indexOf(Languages.arabic);

        // Page 1: the language picked is saved and applied (Arabic: the guide turns right-to-left).
        languageRow(Languages.arabic).performClick();
        // Idled so the locale change and layout-direction update have run before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(arabic, AppUtils.getSavedLanguageIndex(guide));
        assertEquals("ar", Languages.currentLocale.getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, guide.findViewById(R.id.cl_tool_bar).getLayoutDirection());
        next(0, R.id.mb_guide_language_next);

        // Page 2: mg/dL picked; kept when the screen resumes.
        page(1).findViewById(R.id.mb_guide_unit_mg).performClick();
        // Unit 1 is mg/dL here and 0 is mmol/L, as the mmol test below shows.
        assertEquals(1, UnitSettings.instance.getUnit());
        // A resume must not reset the unit to a default.
        controller.pause().resume();
        assertEquals(1, UnitSettings.instance.getUnit());
        next(1, R.id.mb_guide_select_next);

        // Page 3: first reading 126 mg/dL, fasting, then Start.
        View latest = page(2);
        latest.findViewById(R.id.cl_guide_latest_condition).performClick();
        RecordSteps.chooseCondition(ConditionType.FASTING);
        // The condition picker's choice is shown on the page as the condition's title string.
        assertEquals(guide.getString(ConditionType.FASTING.getTitleResId()), ((TextView) latest.findViewById(R.id.ac_tv_guide_latest_condition_selected)).getText().toString());
        ((EditText) latest.findViewById(R.id.ac_et_guide)).setText("126");
        latest.findViewById(R.id.mb_guide_latest_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<UserRecord> stored = Dao.loadAllData(false);
        assertEquals(1, stored.size());
        // The unit is mg/dL, so 126 is stored unchanged.
        assertEquals(126.0, stored.get(0).getBloodSugar(), 0.0);
        // The stored condition code is one below the enum's ordinal, the same offset
        // HistoryScreenTest relies on.
        assertEquals(ConditionType.FASTING.ordinal() - 1, stored.get(0).getCondition());
        // Main is built from the intent the guide started, as the system would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startedMain()).setup().get();
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("MainFragment");
        HomeFragment home = (HomeFragment) mainFragment.mFragments[0];
        // Polled rather than asserted once: Home's records and cards appear only after later work,
        // and the check needs both the one record and the card showing 126.
        waitUntil("Home shows the first reading", () -> {
            RecyclerView cards = home.getView().findViewById(R.id.rv_home_stage);
            return home.records.size() == 1 && cards.getChildCount() == 1
                    && "126".contentEquals(((TextView) cards.getChildAt(0).findViewById(R.id.ac_tv_recent_card_num)).getText());
        });

        // A later launch goes straight to Main, with the language and unit kept.
        assertEquals(MainActivity.class.getName(), RecordSteps.runSplash().getComponent().getClassName());
        // Read through the application context, so the saved index does not depend on the guide
        // activity.
        assertEquals(arabic, AppUtils.getSavedLanguageIndex(RuntimeEnvironment.getApplication()));
        assertEquals(1, UnitSettings.instance.getUnit());
        // A new process starts from the device's locale; every screen applies the saved language.
        Languages.setCurrentLocale(LocaleUtils.getDeviceLocale());
        // The device is now English, so an Arabic Main below can only come from the saved
        // language.
        RuntimeEnvironment.setQualifiers("en-rUS");
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ar", later.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void mmolIsKeptAndAReadingOutOfRangeIsRefusedWhileIForgotSkipsTheSave() {
        startGuide();
        next(0, R.id.mb_guide_language_next);

        // Page 2 (English: mg/dL by default): mmol/L picked and kept across a resume.
        assertEquals(1, UnitSettings.instance.getUnit());
        // Switching to mmol/L writes unit 0, kept across the resume below.
        page(1).findViewById(R.id.mb_guide_unit_m_mol).performClick();
        controller.pause().resume();
        assertEquals(0, UnitSettings.instance.getUnit());
        // The back arrow returns to the previous page.
        guide.findViewById(R.id.ac_iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back arrow moves the pager one page back, from 1 to 0, without leaving the guide.
        assertEquals(0, pager().getCurrentItem());
        next(0, R.id.mb_guide_language_next);
        next(1, R.id.mb_guide_select_next);

        // Page 3: 35.1 mmol/L (631.8 mg/dL) is refused with the range in mmol/L.
        View latest = page(2);
        // The reading page takes the unit chosen on page 2.
        assertEquals(guide.getString(R.string.m_mol_l), ((TextView) latest.findViewById(R.id.ac_tv_guide_latest_unit)).getText().toString());
        EditText field = latest.findViewById(R.id.ac_et_guide);
        // 35.1 mmol/L times 18 is 631.8 mg/dL, above the top of the 1.0~35.0 mmol/L range (630
        // mg/dL).
        field.setText("35.1");
        latest.findViewById(R.id.mb_guide_latest_start).performClick();
        assertEquals(guide.getString(R.string.please_input_vaild, "1.0~35.0 mmol/L"),
                RecordSteps.shownMessage(guide.getWindow().getDecorView()));
        // The refused value is clamped in the field to the range's top, 35.0.
        assertEquals("35.0", field.getText().toString());
        // A refused reading starts no screen.
        assertNull(shadowOf(guide).getNextStartedActivity());

        // "I forgot" goes on to Main without a reading.
        latest.findViewById(R.id.cl_forget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        startedMain();
        // No record is written, not even one marked deleted.
        assertTrue(Dao.loadAllDataWithDeleted(true).isEmpty());
        // Skipping the reading still marks the guide done, so the next launch goes to Main.
        assertEquals(MainActivity.class.getName(), RecordSteps.runSplash().getComponent().getClassName());
    }
}

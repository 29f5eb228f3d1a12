/*
 * Robolectric tests for the target range screen: switching a condition's range on and off, editing
 * and resetting its thresholds in a dialog, and refusing bad values. Thresholds are typed in
 * mmol/L but saved as mg/dL strings, 18 times the typed value. RecordUtils.getStage reads them
 * when it colours a reading. One test follows a saved change back to the Home and Tracker tabs.
 * The screen is reached through the Settings tab with the SettingsTabTest helpers and started for
 * a result with request code 333; tearDown closes every activity.
 */
package fensaza.bloodsugartracking.diabetesapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.bloodsugar.record.RecordUtils;
import app.glucose.dialog.GlucoseInputHelper;
import app.history.model.ConditionType;
import app.history.model.GlycemicStage;
import app.settings.AppSettings;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditTargetRangeActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditTargetRangeAdapter;
import kotlin.Pair;

/** Issue 9: target ranges per condition, edited in EditTargetRangeActivity. */
@RunWith(RobolectricTestRunner.class)
public class TargetRangeTest {

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Shows the Settings tab, taps the range row, and builds the screen from the start-for-result
     * that tap recorded.
     */
    private static EditTargetRangeActivity openTargetRanges(MainActivity main) {
        SettingsTabTest.settingsRows(main);
        SettingsTabTest.click(main, R.id.me_range);
        return Screens.startForResult(main, EditTargetRangeActivity.class, 333).get();
    }

    /** The row of the first condition listed (after the header of default ranges). */
    private static View firstConditionRow(EditTargetRangeActivity screen) {
        // Position 0 is the header for the default ranges, so position 1 is the first condition's
        // row; it must be laid out, or findViewHolderForAdapterPosition returns nothing.
        RecyclerView list = screen.findViewById(R.id.rv_range);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    /**
     * Every tap runs the looper so that dialogs, saves and list updates finish before the next
     * check.
     */
    private static void tap(View view) {
        view.performClick();
        Screens.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The stage a fasting reading of 110 mg/dL is coloured by. */
    private static GlycemicStage fastingStageOf110() throws Exception {
        // The reading is dated now, at 110 mg/dL, with FASTING's ordinal less one as its condition
        // value. With the fasting normal bound at 100.8 it counts as pre-diabetic; with the bound
        // raised to 120.6 it counts as normal.
        return RecordUtils.getStage(new UserRecord(System.currentTimeMillis(), 110.0, ConditionType.FASTING.ordinal() - 1));
    }

    private static String savedFasting() {
        // Reads the stored fasting thresholds as their raw JSON string through the Kotlin
        // delegate, passing the property descriptor AppSettings keeps at index 4.
        return (String) AppSettings.fastingDelegate.getValue(AppSettings.instance, AppSettings.delegatedProperties[4]);
    }

    @Test
    public void rangeEditedSavedResetAndSwitchedOffIsKeptAndUsedForTheStages() throws Exception {
        // Before any edit, the fasting stage follows the suggested thresholds.
        assertEquals(GlycemicStage.STAGE_PRE_DIABETES, fastingStageOf110());
        MainActivity main = Screens.startMain();
        EditTargetRangeActivity screen = openTargetRanges(main);
        View help = screen.findViewById(R.id.cl_help);
        // The help panel shows on the first visit and is closed by its button; the last step
        // checks that it stays closed.
        assertEquals("help shows the first time", View.VISIBLE, help.getVisibility());
        tap(screen.findViewById(R.id.ac_tv_i_know));
        assertEquals(View.GONE, help.getVisibility());

        EditTargetRangeAdapter adapter = (EditTargetRangeAdapter) ((RecyclerView) screen.findViewById(R.id.rv_range)).getAdapter();
        // The adapter's data pairs each condition with its on state; FASTING comes first and is
        // off.
        assertEquals(new Pair<>(false, ConditionType.FASTING), adapter.getData().get(0));
        // A tap on a switched-off condition switches it on.
        tap(firstConditionRow(screen).findViewById(R.id.cl_target));
        // The open state is saved as seven booleans, and switching on the first condition sets
        // only the first one.
        assertEquals("[true,false,false,false,false,false,false]", AppSettings.instance.getOpenState());
        assertEquals(new Pair<>(true, ConditionType.FASTING), adapter.getData().get(0));

        // A tap on a switched-on condition opens its thresholds, in mmol/L.
        tap(firstConditionRow(screen).findViewById(R.id.cl_target));
        // The thresholds dialog is read from GlucoseInputHelper's static field, which holds the
        // one currently shown.
        Dialog dialog = GlucoseInputHelper.currentDialog;
        assertTrue(dialog.isShowing());
        // Each value is shown with one decimal, in mmol/L.
        assertEquals("3.9", text(dialog.findViewById(R.id.cv_dialog), R.id.ac_et_low_right));
        assertEquals("5.6", text(dialog.findViewById(R.id.cv_dialog), R.id.ac_et_normal_right));
        assertEquals("7.0", text(dialog.findViewById(R.id.cv_dialog), R.id.ac_et_diabetes_right));
        ((EditText) dialog.findViewById(R.id.ac_et_normal_right)).setText("6.7");
        tap(dialog.findViewById(R.id.acb_save));
        assertFalse(dialog.isShowing());
        // The values are saved in mg/dL: 3.9 × 18 = 70.2, 6.7 × 18 = 120.6 and 7.0 × 18 = 126.0.
        // The row then shows the normal band as 3.9~6.7, and 110 mg/dL now falls below 120.6, so
        // the stage becomes normal.
        assertEquals("[\"70.2\",\"120.6\",\"126.0\"]", savedFasting());
        assertEquals("3.9~6.7", text(firstConditionRow(screen), R.id.ac_tv_range_1));
        assertEquals(GlycemicStage.STAGE_NORMAL, fastingStageOf110());

        // Reset, confirmed, puts back the suggested values, which Save keeps.
        tap(firstConditionRow(screen).findViewById(R.id.cl_target));
        dialog = GlucoseInputHelper.currentDialog;
        View reset = dialog.findViewById(R.id.ac_tv_reset);
        // Reset shows because the values differ from the suggested ones; confirming it in the
        // alert puts 5.6 back and hides Reset again.
        assertEquals(View.VISIBLE, reset.getVisibility());
        tap(reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("5.6", text(dialog.findViewById(R.id.cv_dialog), R.id.ac_et_normal_right));
        assertEquals(View.GONE, reset.getVisibility());
        tap(dialog.findViewById(R.id.acb_save));
        // Saving after the reset stores 5.6 × 18 = 100.8, so 110 mg/dL is pre-diabetic again.
        assertEquals("[\"70.2\",\"100.8\",\"126.0\"]", savedFasting());
        assertEquals(GlycemicStage.STAGE_PRE_DIABETES, fastingStageOf110());

        // The switch turns the condition off again; its thresholds stay saved.
        tap(firstConditionRow(screen).findViewById(R.id.sc_condition));
        Screens.idle();
        // Switching off saves all seven flags as false and hides the row's range area, while the
        // fasting thresholds stay stored.
        assertEquals("[false,false,false,false,false,false,false]", AppSettings.instance.getOpenState());
        assertEquals(new Pair<>(false, ConditionType.FASTING), adapter.getData().get(0));
        assertEquals(View.GONE, firstConditionRow(screen).findViewById(R.id.cl_ranges).getVisibility());
        assertEquals("[\"70.2\",\"100.8\",\"126.0\"]", savedFasting());

        // Opened again, the screen keeps the help closed.
        screen.onBackPressed();
        // Back finishes the screen, and its result is handed to MainActivity before the screen is
        // opened again.
        Screens.returnResult(main, screen);
        EditTargetRangeActivity again = openTargetRanges(main);
        assertEquals(View.GONE, again.findViewById(R.id.cl_help).getVisibility());
    }

    @Test
    public void aRangeSavedOnTheRangeScreenShowsOnHomeAndTrackerOnReturn() throws Exception {
        // A fasting reading of 110 mg/dL, dated 3,600,000 ms (one hour) before now, inserted
        // before start-up so that Home and Tracker load it.
        Dao.insertOrReplaceRecord(new UserRecord(System.currentTimeMillis() - 3_600_000L, 110.0, ConditionType.FASTING.ordinal() - 1));
        MainActivity main = Screens.startMain();
        MainFragment tabs = Screens.mainFragment(main);
        // Home is fragment 0 and Tracker is fragment 1; both views exist after start-up but fill
        // in later.
        RecyclerView cards = tabs.mFragments[0].getView().findViewById(R.id.rv_home_stage);
        ImageView trackerStage = tabs.mFragments[1].getView().findViewById(R.id.ac_iv_recent_stage);
        // Home's stage cards and Tracker's stage image are filled by background work, so the test
        // idles until one card is shown and the image is set.
        Screens.waitUntil(() -> cards.getChildCount() == 1 && trackerStage.getDrawable() != null);
        assertEquals(GlycemicStage.STAGE_PRE_DIABETES.getLabel(main), text(cards.getChildAt(0), R.id.ac_tv_recent_card_stage));
        // Tracker's drawable is kept so the test can check later that it was replaced.
        Drawable trackerStageBefore = trackerStage.getDrawable();

        EditTargetRangeActivity screen = openTargetRanges(main);
        // The first tap switches FASTING on, and the second opens its thresholds dialog.
        tap(firstConditionRow(screen).findViewById(R.id.cl_target));
        tap(firstConditionRow(screen).findViewById(R.id.cl_target));
        ((EditText) GlucoseInputHelper.currentDialog.findViewById(R.id.ac_et_normal_right)).setText("6.7");
        // Raising the normal bound to 6.7 mmol/L (120.6 mg/dL) puts the 110 mg/dL reading in the
        // normal stage.
        tap(GlucoseInputHelper.currentDialog.findViewById(R.id.acb_save));
        screen.onBackPressed();
        Screens.returnResult(main, screen);

        // After the result returns, showing Home must relabel the card as normal, and Tracker must
        // hold a different drawable object.
        Screens.tab(main, 0);
        assertEquals(GlycemicStage.STAGE_NORMAL.getLabel(main), text(cards.getChildAt(0), R.id.ac_tv_recent_card_stage));
        assertNotSame("the Tracker redrew its latest stage", trackerStageBefore, trackerStage.getDrawable());
    }

    /** The header's tap opens the default ranges' thresholds (each time a new dialog). */
    private static Dialog openDefaultRanges(EditTargetRangeActivity screen) {
        // The header is the first cl_target found when searching from the RecyclerView. Each call
        // taps it again, so the dialog is taken anew from GlucoseInputHelper.
        tap(screen.findViewById(R.id.rv_range).findViewById(R.id.cl_target));
        Dialog dialog = GlucoseInputHelper.currentDialog;
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void outOfRangeOrDisorderedThresholdsAreRefused() {
        MainActivity main = Screens.startMain();
        EditTargetRangeActivity screen = openTargetRanges(main);
        // The stored default thresholds, compared after each refused Save to show that nothing was
        // written.
        String savedDefault = AppSettings.instance.getDefault();

        // Below 18 mg/dL (1.0 mmol/L): refused, put back to the bound, with the warning.
        Dialog dialog = openDefaultRanges(screen);
        // 0.5 mmol/L is below the 1.0 bound, so Save keeps the dialog open, writes 1.0 into the
        // field and shows the valid range in mmol/L as a toast.
        EditText low = dialog.findViewById(R.id.ac_et_low_right);
        low.setText("0.5");
        tap(dialog.findViewById(R.id.acb_save));
        assertTrue(dialog.isShowing());
        assertEquals("1.0", low.getText().toString());
        assertEquals(savedDefault, AppSettings.instance.getDefault());
        // The toast is added to the dialog's own view, the parent of its card, not to the screen,
        // so it is searched for there.
        View dialogView = (View) dialog.findViewById(R.id.cv_dialog).getParent();
        assertEquals(screen.getString(R.string.please_input_vaild, "1.0~35.0 " + screen.getString(R.string.m_mol_l)),
                Screens.toastText(dialogView));
        // Lets the toast's timer run out before the dialog is closed.
        Screens.letToastGo();
        // Close leaves without saving.
        tap(dialog.findViewById(R.id.ac_iv_close));
        assertFalse(dialog.isShowing());
        assertEquals(savedDefault, AppSettings.instance.getDefault());

        // Above 630 mg/dL (35 mmol/L): refused and put back to the bound.
        dialog = openDefaultRanges(screen);
        EditText diabetes = dialog.findViewById(R.id.ac_et_diabetes_right);
        // 40 is above the 35.0 bound and is replaced by it.
        diabetes.setText("40");
        tap(dialog.findViewById(R.id.acb_save));
        assertTrue(dialog.isShowing());
        assertEquals("35.0", diabetes.getText().toString());
        assertEquals(savedDefault, AppSettings.instance.getDefault());

        // A value ending in "." is refused and put back to the number typed, in mmol/L.
        dialog = openDefaultRanges(screen);
        EditText normal = dialog.findViewById(R.id.ac_et_normal_right);
        // "5." is replaced by "5.0", the same number written with one decimal.
        normal.setText("5.");
        tap(dialog.findViewById(R.id.acb_save));
        assertTrue(dialog.isShowing());
        assertEquals("5.0", normal.getText().toString());
        assertEquals(savedDefault, AppSettings.instance.getDefault());

        // Thresholds out of order: Save is refused and greyed out.
        dialog = openDefaultRanges(screen);
        ((EditText) dialog.findViewById(R.id.ac_et_diabetes_right)).setText("5.0");
        // With the diabetes bound set to 5.0, below the normal bound of 5.6, the tap is refused
        // and Save stops being clickable.
        View save = dialog.findViewById(R.id.acb_save);
        tap(save);
        assertTrue(dialog.isShowing());
        assertFalse(save.isClickable());
        assertEquals(savedDefault, AppSettings.instance.getDefault());
    }
}

/*
 * Drives the blood-sugar editor end to end under Robolectric. Each test launches Main through the
 * splash screen and clicks an add button or a Home card, which starts EditRecordActivity for
 * request 233. The test then builds that activity from the captured intent, acts in it, and feeds
 * its result back to Main by hand. Checks go both to the records kept by Dao and to what the Home
 * and Tracker lists show. The lists load in the background, so those checks wait through
 * RecordSteps.waitUntil, which idles the main looper for up to 5 s.
 */
package fensaza.bloodsugartracking.diabetesapp.records;

import static fensaza.bloodsugartracking.diabetesapp.records.RecordSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.history.model.ConditionType;
import app.settings.ConfigFlags;
import app.settings.UnitSettings;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.HomeFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;
import fensaza.bloodsugartracking.diabetesapp.fragment.TrackerFragment;

/** Issue 3: adding, editing and deleting a reading in EditRecordActivity, reached from Main. */
@RunWith(RobolectricTestRunner.class)
public class RecordEditorTest {
    /**
     * Built by launchMain; takeEditorStart and returnToMain read this activity's shadow, so every
     * test must call launchMain before either of them.
     */
    private MainActivity main;
    /**
     * Found by the tag "MainFragment"; home() and tracker() cast entries 0 and 1 of its mFragments
     * array.
     */
    private MainFragment mainFragment;

    /**
     * Each test starts on the first tab with unit 1, whose range shows in mg/dL, as the
     * out-of-range test expects; the mmol/L test switches to unit 0 before launching.
     */
    @Before
    public void startAtMain() {
        MainFragment.currentTab = 0;
        UnitSettings.instance.setUnit(1);
    }

    /** A launch after the first one (whose guide marks itself done) goes to Main. */
    private void launchMain() {
        // The first splash run's intent is thrown away; only the run after the guide flag is set
        // must lead to MainActivity.
        RecordSteps.runSplash();
        ConfigFlags.INSTANCE.setGuideDone(true);
        Intent next = RecordSteps.runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash intent is passed on so Main gets the same extras; setup() takes it through
        // create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        mainFragment = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("MainFragment");
        // Home counts as loaded once its empty-stage view can be found.
        waitUntil("Home loaded", () -> home().getView().findViewById(R.id.cl_home_stage_empty) != null);
    }

    private HomeFragment home() {
        return (HomeFragment) mainFragment.mFragments[0];
    }

    private TrackerFragment tracker() {
        return (TrackerFragment) mainFragment.mFragments[1];
    }

    /** Takes the editor start that a click just made (request 233) and opens the editor with it. */
    private ShadowActivity.IntentForResult takeEditorStart() {
        // Robolectric removes the intent from its queue here, so each click's start must be taken
        // once, in order, before the next click's.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditRecordActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(233, started.requestCode);
        return started;
    }

    private EditRecordActivity openEditor(ShadowActivity.IntentForResult started) {
        // Built from the captured intent, so the editor receives whatever extras Main sent, such
        // as the reading to edit.
        return Robolectric.buildActivity(EditRecordActivity.class, started.intent).setup().get();
    }

    /** Waits for the editor to close and hands its result back to Main as the system would. */
    private void returnToMain(ShadowActivity.IntentForResult started, EditRecordActivity editor) {
        // The editor may finish only after its save completes, so this waits rather than checking
        // once.
        waitUntil("editor closed", editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Activities built separately don't pass results to each other; receiveResult runs Main's
        // result handling so Home and Tracker reload.
        shadowOf(main).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private String homeFirstCardValue() {
        RecyclerView list = home().getView().findViewById(R.id.rv_home_stage);
        // Returns null while the list has no cards yet, so callers can poll it inside waitUntil.
        if (list.getChildCount() == 0) {
            return null;
        }
        return ((TextView) list.getChildAt(0).findViewById(R.id.ac_tv_recent_card_num)).getText().toString();
    }

    private String trackerRecentValue() {
        return ((TextView) tracker().getView().findViewById(R.id.ac_tv_recent_num)).getText().toString();
    }

    /** The last dialog shown, after its views are laid out. */
    private static Dialog latestDialog() {
        // A dialog opened by a click may be posted to the looper, so idling first makes it the
        // latest and shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogMessage(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Sets the reading's time of day through the editor's time picker. */
    private static void pickTime(EditRecordActivity editor, int hour, int minute) {
        // The picker's second child is what opens the time dialog.
        ViewGroup picker = editor.findViewById(R.id.cpv);
        picker.getChildAt(1).performClick();
        TimePickerDialog dialog = (TimePickerDialog) latestDialog();
        // Sets the time and presses OK, as a user choosing 08:15 would.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Seconds and milliseconds are zeroed so the result equals the stored time exactly; e.g.
     * todayAt(8, 15) is today at 08:15:00.000.
     */
    private static long todayAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Only sets the text; range checks happen later, on Save or the keyboard's Done.
     */
    private static void typeValue(EditRecordActivity editor, String value) {
        ((EditText) editor.findViewById(R.id.ac_et_edit)).setText(value);
    }

    /** Opens the first Home card (the newest reading) in the editor. */
    private ShadowActivity.IntentForResult openHomeCard() {
        // Waits for both the bound card and the loaded records, since a click before binding would
        // find no child to press.
        waitUntil("Home shows a card", () -> homeFirstCardValue() != null && !home().records.isEmpty());
        RecyclerView list = home().getView().findViewById(R.id.rv_home_stage);
        list.getChildAt(0).performClick();
        return takeEditorStart();
    }

    @Test
    public void aReadingAddedInTheEditorIsStoredWithConditionAndNotesAndShowsInHomeAndTracker() {
        // One stored note gives the note sheet a chip after its add entry.
        ConfigFlags.INSTANCE.setDefaultNotes("[{\"note\":\"After a walk\",\"isDefault\":true}]");
        launchMain();
        // The add-now button starts the editor for a new reading.
        home().getView().findViewById(R.id.cl_add_now).performClick();
        ShadowActivity.IntentForResult started = takeEditorStart();
        EditRecordActivity editor = openEditor(started);

        typeValue(editor, "123");
        // Opens the condition dialog that chooseCondition then answers.
        editor.findViewById(R.id.cl_guide_latest_condition).performClick();
        RecordSteps.chooseCondition(ConditionType.FASTING);
        editor.findViewById(R.id.cl_note_add).performClick();
        Dialog notes = latestDialog();
        RecyclerView chips = notes.findViewById(R.id.rv_notes);
        chips.getChildAt(1).performClick(); // the first note after the add entry
        notes.findViewById(R.id.acb_save).performClick();
        // The add button saves the reading and closes the editor.
        editor.findViewById(R.id.cl_add).performClick();
        returnToMain(started, editor);

        List<UserRecord> stored = Dao.loadAllData(false);
        assertEquals(1, stored.size());
        assertEquals(123.0, stored.get(0).getBloodSugar(), 0.0);
        // The stored condition is the type's ordinal minus one, the same offset the dialog rows
        // use, since they leave out ALL_TYPES.
        assertEquals(ConditionType.FASTING.ordinal() - 1, stored.get(0).getCondition());
        // The note text is passed as the failure message so a mismatch shows what was stored.
        assertTrue(stored.get(0).getTemp1Text(), stored.get(0).getTemp1Text().contains("After a walk"));
        // In mg/dL, Home shows the value as a whole number and Tracker shows one decimal.
        waitUntil("Home shows the reading", () -> home().records.size() == 1 && "123".equals(homeFirstCardValue()));
        waitUntil("Tracker shows the reading", () -> tracker().allRecords.size() == 1 && "123.0".equals(trackerRecentValue()));
    }

    @Test
    public void editingAReadingFromHomeChangesItInPlace() {
        // Stored before launch so Home lists it as its first card.
        UserRecord before = new UserRecord(todayAt(7, 0), 123.0, 0);
        Dao.insertOrReplaceRecord(before);
        launchMain();
        ShadowActivity.IntentForResult started = openHomeCard();
        EditRecordActivity editor = openEditor(started);
        // The editor opens with the stored value written with one decimal.
        assertEquals("123.0", ((EditText) editor.findViewById(R.id.ac_et_edit)).getText().toString());

        // Same time as before: the reading itself is no clash, so it saves without a prompt.
        typeValue(editor, "150");
        editor.findViewById(R.id.cl_add).performClick();
        returnToMain(started, editor);

        // Counting deleted rows too, a size of one shows the edit updated the same row rather than
        // adding one beside it.
        List<UserRecord> stored = Dao.loadAllDataWithDeleted(false);
        assertEquals(1, stored.size());
        assertEquals(before.getIdByInsertTime(), stored.get(0).getIdByInsertTime());
        assertEquals(150.0, stored.get(0).getBloodSugar(), 0.0);
        assertEquals(todayAt(7, 0), (long) stored.get(0).getRecordTime());
        waitUntil("Home shows the new value", () -> "150".equals(homeFirstCardValue()));
        waitUntil("Tracker shows the new value", () -> "150.0".equals(trackerRecentValue()));
    }

    @Test
    public void deletingAReadingMarksItAndRemovesItFromTheLists() {
        UserRecord record = new UserRecord(todayAt(7, 0), 123.0, 0);
        Dao.insertOrReplaceRecord(record);
        // Kept so the delete can be shown to move the change time forward.
        long savedAt = record.getDataChangesTime();
        launchMain();
        ShadowActivity.IntentForResult started = openHomeCard();
        EditRecordActivity editor = openEditor(started);

        editor.findViewById(R.id.tv_delete).performClick();
        // The delete button asks first; the message must be the delete_sure string.
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertEquals(editor.getString(R.string.delete_sure), dialogMessage(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnToMain(started, editor);

        // A deleted reading disappears from the normal loads but stays in storage, flagged as
        // deleted and with a newer change time.
        assertTrue(Dao.loadAllData(true).isEmpty());
        assertTrue(Dao.loadLastXData(5).isEmpty());
        List<UserRecord> all = Dao.loadAllDataWithDeleted(true);
        assertEquals(1, all.size());
        assertTrue(all.get(0).getIsDeleted());
        assertTrue(all.get(0).getDataChangesTime() > savedAt);
        // Both lists must empty and Home must show its empty view again.
        waitUntil("Home and Tracker lists emptied", () -> home().records.isEmpty() && tracker().allRecords.isEmpty()
                && home().getView().findViewById(R.id.cl_home_stage_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSecondReadingAtTheSameTimeAsksToReplaceOrAdd() {
        // An existing reading at 08:15 with value 100.
        Dao.insertOrReplaceRecord(new UserRecord(todayAt(8, 15), 100.0, 0));
        launchMain();

        // Replace: the earlier reading at 08:15 gives way to the new one.
        home().getView().findViewById(R.id.cl_add).performClick();
        ShadowActivity.IntentForResult started = takeEditorStart();
        EditRecordActivity editor = openEditor(started);
        typeValue(editor, "120");
        // The same minute as the stored reading, which triggers the duplicate prompt.
        pickTime(editor, 8, 15);
        editor.findViewById(R.id.cl_add).performClick();
        // The duplicate check may finish in the background, so this polls until the prompt is
        // showing.
        waitUntil("duplicate prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) latestDialog();
        assertEquals(editor.getString(R.string.already_have), dialogMessage(prompt));
        // The positive button is labelled with the cover_previous_records string and replaces the
        // old reading.
        assertEquals(editor.getString(R.string.cover_previous_records), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnToMain(started, editor);
        List<UserRecord> stored = Dao.loadAllData(false);
        // Still one reading, now 120: the old one was replaced.
        assertEquals(1, stored.size());
        assertEquals(120.0, stored.get(0).getBloodSugar(), 0.0);

        // Add (this time from the Tracker tab): both readings at 08:15 are kept.
        waitUntil("Tracker loaded", () -> tracker().allRecords.size() == 1);
        // Tracker's own add button starts the same editor.
        tracker().getView().findViewById(R.id.cl_add).performClick();
        started = takeEditorStart();
        EditRecordActivity second = openEditor(started);
        typeValue(second, "140");
        pickTime(second, 8, 15);
        second.findViewById(R.id.cl_add).performClick();
        // The first prompt remains the latest dialog until the new one shows, so this waits for a
        // different dialog.
        waitUntil("duplicate prompt", () -> ShadowDialog.getLatestDialog() != prompt
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        returnToMain(started, second);
        stored = Dao.loadAllData(true);
        // The negative button keeps both readings, each at exactly 08:15.
        assertEquals(2, stored.size());
        assertEquals(todayAt(8, 15), (long) stored.get(0).getRecordTime());
        assertEquals(todayAt(8, 15), (long) stored.get(1).getRecordTime());
        waitUntil("Home shows both", () -> home().records.size() == 2);
    }

    @Test
    public void aValueOutOfRangeIsRefusedWithItsMessage() {
        launchMain();
        home().getView().findViewById(R.id.cl_add_now).performClick();
        EditRecordActivity editor = openEditor(takeEditorStart());
        EditText field = editor.findViewById(R.id.ac_et_edit);
        View decor = editor.getWindow().getDecorView();
        // With unit 1 the allowed range reads 18.0~630.0 mg/dL.
        String message = editor.getString(R.string.please_input_vaild, "18.0~630.0 mg/dL");

        // 17.9 is just below the lower bound; the save is refused and the field is set to 18.0.
        typeValue(editor, "17.9");
        editor.findViewById(R.id.cl_add).performClick();
        assertEquals(message, RecordSteps.shownMessage(decor));
        assertEquals("18.0", field.getText().toString());

        // The first message would otherwise still be on screen and satisfy the next check by
        // itself.
        RecordSteps.waitForMessageToGo(decor);
        typeValue(editor, "630.1");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE); // keyboard Done checks the value too
        assertEquals(message, RecordSteps.shownMessage(decor));
        // The value above the upper bound is set back to 630.0.
        assertEquals("630.0", field.getText().toString());

        // After both refusals the editor stays open and nothing is stored, not even a deleted row.
        assertFalse(editor.isFinishing());
        assertTrue(Dao.loadAllDataWithDeleted(true).isEmpty());
    }

    @Test
    public void inMmolPerLitreTheEditorStoresMgPerDlAndShowsMmolBack() {
        // Unit 0 is mmol/L; every value here is converted by a factor of 18.
        UnitSettings.instance.setUnit(0);
        launchMain();
        home().getView().findViewById(R.id.cl_add_now).performClick();
        ShadowActivity.IntentForResult started = takeEditorStart();
        EditRecordActivity editor = openEditor(started);
        assertEquals(editor.getString(R.string.m_mol_l), ((TextView) editor.findViewById(R.id.ac_tv_guide_latest_unit)).getText().toString());

        // 0.9 mmol/L is 16.2 mg/dL: below the range, refused (keyboard Done) with the range in mmol/L.
        typeValue(editor, "0.9");
        ((EditText) editor.findViewById(R.id.ac_et_edit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The same bounds in mmol/L: 18 / 18 = 1.0 and 630 / 18 = 35.0.
        assertEquals(editor.getString(R.string.please_input_vaild, "1.0~35.0 mmol/L"),
                RecordSteps.shownMessage(editor.getWindow().getDecorView()));
        // The too-low value is set to the lower bound, 1.0.
        assertEquals("1.0", ((EditText) editor.findViewById(R.id.ac_et_edit)).getText().toString());

        typeValue(editor, "5.5");
        editor.findViewById(R.id.cl_add).performClick();
        returnToMain(started, editor);
        // 5.5 mmol/L is stored as 5.5 × 18 = 99.0 mg/dL.
        assertEquals(99.0, Dao.loadAllData(false).get(0).getBloodSugar(), 0.0);
        waitUntil("Home shows mmol/L", () -> "5.5".equals(homeFirstCardValue()));

        // Reopening the reading from Home converts 99.0 back and shows 5.5.
        EditRecordActivity again = openEditor(openHomeCard());
        assertEquals("5.5", ((EditText) again.findViewById(R.id.ac_et_edit)).getText().toString());
    }
}

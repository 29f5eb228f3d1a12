/*
 * Tests the note tags: Home's add button opens the record editor (request 233), its note button
 * shows an EditNoteDialog sheet, and the sheet's first chip starts EditAddNotesActivity (request
 * 222). The Screens helper starts each activity and hands results back, and tearDown calls its
 * closeAll after each test. Checks cover the screen's notes list, the JSON kept in ConfigFlags'
 * default notes and the chips the sheet offers once the notes screen returns. The tests add, drag,
 * delete and validate names and test back with unsaved changes.
 */
package fensaza.bloodsugartracking.diabetesapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.glucose.dialog.AddNoteDialog;
import app.settings.ConfigFlags;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditAddNotesActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.views.dialog.EditNoteDialog;
import kotlin.Pair;

/** Issue 10: the note tags, edited in EditAddNotesActivity and offered by the record editor. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Set by openEditorNoteSheet; openNotesScreen and Screens.returnResult need it, so each test
     * opens the sheet first.
     */
    private EditRecordActivity editor;

    @After
    public void tearDown() {
        // JUnit runs this after every test, failing ones included.
        Screens.closeAll();
    }

    /** From the program's start: Home's add button, the editor, its note sheet. */
    private EditNoteDialog openEditorNoteSheet() {
        MainActivity main = Screens.startMain();
        // mFragments[0] is Home; its add button starts the editor.
        Screens.mainFragment(main).mFragments[0].getView().findViewById(R.id.cl_add).performClick();
        editor = Screens.startForResult(main, EditRecordActivity.class, 233).get();
        editor.findViewById(R.id.cl_note_add).performClick();
        // Idling lets the sheet show so it is the latest dialog.
        Screens.idle();
        return (EditNoteDialog) ShadowDialog.getLatestDialog();
    }

    /** The sheet's first chip ("+ Add") opens the notes screen for result 222. */
    private EditAddNotesActivity openNotesScreen(EditNoteDialog sheet) {
        RecyclerView chips = sheet.findViewById(R.id.rv_notes);
        // A view holder exists only after the chips are bound and laid out, so this waits for at
        // least one child.
        Screens.waitUntil(() -> chips.getChildCount() > 0);
        chips.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle();
        return Screens.startForResult(editor, EditAddNotesActivity.class, 222).get();
    }

    /**
     * Keeps each pair's first value, the note text; the Boolean is not compared.
     */
    private static List<String> chipTexts(List<Pair<String, Boolean>> notes) {
        List<String> texts = new ArrayList<>();
        for (Pair<String, Boolean> note : notes) {
            texts.add(note.getFirst());
        }
        return texts;
    }

    /** Types the name in the add-note dialog and taps its Save; returns the dialog. */
    private static AddNoteDialog addNote(EditAddNotesActivity screen, String name) {
        screen.findViewById(R.id.cl_new).performClick();
        Screens.idle();
        AddNoteDialog dialog = (AddNoteDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ac_et_note)).setText(name);
        // Save may refuse and leave the dialog open, so the dialog is returned for the caller to
        // check.
        dialog.findViewById(R.id.ac_tv_save).performClick();
        Screens.idle();
        return dialog;
    }

    private static RecyclerView.ViewHolder chip(EditAddNotesActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_notes);
        // Returns only once the position has a view holder, which can still be null right after a
        // change.
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * true presses the positive button and false the negative one.
     */
    private static void confirm(boolean yes) {
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
    }

    @Test
    public void notesAddedReorderedAndDeletedAreKeptAndOfferedInTheEditor() throws Exception {
        EditAddNotesActivity screen = openNotesScreen(openEditorNoteSheet());
        addNote(screen, "Coffee");
        addNote(screen, "Walk");
        addNote(screen, "Insulin");
        // Each new note goes to the front, so three adds come out in reverse order.
        assertEquals(Arrays.asList("Insulin", "Walk", "Coffee"), chipTexts(screen.notes));

        // A drag of the first chip onto the last moves it there.
        RecyclerView list = screen.findViewById(R.id.rv_notes);
        // Calling the touch helper's callback directly stands in for a finger drag.
        ItemTouchHelper.Callback drag = dragCallback(list);
        // Moving position 0 onto position 2 puts Insulin at the end, leaving Walk, Coffee,
        // Insulin.
        drag.onMove(list, chip(screen, 0), chip(screen, 2));
        // clearView ends the drag as the touch helper does after a drop.
        drag.clearView(list, chip(screen, 2));
        Screens.idle();
        assertEquals(Arrays.asList("Walk", "Coffee", "Insulin"), chipTexts(screen.notes));

        // A tap on a chip asks, then deletes it.
        chip(screen, 1).itemView.performClick();
        Screens.idle();
        confirm(true);
        assertEquals(Arrays.asList("Walk", "Insulin"), chipTexts(screen.notes));

        // Save writes every note with isDefault false, in list order.
        screen.findViewById(R.id.acb_save).performClick();
        assertEquals("[{\"note\":\"Walk\",\"isDefault\":false},{\"note\":\"Insulin\",\"isDefault\":false}]",
                ConfigFlags.INSTANCE.getDefaultNotes());

        // Back in the editor, the note sheet offers the saved notes after its add chip.
        Screens.returnResult(editor, screen);
        // The sheet is still the latest dialog and still open after the notes screen returns.
        EditNoteDialog sheet = (EditNoteDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The edit_add chip comes first, then the saved notes in their saved order.
        assertEquals(Arrays.asList(editor.getString(R.string.edit_add), "Walk", "Insulin"), chipTexts(sheet.adapter.getData()));
    }

    private static ItemTouchHelper.Callback dragCallback(RecyclerView list) throws Exception {
        // The list's first item decoration is taken to be its ItemTouchHelper.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // mCallback is private, so reflection is needed to reach it.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(helper);
    }

    @Test
    public void emptyDuplicateAndOverlongNamesAreRefused() {
        // Coffee already exists, so typing it again counts as a duplicate.
        ConfigFlags.INSTANCE.setDefaultNotes("[{\"note\":\"Coffee\",\"isDefault\":true}]");
        EditAddNotesActivity screen = openNotesScreen(openEditorNoteSheet());
        View window = screen.getWindow().getDecorView();

        // A name of spaces only is refused as empty, and the dialog stays open.
        AddNoteDialog dialog = addNote(screen, "   ");
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.enter_a_name_for_tag), Screens.toastText(window));
        // Waits for the toast to leave so the next toastText reads the new message.
        Screens.letToastGo();

        ((EditText) dialog.findViewById(R.id.ac_et_note)).setText("Coffee");
        dialog.findViewById(R.id.ac_tv_save).performClick();
        Screens.idle();
        assertTrue(dialog.isShowing());
        // An existing name is refused with the entered_same_name message.
        assertEquals(screen.getString(R.string.entered_same_name), Screens.toastText(window));
        Screens.letToastGo();

        EditText name = dialog.findViewById(R.id.ac_et_note);
        // This name has 21 characters, one over the limit of 20.
        name.setText("Twenty-one characters");
        dialog.findViewById(R.id.ac_tv_save).performClick();
        Screens.idle();
        assertTrue(dialog.isShowing());
        // The field keeps only the first 20 characters, so the last letter is cut.
        assertEquals("Twenty-one character", name.getText().toString());
        assertEquals(screen.getString(R.string.note_max_length_toast, "20"), Screens.toastText(window));
        // Nothing was added by any of the three refusals.
        assertEquals(Arrays.asList("Coffee"), chipTexts(screen.notes));

        // Twenty characters are accepted.
        dialog.findViewById(R.id.ac_tv_save).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Twenty-one character", "Coffee"), chipTexts(screen.notes));
    }

    @Test
    public void backWithUnsavedChangesAsksFirst() {
        EditNoteDialog sheet = openEditorNoteSheet();
        EditAddNotesActivity screen = openNotesScreen(sheet);
        addNote(screen, "Tea");
        screen.onBackPressed();
        Screens.idle();
        // The negative answer leaves without saving, so the stored notes are still the empty list
        // "[]".
        confirm(false);
        assertEquals("[]", ConfigFlags.INSTANCE.getDefaultNotes());
        Screens.returnResult(editor, screen);

        // After the return the note sheet is still the latest dialog, so it can be reused.
        screen = openNotesScreen((EditNoteDialog) ShadowDialog.getLatestDialog());
        addNote(screen, "Tea");
        screen.onBackPressed();
        Screens.idle();
        // The positive answer saves Tea before leaving.
        confirm(true);
        assertEquals("[{\"note\":\"Tea\",\"isDefault\":false}]", ConfigFlags.INSTANCE.getDefaultNotes());
        Screens.returnResult(editor, screen);

        // Nothing changed: back closes without asking.
        screen = openNotesScreen((EditNoteDialog) ShadowDialog.getLatestDialog());
        // Recorded to show that back with no changes opens no new dialog.
        Dialog shownBefore = ShadowDialog.getLatestDialog();
        screen.onBackPressed();
        Screens.idle();
        assertTrue(screen.isFinishing());
        assertSame(shownBefore, ShadowDialog.getLatestDialog());
    }
}

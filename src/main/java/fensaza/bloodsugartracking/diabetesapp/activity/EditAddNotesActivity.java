/*
 * Lets the user edit note labels that are stored as a JSON string in ConfigFlags default notes.
 * initData parses that string into notes. initView shows the list in a wrapping flexbox
 * RecyclerView with drag-to-reorder and wires the close, new-note and save controls to
 * ButtonClickListener codes 0, 1 and 2. notesToJson serializes the list again: saving stores that
 * string, and onBackPressed compares it with the stored one to choose between closing at once and
 * asking whether to save.
 */
package fensaza.bloodsugartracking.diabetesapp.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditAddNotesAdapter;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.SortTouchHelperCallback;
import fensaza.bloodsugartracking.diabetesapp.views.dialog.CustomAlertDialog;
import fensaza.bloodsugartracking.diabetesapp.views.flexbox.FlexboxLayoutManager;

import app.splash.NotesSaveListener;
import app.stage.listener.NoteDragCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.ConfigFlags;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ConfirmDialogListener;

public final class EditAddNotesActivity extends MyBaseActivity {

    /**
     * Each pair holds the note text and its isDefault flag in display order; the adapter and
     * AddNoteDialog receive this list.
     */
    public final List<Pair<String, Boolean>> notes = new ArrayList<>();
    public HashMap _$_findViewCache;

    // Closes the screen without the unsaved-changes prompt
    public static final void callSuperBackPressed(EditAddNotesActivity activity) {
        // Goes through the private superOnBackPressed, which calls the base onBackPressed and so
        // bypasses the comparison in this class's override.
        activity.superOnBackPressed();
    }

    /**
     * Builds one object per pair, with keys note and isDefault, in list order; an empty list gives
     * []. The exact string matters because onBackPressed compares strings directly.
     */
    public final String notesToJson() {
        try {
            JSONArray array = new JSONArray();
            for (Pair<String, Boolean> pair : this.notes) {
                JSONObject obj = new JSONObject();
                obj.put("note", pair.getFirst());
                obj.put("isDefault", pair.getSecond().booleanValue());
                array.put(obj);
            }
            String jsonArray = array.toString();
            return jsonArray;
        } catch (Throwable thrown) {
            // A JSONException, or a NullPointerException from a null flag, reaches the caller
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void initData() {
        super.initData();
        try {
            // If the stored string fails to parse, notes stays empty; if an element is not an
            // object, the loop stops there and keeps the entries before it. A missing note key
            // gives "" and a missing isDefault gives false.
            JSONArray array = new JSONArray(ConfigFlags.INSTANCE.getDefaultNotes());
            int size = array.length();
            for (int i = 0; i < size; i++) {
                this.notes.add(new Pair<>(array.getJSONObject(i).optString("note"), Boolean.valueOf(array.getJSONObject(i).optBoolean("isDefault"))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // Switches to wrapping only when it is not already set; requestLayout applies the change.
        if (layoutManager.flexWrap != FlexboxLayoutManager.WRAP) {
            layoutManager.flexWrap = FlexboxLayoutManager.WRAP;
            layoutManager.requestLayout();
        }
        RecyclerView notesList = (RecyclerView) _$_findCachedViewById(R.id.rv_notes);
        if (notesList != null) {
            notesList.setLayoutManager(layoutManager);
        }
        RecyclerView adapterTarget = (RecyclerView) _$_findCachedViewById(R.id.rv_notes);
        if (adapterTarget != null) {
            EditAddNotesAdapter editAddNotesAdapter = new EditAddNotesAdapter(this, this.notes);
            RecyclerView dragTarget = (RecyclerView) _$_findCachedViewById(R.id.rv_notes);
            // The drag helper is attached to the same RecyclerView that gets the adapter, so drags
            // reorder that adapter's rows.
            new ItemTouchHelper(new SortTouchHelperCallback(new NoteDragCallback(editAddNotesAdapter, dragTarget))).attachToRecyclerView(dragTarget);
            adapterTarget.setAdapter(editAddNotesAdapter);
        }
        AppCompatImageView appCompatImageView = (AppCompatImageView) _$_findCachedViewById(R.id.ac_iv_close);
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(new ButtonClickListener(0, this));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.cl_new);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(new ButtonClickListener(1, this));
        }
        AppCompatButton appCompatButton = (AppCompatButton) _$_findCachedViewById(R.id.acb_save);
        if (appCompatButton != null) {
            appCompatButton.setOnClickListener(new ButtonClickListener(2, this));
        }
    }

    @Override
    public void onBackPressed() {
        // Uses exact string equality, so stored JSON with different spacing or key order triggers
        // the prompt even without edits.
        if (Intrinsics.areEqual(ConfigFlags.INSTANCE.getDefaultNotes(), notesToJson())) {
            super.onBackPressed();
            return;
        }
        NotesSaveListener listener = new NotesSaveListener(this);
        Integer title = R.string.save_changes;
        Integer message = R.string.edit_image_tips_msg;
        Integer positive = R.string.yes;
        Integer negative = R.string.no;
        // Stays null if building the dialog throws; then nothing is shown and the screen stays
        // open.
        CustomAlertDialog.Builder dialogBuilder = null;
        try {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
            if (title != null) {
                builder.setTitle(title.intValue());
            }
            if (message != null) {
                builder.setMessage(message.intValue());
            }
            if (positive != null) {
                // Codes 0 and 1 tell ConfirmDialogListener which button it serves; both forward to
                // the same NotesSaveListener.
                builder.setPositiveButton(positive.intValue(), new ConfirmDialogListener(0, builder, listener));
            }
            if (negative != null) {
                builder.setNegativeButton(negative.intValue(), new ConfirmDialogListener(1, builder, listener));
            }
            dialogBuilder = builder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dialogBuilder != null) {
            dialogBuilder.show();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A missing id caches null, so later lookups of that id call findViewById again.
        if (view == null) {
            View found = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), found);
            return found;
        }
        return view;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_add_notes;
    }

    @Override
    public View getToolbarView() {
        return (ConstraintLayout) _$_findCachedViewById(R.id.cl_root);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}

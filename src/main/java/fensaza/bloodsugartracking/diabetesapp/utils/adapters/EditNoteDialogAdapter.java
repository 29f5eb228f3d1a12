package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import android.app.Activity;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.stage.listener.NoteToggleClickListener;
import fensaza.bloodsugartracking.diabetesapp.R;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Note chips of the editor's note sheet: (note text, isDefault) pairs, the "add" entry first.
 * selectedJson, the record's notes as [{"note": text, "isDefault": flag}, ...], picks the chips
 * shown selected; notes no longer in the list are left out. A tap toggles a chip (see
 * NoteToggleClickListener); onChanged is told when the add entry opens the notes screen.
 */
public final class EditNoteDialogAdapter extends BaseQuickAdapter<Pair<String, Boolean>, BaseViewHolder> {
    public final Activity activity;
    public final Function1<Pair<Boolean, String>, Unit> onChanged;
    public final List<Pair<String, Boolean>> selectedNotes = new ArrayList<>();

    public EditNoteDialogAdapter(Activity activity, String selectedJson, ArrayList<Pair<String, Boolean>> notes,
                                 Function1<Pair<Boolean, String>, Unit> onChanged) {
        super(R.layout.item_chip, notes);
        this.activity = activity;
        this.onChanged = onChanged;
        String addLabel = activity.getString(R.string.edit_add);
        try {
            JSONArray array = new JSONArray(selectedJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                String note = object != null ? object.optString("note") : null;
                for (Pair<String, Boolean> pair : notes) {
                    if (!pair.getFirst().equals(addLabel) && pair.getFirst().equals(note)
                            && !selectedNotes.contains(pair)) {
                        selectedNotes.add(pair);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Pair<String, Boolean> item) {
        holder.setText(R.id.ac_tv_note, item.getFirst());
        holder.setGone(R.id.ac_iv_icon, false);
        holder.setGone(R.id.s, false);
        boolean isAdd = item.getFirst().equals(activity.getString(R.string.edit_add));
        holder.setImageResource(R.id.ac_iv_icon, isAdd ? R.drawable.icon_note_add : R.drawable.icon_note_edit);
        if (selectedNotes.contains(item)) {
            holder.setBackgroundResource(R.id.cl_item_root, R.drawable.bg_ripple_note_primary);
            holder.setTextColor(R.id.ac_tv_note, Color.WHITE);
        } else {
            holder.setBackgroundResource(R.id.cl_item_root, R.drawable.bg_ripple_note);
            holder.setTextColor(R.id.ac_tv_note, Color.BLACK);
        }
        holder.itemView.setOnClickListener(new NoteToggleClickListener(holder, this, item));
    }

    /** The selected notes, in the order they were selected, as the record stores them. */
    public String toJsonString() {
        JSONArray array = new JSONArray();
        try {
            for (Pair<String, Boolean> pair : selectedNotes) {
                array.put(new JSONObject().put("note", pair.getFirst()).put("isDefault", pair.getSecond().booleanValue()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }
}

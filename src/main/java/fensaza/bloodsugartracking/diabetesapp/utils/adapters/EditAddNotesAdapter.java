package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.stage.listener.NoteDeleteClickListener;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditAddNotesActivity;
import kotlin.Pair;

/**
 * Note chips of the notes screen: (note text, isDefault) pairs in display order. notes is the
 * activity's own list, so adds, moves and deletes made through either are seen by both. A tap on a
 * chip asks to delete it (see NoteDeleteClickListener); a long press drags it (see
 * SortTouchHelperCallback).
 */
public final class EditAddNotesAdapter extends BaseQuickAdapter<Pair<String, Boolean>, BaseViewHolder> {
    public final EditAddNotesActivity context;
    public final List<Pair<String, Boolean>> notes;

    public EditAddNotesAdapter(EditAddNotesActivity context, List<Pair<String, Boolean>> notes) {
        super(R.layout.item_chip, notes);
        this.context = context;
        this.notes = notes;
    }

    @Override
    protected void convert(BaseViewHolder holder, Pair<String, Boolean> item) {
        holder.setText(R.id.ac_tv_note, item.getFirst());
        holder.setImageResource(R.id.ac_iv_icon, R.drawable.icon_login_circleclose);
        holder.itemView.setOnClickListener(new NoteDeleteClickListener(holder, this, item));
    }

    /**
     * Shows list. The shared list is already the adapter's data, which BaseQuickAdapter would not
     * redraw, so it is redrawn here.
     */
    @Override
    public void setNewData(List<Pair<String, Boolean>> list) {
        if (list == getData()) {
            notifyDataSetChanged();
        } else {
            super.setNewData(list);
        }
    }
}

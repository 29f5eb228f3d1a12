package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import ads.core.AppUtils;
import app.history.model.ConditionType;
import fensaza.bloodsugartracking.diabetesapp.R;
import kotlin.Pair;
import unnamed.ConditionClickLambda;

/**
 * Rows of the condition picker: (condition, its title) pairs. selectedPosition holds the
 * ConditionType ordinal of the checked row; a tap on a row or its radio button moves it there.
 */
public final class ConditionSelectAdapter extends BaseQuickAdapter<Pair<ConditionType, String>, BaseViewHolder> {
    public int selectedPosition;

    public ConditionSelectAdapter(List<Pair<ConditionType, String>> conditions, int selectedPosition) {
        super(R.layout.item_condition_select, conditions);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, Pair<ConditionType, String> item) {
        holder.setText(R.id.ac_tv_condition_name, item.getSecond());
        AppCompatRadioButton radioButton = holder.getView(R.id.rb_condition);
        radioButton.setChecked(item.getFirst().ordinal() == selectedPosition);
        AppUtils.setDebouncedClickListener(holder.itemView, 0L, new ConditionClickLambda(0, this, item), 1);
        AppUtils.setDebouncedClickListener(radioButton, 0L, new ConditionClickLambda(1, this, item), 1);
    }
}

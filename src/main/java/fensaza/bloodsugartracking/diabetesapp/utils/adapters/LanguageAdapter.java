/*
 * Lists the shared Languages.recentLanguages entries as rows with a name and a checkbox. The row
 * whose position equals the language index saved by AppUtils is ticked. Each row root gets a
 * LanguageClickListener holding this adapter, the item and its position.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import android.app.Activity;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import fensaza.bloodsugartracking.diabetesapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.stage.listener.LanguageClickListener;

import ads.core.AppUtils;

import app.locale.LanguageItem;
import app.locale.Languages;

public final class LanguageAdapter extends BaseQuickAdapter {
    public final Activity activity;

    public LanguageAdapter(Activity activity) {
        super(R.layout.item_language_set, Languages.recentLanguages);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, Object row) {
        LanguageItem item = (LanguageItem) row;
        if (item != null) {
            // indexOf returns the first equal entry, so duplicate items all get the first one's
            // index and are ticked or unticked together.
            int index = Languages.recentLanguages.indexOf(item);
            holder.setText(R.id.tvLanguage, item.name);
            if (AppUtils.getSavedLanguageIndex(activity) == index) {
                ((CompoundButton) holder.getView(R.id.checkBox)).setChecked(true);
            } else {
                ((CompoundButton) holder.getView(R.id.checkBox)).setChecked(false);
            }
            ((ConstraintLayout) holder.getView(R.id.cl_root)).setOnClickListener(new LanguageClickListener(this, item, index));
        }
    }
}

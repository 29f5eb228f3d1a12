/*
 * Binds each HistoryTab row of a BaseQuickAdapter list to the item_knowledge_tab layout, choosing
 * whether its end view is shown.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import fensaza.bloodsugartracking.diabetesapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.history.model.HistoryTab;

import t.m.c;

public final class KnowledgeTabAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder holder, Object o) {
        // A null item returns before any view is touched.
        HistoryTab tab = (HistoryTab) o;
        if (tab == null) {
            return;
        }
        // R.id.s_start is hidden in both branches. Only the visibility of R.id.s_end depends on
        // this comparison.
        if (tab == (HistoryTab) c.d(null)) {
            holder.setGone(R.id.s_start, true);
            holder.setGone(R.id.s_end, true);
        } else {
            holder.setGone(R.id.s_start, true);
            holder.setGone(R.id.s_end, false);
        }
        holder.getView(R.id.tv_tab_name);
        throw null;
    }

    protected KnowledgeTabAdapter() {
        // Every row is inflated from this single layout.
        super(R.layout.item_knowledge_tab);
    }
}

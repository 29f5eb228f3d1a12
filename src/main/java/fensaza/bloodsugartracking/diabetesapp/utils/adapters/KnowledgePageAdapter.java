/*
 * Binds each HistoryTab row to a page whose nested RecyclerView shows the first ten KnowledgeTopic
 * constants in a two-column grid through a new KnowledgeCardAdapter. The tab's own fields are
 * never read, and a null tab leaves the page unbound. Whether a spacer footer is added, and
 * whether the cell one past the last topic spans both columns, depend on
 * ConfigFlags.INSTANCE.isTipClicked() and the DebugSettings FAQ-tip override, read while binding
 * and laying out.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fensaza.bloodsugartracking.diabetesapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.history.model.HistoryTab;
import app.history.model.KnowledgeTopic;

import app.settings.ConfigFlags;
import app.settings.DebugSettings;

import java.util.ArrayList;
import java.util.List;

public final class KnowledgePageAdapter extends BaseQuickAdapter<HistoryTab, BaseViewHolder> {
    public final Context context;
    /**
     * Extra pixels added to the footer height below the cards.
     */
    public final int extraBottomSpace;

    /**
     * For example, a mask of 4 or 5 stores 0, while a mask of 0 or 1 keeps a bottomSpace of 48 as
     * 48.
     */
    public KnowledgePageAdapter(Context context, List<HistoryTab> dataList, int bottomSpace, int mask) {
        super(R.layout.item_knowledge_page, dataList);
        // bottomSpace falls back to 0 when bit 4 of mask is set
        int bottom = (mask & 4) != 0 ? 0 : bottomSpace;
        this.context = context;
        extraBottomSpace = bottom;
    }

    @Override
    protected void convert(BaseViewHolder holder, HistoryTab tab) {
        if (tab != null) {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_knowledge_page);
            ArrayList<KnowledgeTopic> items = new ArrayList<>();
            // KnowledgeTopic must have at least ten constants, or topics[i] throws
            // ArrayIndexOutOfBoundsException; constants past the tenth are not shown.
            KnowledgeTopic[] topics = KnowledgeTopic.values();
            for (int i = 0; i < 10; i++) {
                items.add(topics[i]);
            }
            Context context = this.context;
            GridLayoutManager manager = new GridLayoutManager(context, 2);
            // Position 10, one past the ten topics, takes both columns only when the tip was
            // clicked and the always-show override is off; every other position takes one column.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == items.size() && ConfigFlags.INSTANCE.isTipClicked() && !DebugSettings.instance.getAlwaysShowFaqTip() ? 2 : 1;
                }
            });
            if (recyclerView != null) {
                recyclerView.setLayoutManager(manager);
            }
            if (recyclerView != null) {
                Context cardContext = this.context;
                // A new layout manager and adapter are set on every bind, so a recycled page view
                // gets its cards rebuilt rather than reused.
                KnowledgeCardAdapter adapter = new KnowledgeCardAdapter(cardContext, items, false);
                if (!ConfigFlags.INSTANCE.isTipClicked() || DebugSettings.instance.getAlwaysShowFaqTip()) {
                    // Spacer footer that keeps the last cards clear of the bottom area
                    Context adapterContext = adapter.context;
                    Space space = new Space(adapterContext);
                    int bottom = this.extraBottomSpace;
                    // Footer height is the dp_15 dimension plus extraBottomSpace, width
                    // MATCH_PARENT.
                    int spaceHeight = adapter.context.getResources().getDimensionPixelSize(R.dimen.dp_15) + bottom;
                    space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight));
                    adapter.addFooterView(space, -1, LinearLayout.VERTICAL);
                }
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Stores extraBottomSpace as given, with no mask check.
     */
    public KnowledgePageAdapter(Context context, List<HistoryTab> dataList, int extraBottomSpace) {
        super(R.layout.item_knowledge_page, dataList);
        this.context = context;
        this.extraBottomSpace = extraBottomSpace;
    }
}

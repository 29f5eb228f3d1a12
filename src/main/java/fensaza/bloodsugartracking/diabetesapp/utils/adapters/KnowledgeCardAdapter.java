/*
 * Each topic's colour, cover and title resources are bound into one card, and each card gets a
 * click action that is handed both the adapter and its topic, so the action can reach context and
 * analyticsEnabled.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.adapters;

import android.content.Context;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import fensaza.bloodsugartracking.diabetesapp.R;

import java.util.ArrayList;

import ads.core.AppUtils;
import app.history.model.KnowledgeTopic;
import app.stage.listener.KnowledgeCardClickAction;

/**
 * Knowledge article cards (cover, title, background colour) of Home's grid and the Knowledge tab's
 * pages. A tap opens the article; with analyticsEnabled (Home) it is also logged as home_know_click.
 */
public final class KnowledgeCardAdapter extends BaseQuickAdapter<KnowledgeTopic, BaseViewHolder> {
    public final Context context;
    public final boolean analyticsEnabled;

    public KnowledgeCardAdapter(Context context, ArrayList<KnowledgeTopic> topics, boolean analyticsEnabled) {
        super(R.layout.item_knowledge_card, topics);
        this.context = context;
        this.analyticsEnabled = analyticsEnabled;
    }

    @Override
    protected void convert(BaseViewHolder holder, KnowledgeTopic topic) {
        CardView card = holder.getView(R.id.cv_knowledge_card);
        // getBackgroundColor is a colour resource id, so ContextCompat resolves it against context
        // before it is set on the card.
        card.setCardBackgroundColor(ContextCompat.getColor(context, topic.getBackgroundColor()));
        holder.setImageResource(R.id.iv_knowledge_cover, topic.getCoverResId());
        holder.setText(R.id.tv_knowledge_title, topic.getTitleResId());
        // The click action is set again on every bind, so a recycled card opens its current topic
        // and not the one it showed before.
        AppUtils.setDebouncedClickListener(holder.itemView, 0L, new KnowledgeCardClickAction(this, topic), 1);
    }
}

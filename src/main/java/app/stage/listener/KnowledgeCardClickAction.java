/*
 * Opens the detail screen for a knowledge topic card, and first logs a click event when the
 * adapter has analytics enabled. The event value is the topic's one-based position among the
 * KnowledgeTopic constants. The detail screen opens whether or not the event was logged.
 */
package app.stage.listener;

import android.content.Context;
import android.view.View;

import fensaza.bloodsugartracking.diabetesapp.activity.KnowledgeDetailActivity;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.KnowledgeCardAdapter;

import app.history.model.KnowledgeTopic;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import analytics.EventLogger;

public final class KnowledgeCardClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final KnowledgeCardAdapter adapter;
    public final KnowledgeTopic knowledge;

    public KnowledgeCardClickAction(KnowledgeCardAdapter adapter, KnowledgeTopic knowledge) {
        super(1);
        this.adapter = adapter;
        this.knowledge = knowledge;
    }

    @Override
    public final Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        KnowledgeCardAdapter knowledgeCardAdapter = this.adapter;
        if (knowledgeCardAdapter.analyticsEnabled) {
            // One-based: the first KnowledgeTopic constant, ordinal 0, logs "1".
            int ordinal = this.knowledge.ordinal() + 1;
            Intrinsics.checkNotNullParameter(knowledgeCardAdapter.context, "context");
            String topicNumber = String.valueOf(ordinal);
            Context context = this.adapter.context;
            Intrinsics.checkNotNullParameter(context, "context");
            // Logged before navigation, so the event is already recorded even if starting the
            // screen throws.
            EventLogger.logEvent(context, "home_know_click", topicNumber);
        }
        // Mask 4 marks the third parameter as defaulted, so the null passed in its place is not
        // used.
        KnowledgeDetailActivity.Companion.start$default(KnowledgeDetailActivity.companion, this.adapter.context, this.knowledge, null, 4);
        return Unit.INSTANCE;
    }
}

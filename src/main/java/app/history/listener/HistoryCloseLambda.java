/*
 * Close-icon click handler created by HistoryBindLambda: it follows two owner links to the
 * fragment and calls onBackPressed, the same exit the bind step takes when there are three or
 * fewer records.
 */
package app.history.listener;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HistoryCloseLambda extends Lambda<Unit> implements Function1<ImageView, Unit> {
    public final HistoryBindLambda owner;

    @Override
    public Unit invoke(ImageView it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.owner.owner.fragment.onBackPressed();
        return Unit.INSTANCE;
    }

    public HistoryCloseLambda(HistoryBindLambda historyBindLambda) {
        super(1);
        this.owner = historyBindLambda;
    }
}

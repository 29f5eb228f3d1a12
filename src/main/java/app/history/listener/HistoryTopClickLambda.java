/*
 * Click handler for the top condition bar: it builds a picker dialog from the fragment's full
 * records list, passes a HistoryResultLambda that handles the pick, and shows the dialog.
 */
package app.history.listener;

import android.app.AlertDialog;

import androidx.appcompat.ui.base.BaseFragment;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.glucose.dialog.DialogHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HistoryTopClickLambda extends Lambda<Unit> implements Function1<ConstraintLayout, Unit> {
    public final HistoryBindLambda owner;

    @Override
    public Unit invoke(ConstraintLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        BaseFragment fragment = this.owner.owner.fragment;
        AlertDialog createDialog = DialogHolder.createDialog(fragment.getMActivity(), this.owner.owner.fragment.records, new HistoryResultLambda(this));
        // createDialog can return null, and then the click has no visible effect.
        if (createDialog != null) {
            createDialog.show();
        }
        return Unit.INSTANCE;
    }

    public HistoryTopClickLambda(HistoryBindLambda historyBindLambda) {
        super(1);
        this.owner = historyBindLambda;
    }
}

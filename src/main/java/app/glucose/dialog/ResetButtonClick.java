package app.glucose.dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.history.model.ConditionType;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.views.dialog.CustomAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import unnamed.ConfirmDialogListener;

/**
 * Click handler for the reset label. It asks for confirmation before anything is overwritten. The
 * three ObjectRef holders are shared, so a confirmed reset is seen by every other holder of the
 * same refs.
 */
public final class ResetButtonClick extends Lambda<Unit> implements Function1<AppCompatTextView, Unit> {
    public final Activity context;
    public final ConditionType target;
    public final Ref.ObjectRef firstValue;
    public final Ref.ObjectRef secondValue;
    public final Ref.ObjectRef thirdValue;
    public final AppCompatEditText firstInput;
    public final AppCompatTextView firstLabel;
    public final AppCompatEditText secondInput;
    public final AppCompatTextView secondLabel;
    public final AppCompatTextView thirdLabel;
    public final AppCompatEditText thirdInput;
    public final View rootView;

    public ResetButtonClick(Activity activity, ConditionType conditionType, Ref.ObjectRef objectRef, Ref.ObjectRef objectRef2, Ref.ObjectRef objectRef3, AppCompatEditText appCompatEditText, AppCompatTextView appCompatTextView, AppCompatEditText appCompatEditText2, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatEditText appCompatEditText3, View view) {
        super(1);
        this.context = activity;
        this.target = conditionType;
        this.firstValue = objectRef;
        this.secondValue = objectRef2;
        this.thirdValue = objectRef3;
        this.firstInput = appCompatEditText;
        this.firstLabel = appCompatTextView;
        this.secondInput = appCompatEditText2;
        this.secondLabel = appCompatTextView2;
        this.thirdLabel = appCompatTextView3;
        this.thirdInput = appCompatEditText3;
        this.rootView = view;
    }

    @Override
    public Unit invoke(AppCompatTextView it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Activity activity = this.context;
        // The listener reads this instance's fields when it fires. The views and refs passed in
        // here are the ones that get updated.
        ResetConfirmListener onAlertListener = new ResetConfirmListener(this);
        Number number = R.string.reset_to_suggested_value_q;
        Number number2 = R.string.yes;
        Number number3 = R.string.cancel;
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(onAlertListener, "listener");
        CustomAlertDialog.Builder builder = null;
        // If building the dialog throws, the error is only printed and no dialog appears. Nothing
        // is reset.
        try {
            CustomAlertDialog.Builder builder2 = new CustomAlertDialog.Builder(activity);
            if (number != null) {
                builder2.setMessage(number.intValue());
            }
            if (number2 != null) {
                // The leading int tells the shared listener class which button it serves: 0 for
                // positive, 1 for negative.
                builder2.setPositiveButton(number2.intValue(), new ConfirmDialogListener(0, builder2, onAlertListener));
            }
            if (number3 != null) {
                builder2.setNegativeButton(number3.intValue(), new ConfirmDialogListener(1, builder2, onAlertListener));
            }
            builder = builder2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only when construction failed above.
        if (builder != null) {
            builder.show();
        }
        return Unit.INSTANCE;
    }
}

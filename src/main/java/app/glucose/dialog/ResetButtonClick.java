/*
 * Click action for a reset text view that asks the user to confirm resetting three glucose values
 * to the suggested ones for a condition. It holds the condition, three shared value holders, and
 * the inputs and labels those values feed. It then hands itself to a ResetConfirmListener, which
 * reads these fields once the answer arrives. Each click builds and shows a new confirmation
 * dialog.
 */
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

public final class ResetButtonClick extends Lambda<Unit> implements Function1<AppCompatTextView, Unit> {
    public final Activity context;
    public final ConditionType target;
    /**
     * Mutable holders shared with the code that created this object, so values written on reset
     * are seen there too.
     */
    public final Ref.ObjectRef firstValue;
    public final Ref.ObjectRef secondValue;
    public final Ref.ObjectRef thirdValue;
    /**
     * Any input or label may be null; the confirm listener skips the null ones.
     */
    public final AppCompatEditText firstInput;
    public final AppCompatTextView firstLabel;
    public final AppCompatEditText secondInput;
    public final AppCompatTextView secondLabel;
    public final AppCompatTextView thirdLabel;
    public final AppCompatEditText thirdInput;
    public final View rootView;

    public ResetButtonClick(Activity context, ConditionType target, Ref.ObjectRef firstValue, Ref.ObjectRef secondValue, Ref.ObjectRef thirdValue, AppCompatEditText firstInput, AppCompatTextView firstLabel, AppCompatEditText secondInput, AppCompatTextView secondLabel, AppCompatTextView thirdLabel, AppCompatEditText thirdInput, View rootView) {
        super(1);
        this.context = context;
        this.target = target;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.firstInput = firstInput;
        this.firstLabel = firstLabel;
        this.secondInput = secondInput;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.thirdInput = thirdInput;
        this.rootView = rootView;
    }

    @Override
    public Unit invoke(AppCompatTextView it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Activity activity = this.context;
        // The listener keeps a reference to this object, not copies of its fields, and reads them
        // only when the user answers.
        ResetConfirmListener listener = new ResetConfirmListener(this);
        // The message and button labels are string resource ids boxed as Number; each is applied
        // only when non-null.
        Number message = R.string.reset_to_suggested_value_q;
        Number positive = R.string.yes;
        Number negative = R.string.cancel;
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        CustomAlertDialog.Builder builder = null;
        // Any exception while building the dialog is printed and leaves builder null, so no dialog
        // appears and the click still returns normally.
        try {
            CustomAlertDialog.Builder created = new CustomAlertDialog.Builder(activity);
            if (message != null) {
                created.setMessage(message.intValue());
            }
            if (positive != null) {
                // Both buttons get the same listener; their handlers differ only in the first
                // argument, 0 for the positive button and 1 for the negative one.
                created.setPositiveButton(positive.intValue(), new ConfirmDialogListener(0, created, listener));
            }
            if (negative != null) {
                created.setNegativeButton(negative.intValue(), new ConfirmDialogListener(1, created, listener));
            }
            builder = created;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (builder != null) {
            builder.show();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Save action for a dialog with three glucose inputs. It parses the inputs, runs
 * GlucoseInputHelper's range check and per-field validation, and copies the typed text into the
 * labels. Only when every check passes does it store the rounded values as a JSON array in the
 * setting chosen by the condition, run onSaved and close the dialog through GlucoseInputHelper.
 * Labels are updated whether or not anything is saved.
 */
package app.glucose.dialog;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import ads.core.AppUtils;

import app.history.model.ConditionType;
import app.settings.AppSettings;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.json.JSONArray;

public final class SaveValuesClick extends Lambda<Unit> implements Function1<AppCompatButton, Unit> {
    /**
     * Invoked once after a successful store, before dismissDialog is called.
     */
    public final Function0 onSaved;
    public final Activity context;
    public final ConditionType target;
    public final View rootView;
    public final AppCompatEditText firstInput;
    public final AppCompatEditText secondInput;
    public final AppCompatEditText thirdInput;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;
    public final AppCompatTextView thirdLabel;

    public SaveValuesClick(AppCompatEditText firstInput, AppCompatEditText secondInput, AppCompatEditText thirdInput, Activity context, View rootView, ConditionType target, AppCompatTextView firstLabel, AppCompatTextView secondLabel, AppCompatTextView thirdLabel, Function0 onSaved) {
        super(1);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.context = context;
        this.rootView = rootView;
        this.target = target;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.onSaved = onSaved;
    }

    @Override
    public Unit invoke(AppCompatButton it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppCompatEditText firstEdit = this.firstInput;
        // Starts at 0.0 and keeps it unless the third input parses, the same fallback the other
        // two inputs use.
        double thirdValue = 0.0;
        Editable firstEditable;
        String firstTyped;
        Double firstParsed;
        double firstValue;
        // A null input, null text or text that is not a number, including an empty field, gives
        // 0.0; for example "5.5" gives 5.5 and "abc" gives 0.0.
        if (firstEdit != null && (firstEditable = firstEdit.getText()) != null && (firstTyped = firstEditable.toString()) != null
                && (firstParsed = StringsKt.toDoubleOrNull(firstTyped)) != null) {
            firstValue = firstParsed;
        } else {
            firstValue = 0.0;
        }
        AppCompatEditText secondEdit = this.secondInput;
        Editable secondEditable;
        String secondTyped;
        Double secondParsed;
        double secondValue;
        if (secondEdit != null && (secondEditable = secondEdit.getText()) != null && (secondTyped = secondEditable.toString()) != null
                && (secondParsed = StringsKt.toDoubleOrNull(secondTyped)) != null) {
            secondValue = secondParsed;
        } else {
            secondValue = 0.0;
        }
        // Same parse-or-zero rule as the first two inputs, written as nested checks.
        AppCompatEditText thirdEdit = this.thirdInput;
        if (thirdEdit != null) {
            Editable thirdEditable = thirdEdit.getText();
            if (thirdEditable != null) {
                String thirdTyped = thirdEditable.toString();
                if (thirdTyped != null) {
                    Double thirdParsed = StringsKt.toDoubleOrNull(thirdTyped);
                    if (thirdParsed != null) {
                        thirdValue = thirdParsed;
                    }
                }
            }
        }
        GlucoseInputHelper instance = GlucoseInputHelper.instance;
        Activity activity = this.context;
        View view = this.rootView;
        // The checks see the values in the display unit, like the defaults they are compared with.
        String firstText = String.valueOf(firstValue);
        String secondText = String.valueOf(secondValue);
        String thirdText = String.valueOf(thirdValue);
        // The validity test evaluates its checks left to right and stops at the first that returns
        // true, so later validateInput calls are skipped once an earlier check fails. Each
        // validateInput receives the rounded value passed through formatGlucose, not the raw text.
        ConditionType conditionType = this.target;
        // The values are saved only if no check reports a problem
        boolean valid = !instance.updateRangeIndicators(activity, view, firstText, secondText, thirdText, conditionType)
                && !GlucoseInputHelper.validateInput(instance, activity, view, this.firstInput, AppUtils.formatGlucose(AppUtils.roundGlucoseValueDefault(firstValue, 0, 1), 0, 1))
                && !GlucoseInputHelper.validateInput(instance, activity, view, this.secondInput, AppUtils.formatGlucose(AppUtils.roundGlucoseValueDefault(secondValue, 0, 1), 0, 1))
                && !GlucoseInputHelper.validateInput(instance, activity, view, this.thirdInput, AppUtils.formatGlucose(AppUtils.roundGlucoseValueDefault(thirdValue, 0, 1), 0, 1));
        // Labels copy the raw input text, not the parsed number, and this runs even when
        // validation failed; a missing input or text sets the label to null.
        TextView firstLabelView = this.firstLabel;
        if (firstLabelView != null) {
            AppCompatEditText firstLabelSource = this.firstInput;
            Editable firstLabelText;
            firstLabelView.setText((firstLabelSource == null || (firstLabelText = firstLabelSource.getText()) == null) ? null : firstLabelText.toString());
        }
        TextView secondLabelView = this.secondLabel;
        if (secondLabelView != null) {
            AppCompatEditText secondLabelSource = this.secondInput;
            Editable secondLabelText;
            secondLabelView.setText((secondLabelSource == null || (secondLabelText = secondLabelSource.getText()) == null) ? null : secondLabelText.toString());
        }
        TextView thirdLabelView = this.thirdLabel;
        if (thirdLabelView != null) {
            AppCompatEditText thirdLabelSource = this.thirdInput;
            Editable thirdLabelText;
            thirdLabelView.setText((thirdLabelSource == null || (thirdLabelText = thirdLabelSource.getText()) == null) ? null : thirdLabelText.toString());
        }
        if (valid) {
            // Each element is put as a string holding String.valueOf of the rounded value, so the
            // stored text has quoted entries rather than JSON numbers.
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(String.valueOf(AppUtils.roundGlucoseValueDefault(firstValue, 0, 1)));
            jSONArray.put(String.valueOf(AppUtils.roundGlucoseValueDefault(secondValue, 0, 1)));
            jSONArray.put(String.valueOf(AppUtils.roundGlucoseValueDefault(thirdValue, 0, 1)));
            ConditionType savedTarget = this.target;
            String jSONArray2 = jSONArray.toString();
            Intrinsics.checkNotNullExpressionValue(jSONArray2, "resultArray.toString()");
            // A null target throws here before anything is stored, and onSaved and dismissDialog
            // are then not called.
            Objects.requireNonNull(savedTarget);
            Intrinsics.checkNotNullParameter(jSONArray2, "str");
            // Each condition stores its values in its own setting
            switch (savedTarget.ordinal()) {
                // Ordinals 0 and 1 share one setting. Delegate indexes do not follow ordinal order
                // (ordinal 4 uses delegatedProperties[2]), so reordering either the enum or the
                // delegates changes where values land.
                case 0:
                case 1:
                    // This setting takes the string through a setter; every other case writes
                    // through its own delegate.
                    AppSettings.instance.setDefault(jSONArray2);
                    break;
                case 2:
                    AppSettings appSettings = AppSettings.instance;
                    Objects.requireNonNull(appSettings);
                    Intrinsics.checkNotNullParameter(jSONArray2, "<set-?>");
                    // The delegate index passed with each setValue must be the one belonging to
                    // that delegate's property.
                    AppSettings.fastingDelegate.setValue(appSettings, AppSettings.delegatedProperties[4], jSONArray2);
                    break;
                case 3:
                    AppSettings appSettings2 = AppSettings.instance;
                    Objects.requireNonNull(appSettings2);
                    Intrinsics.checkNotNullParameter(jSONArray2, "<set-?>");
                    AppSettings.beforeAMealDelegate.setValue(appSettings2, AppSettings.delegatedProperties[5], jSONArray2);
                    break;
                case 4:
                    AppSettings appSettings3 = AppSettings.instance;
                    Objects.requireNonNull(appSettings3);
                    Intrinsics.checkNotNullParameter(jSONArray2, "<set-?>");
                    AppSettings.afterMeal1HDelegate.setValue(appSettings3, AppSettings.delegatedProperties[2], jSONArray2);
                    break;
                case 5:
                    AppSettings appSettings4 = AppSettings.instance;
                    Objects.requireNonNull(appSettings4);
                    Intrinsics.checkNotNullParameter(jSONArray2, "<set-?>");
                    AppSettings.afterMeal2HDelegate.setValue(appSettings4, AppSettings.delegatedProperties[3], jSONArray2);
                    break;
                case 6:
                    AppSettings appSettings5 = AppSettings.instance;
                    Objects.requireNonNull(appSettings5);
                    Intrinsics.checkNotNullParameter(jSONArray2, "<set-?>");
                    AppSettings.asleepTimeDelegate.setValue(appSettings5, AppSettings.delegatedProperties[6], jSONArray2);
                    break;
                case 7:
                    AppSettings appSettings6 = AppSettings.instance;
                    Objects.requireNonNull(appSettings6);
                    Intrinsics.checkNotNullParameter(jSONArray2, "<set-?>");
                    AppSettings.beforeExerciseDelegate.setValue(appSettings6, AppSettings.delegatedProperties[7], jSONArray2);
                    break;
                case 8:
                    AppSettings appSettings7 = AppSettings.instance;
                    Objects.requireNonNull(appSettings7);
                    Intrinsics.checkNotNullParameter(jSONArray2, "<set-?>");
                    AppSettings.afterExerciseDelegate.setValue(appSettings7, AppSettings.delegatedProperties[8], jSONArray2);
                    break;
            }
            // An ordinal above 8 matches no case, so nothing is stored, yet the callback and
            // dismissal still run.
            this.onSaved.invoke();
            // Called after onSaved, so the callback runs before the dialog is dismissed.
            instance.dismissDialog();
        }
        // When any check fails, nothing is stored and dismissDialog is not called.
        return Unit.INSTANCE;
    }
}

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

/**
 * Save button handler. It parses the three inputs, checks them, mirrors the typed text into the
 * labels, and stores the values only when every check passes.
 */
public final class SaveValuesClick extends Lambda<Unit> implements Function1<AppCompatButton, Unit> {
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

    public SaveValuesClick(AppCompatEditText appCompatEditText, AppCompatEditText appCompatEditText2, AppCompatEditText appCompatEditText3, Activity activity, View view, ConditionType conditionType, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, Function0 function0) {
        super(1);
        this.firstInput = appCompatEditText;
        this.secondInput = appCompatEditText2;
        this.thirdInput = appCompatEditText3;
        this.context = activity;
        this.rootView = view;
        this.target = conditionType;
        this.firstLabel = appCompatTextView;
        this.secondLabel = appCompatTextView2;
        this.thirdLabel = appCompatTextView3;
        this.onSaved = function0;
    }

    @Override
    public Unit invoke(AppCompatButton it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppCompatEditText appCompatEditText = this.firstInput;
        // This serves as both the default and the third value, so a missing or unparsable third
        // input counts as 0.0.
        double d = 0.0;
        Editable text;
        String str;
        Double parsed;
        double doubleValue;
        // Any null along the chain, or text that does not parse, gives 0.0. An empty field is
        // therefore checked and stored as 0.
        if (appCompatEditText != null && (text = appCompatEditText.getText()) != null && (str = text.toString()) != null
                && (parsed = StringsKt.toDoubleOrNull(str)) != null) {
            doubleValue = parsed;
        } else {
            doubleValue = 0.0;
        }
        AppCompatEditText appCompatEditText2 = this.secondInput;
        Editable text2;
        String str2;
        Double parsed2;
        double doubleValue2;
        if (appCompatEditText2 != null && (text2 = appCompatEditText2.getText()) != null && (str2 = text2.toString()) != null
                && (parsed2 = StringsKt.toDoubleOrNull(str2)) != null) {
            doubleValue2 = parsed2;
        } else {
            doubleValue2 = 0.0;
        }
        AppCompatEditText appCompatEditText3 = this.thirdInput;
        if (appCompatEditText3 != null) {
            Editable text3 = appCompatEditText3.getText();
            if (text3 != null) {
                String str3 = text3.toString();
                if (str3 != null) {
                    Double parsed3 = StringsKt.toDoubleOrNull(str3);
                    if (parsed3 != null) {
                        d = parsed3;
                    }
                }
            }
        }
        GlucoseInputHelper instance = GlucoseInputHelper.instance;
        Activity activity = this.context;
        View view = this.rootView;
        // The checks see the values in the display unit, like the defaults they are compared with.
        String valueOf = String.valueOf(doubleValue);
        String valueOf2 = String.valueOf(doubleValue2);
        String valueOf3 = String.valueOf(d);
        ConditionType conditionType = this.target;
        // The values are saved only if no check reports a problem
        boolean z = !instance.updateRangeIndicators(activity, view, valueOf, valueOf2, valueOf3, conditionType)
                && !GlucoseInputHelper.validateInput(instance, activity, view, this.firstInput, AppUtils.formatGlucose(AppUtils.roundGlucoseValueDefault(doubleValue, 0, 1), 0, 1))
                && !GlucoseInputHelper.validateInput(instance, activity, view, this.secondInput, AppUtils.formatGlucose(AppUtils.roundGlucoseValueDefault(doubleValue2, 0, 1), 0, 1))
                && !GlucoseInputHelper.validateInput(instance, activity, view, this.thirdInput, AppUtils.formatGlucose(AppUtils.roundGlucoseValueDefault(d, 0, 1), 0, 1));
        // Labels get the raw typed text, not the rounded value. They are updated even when saving
        // is refused.
        TextView textView = this.firstLabel;
        if (textView != null) {
            AppCompatEditText appCompatEditText7 = this.firstInput;
            Editable text7;
            textView.setText((appCompatEditText7 == null || (text7 = appCompatEditText7.getText()) == null) ? null : text7.toString());
        }
        TextView textView2 = this.secondLabel;
        if (textView2 != null) {
            AppCompatEditText appCompatEditText8 = this.secondInput;
            Editable text8;
            textView2.setText((appCompatEditText8 == null || (text8 = appCompatEditText8.getText()) == null) ? null : text8.toString());
        }
        TextView textView3 = this.thirdLabel;
        if (textView3 != null) {
            AppCompatEditText appCompatEditText9 = this.thirdInput;
            Editable text9;
            textView3.setText((appCompatEditText9 == null || (text9 = appCompatEditText9.getText()) == null) ? null : text9.toString());
        }
        // On failure nothing is stored and the dialog stays open for correction.
        if (z) {
            JSONArray jSONArray = new JSONArray();
            // Order matters: positions 0, 1 and 2 hold the first, second and third values.
            jSONArray.put(String.valueOf(AppUtils.roundGlucoseValueDefault(doubleValue, 0, 1)));
            jSONArray.put(String.valueOf(AppUtils.roundGlucoseValueDefault(doubleValue2, 0, 1)));
            jSONArray.put(String.valueOf(AppUtils.roundGlucoseValueDefault(d, 0, 1)));
            ConditionType conditionType2 = this.target;
            String jSONArray2 = jSONArray.toString();
            Intrinsics.checkNotNullExpressionValue(jSONArray2, "resultArray.toString()");
            Objects.requireNonNull(conditionType2);
            Intrinsics.checkNotNullParameter(jSONArray2, "str");
            // Each condition stores its values in its own setting
            switch (conditionType2.ordinal()) {
                // Ordinals 0 and 1 share one setting. Delegate indexes do not follow ordinal order
                // (ordinal 4 uses delegatedProperties[2]), so reordering either the enum or the
                // delegates changes where values land.
                case 0:
                case 1:
                    // An ordinal above 8 matches no case. Nothing is stored, yet onSaved still
                    // runs and the dialog still closes.
                    AppSettings.instance.setDefault(jSONArray2);
                    break;
                case 2:
                    AppSettings appSettings = AppSettings.instance;
                    Objects.requireNonNull(appSettings);
                    Intrinsics.checkNotNullParameter(jSONArray2, "<set-?>");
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
            // The callback runs while the dialog is still open, before dismissal.
            this.onSaved.invoke();
            instance.dismissDialog();
        }
        return Unit.INSTANCE;
    }
}

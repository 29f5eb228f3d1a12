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
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;

/**
 * Save button handler. It parses the three inputs, checks them, mirrors the typed text into the
 * labels, and stores the values only when every check passes.
 */
public final class SaveValuesClick extends Lambda implements Function1<AppCompatButton, Unit> {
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
        t.q.c.j.f(it, "it");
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
                && (parsed = r.a.a.e_2.Z(str)) != null) {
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
                && (parsed2 = r.a.a.e_2.Z(str2)) != null) {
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
                    Double parsed3 = r.a.a.e_2.Z(str3);
                    if (parsed3 != null) {
                        d = parsed3;
                    }
                }
            }
        }
        GlucoseInputHelper instance = GlucoseInputHelper.instance;
        Activity activity = this.context;
        View view = this.rootView;
        // Values are rounded before checking, so the checks see the same strings that get stored.
        String valueOf = String.valueOf(AppUtils.roundGlucoseValueDefault(doubleValue, 0, 1));
        String valueOf2 = String.valueOf(AppUtils.roundGlucoseValueDefault(doubleValue2, 0, 1));
        String valueOf3 = String.valueOf(AppUtils.roundGlucoseValueDefault(d, 0, 1));
        ConditionType conditionType = this.target;
        // The values are saved only if no check reports a problem
        boolean z = !instance.updateRangeIndicators(activity, view, valueOf, valueOf2, valueOf3, conditionType)
                && !GlucoseInputHelper.validateInput(instance, activity, view, this.firstInput, String.valueOf(AppUtils.roundGlucoseValueDefault(doubleValue, 0, 1)))
                && !GlucoseInputHelper.validateInput(instance, activity, view, this.secondInput, String.valueOf(AppUtils.roundGlucoseValueDefault(doubleValue2, 0, 1)))
                && !GlucoseInputHelper.validateInput(instance, activity, view, this.thirdInput, String.valueOf(AppUtils.roundGlucoseValueDefault(d, 0, 1)));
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
            t.q.c.j.e(jSONArray2, "resultArray.toString()");
            Objects.requireNonNull(conditionType2);
            t.q.c.j.f(jSONArray2, "str");
            // Each condition stores its values in its own setting
            switch (conditionType2.ordinal()) {
                // Ordinals 0 and 1 share one setting. Delegate indexes do not follow ordinal order
                // (ordinal 4 uses delegates[2]), so reordering either the enum or the delegates
                // changes where values land.
                case 0:
                case 1:
                    // An ordinal above 8 matches no case. Nothing is stored, yet onSaved still
                    // runs and the dialog still closes.
                    AppSettings.instance.save(jSONArray2);
                    break;
                case 2:
                    AppSettings appSettings = AppSettings.instance;
                    Objects.requireNonNull(appSettings);
                    t.q.c.j.f(jSONArray2, "<set-?>");
                    appSettings.setting2.setValue(appSettings, AppSettings.delegates[4], jSONArray2);
                    break;
                case 3:
                    AppSettings appSettings2 = AppSettings.instance;
                    Objects.requireNonNull(appSettings2);
                    t.q.c.j.f(jSONArray2, "<set-?>");
                    appSettings2.setting3.setValue(appSettings2, AppSettings.delegates[5], jSONArray2);
                    break;
                case 4:
                    AppSettings appSettings3 = AppSettings.instance;
                    Objects.requireNonNull(appSettings3);
                    t.q.c.j.f(jSONArray2, "<set-?>");
                    appSettings3.setting4.setValue(appSettings3, AppSettings.delegates[2], jSONArray2);
                    break;
                case 5:
                    AppSettings appSettings4 = AppSettings.instance;
                    Objects.requireNonNull(appSettings4);
                    t.q.c.j.f(jSONArray2, "<set-?>");
                    appSettings4.setting5.setValue(appSettings4, AppSettings.delegates[3], jSONArray2);
                    break;
                case 6:
                    AppSettings appSettings5 = AppSettings.instance;
                    Objects.requireNonNull(appSettings5);
                    t.q.c.j.f(jSONArray2, "<set-?>");
                    appSettings5.setting6.setValue(appSettings5, AppSettings.delegates[6], jSONArray2);
                    break;
                case 7:
                    AppSettings appSettings6 = AppSettings.instance;
                    Objects.requireNonNull(appSettings6);
                    t.q.c.j.f(jSONArray2, "<set-?>");
                    appSettings6.setting7.setValue(appSettings6, AppSettings.delegates[7], jSONArray2);
                    break;
                case 8:
                    AppSettings appSettings7 = AppSettings.instance;
                    Objects.requireNonNull(appSettings7);
                    t.q.c.j.f(jSONArray2, "<set-?>");
                    appSettings7.setting8.setValue(appSettings7, AppSettings.delegates[8], jSONArray2);
                    break;
            }
            // The callback runs while the dialog is still open, before dismissal.
            this.onSaved.invoke();
            instance.dismissDialog();
        }
        return Unit.INSTANCE;
    }
}

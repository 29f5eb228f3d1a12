/*
 * Validates and displays glucose inputs. It shares two static values: currentDialog, and
 * restoreNeeded, which GlucoseDismissListener consumes. bindInputListeners installs unit-dependent
 * input filters plus focus and keyboard listeners. Both listeners call validateInput, which clamps
 * text to the 18–630 range or a fallback and calls showInvalidInputWarning. That method shows a
 * toast over currentDialog's window. updateRangeIndicators colours three threshold bounds and
 * enables saving only when they ascend strictly. dismissDialog closes currentDialog and sets
 * restoreNeeded, so the next toast dismissal triggers the activity state update.
 */
package app.glucose.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import app.history.model.ConditionType;
import app.history.filter.DecimalInputFilter;
import app.locale.Languages;
import app.settings.UnitSettings;
import ads.core.AppUtils;

import fensaza.bloodsugartracking.diabetesapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;

public final class GlucoseInputHelper {

    /**
     * This instance is what the listeners pass as the helper argument of validateInput.
     */
    public static final GlucoseInputHelper instance = new GlucoseInputHelper();

    /**
     * The dialog whose window hosts the warning toast; dismissDialog clears it.
     */
    public static Dialog currentDialog;

    /**
     * Set by dismissDialog and reset by GlucoseDismissListener after it calls
     * ActivityStateHelper.update.
     */
    public static boolean restoreNeeded = false;

    // Returns true when the input was missing or out of range and had to be replaced
    public static final boolean validateInput(GlucoseInputHelper helper, Activity activity, View view,
                                              AppCompatEditText etInput, String fallbackValue) {
        // A missing field or missing text gives null, which takes the first branch below.
        String input = etInput != null && etInput.getText() != null ? etInput.getText().toString() : null;
        boolean corrected;
        // Checks run in order. For example, "abc" with fallback "100" becomes "100", while "" with
        // no fallback becomes formatGlucose(18.0, 0, 1).
        if (input == null || input.length() == 0 || StringsKt.toDoubleOrNull(input) == null) {
            corrected = true;
            AppCompatEditText target = etInput;
            if (fallbackValue == null || fallbackValue.length() == 0) {
                if (target != null) {
                    target.setText(AppUtils.formatGlucose(18.0, 0, 1));
                }
            } else if (target != null) {
                target.setText(fallbackValue);
            }
            helper.showInvalidInputWarning(view, activity);
        } else if (StringsKt.startsWith(input, ".", false) ||
                StringsKt.endsWith(input, ".", false)) {
            // Text such as ".5" or "120." still parses as a number, so this branch catches a
            // leading or trailing dot that passed the numeric check.
            corrected = true;
            AppCompatEditText target = etInput;
            // As above, no fallback means the lower bound of 18, so the field never ends up empty.
            if (target != null) {
                target.setText(fallbackValue == null || fallbackValue.length() == 0 ? AppUtils.formatGlucose(18.0, 0, 1) : fallbackValue);
            }
            helper.showInvalidInputWarning(view, activity);
        } else if (AppUtils.roundGlucoseValueDefault(Double.parseDouble(input), 0, 1) < 18.0) {
            // The comparison uses the rounded value, and a low value is clamped to the bound
            // rather than the fallback, so "5" becomes formatGlucose(18.0, 0, 1).
            corrected = true;
            AppCompatEditText target = etInput;
            if (target != null) {
                target.setText(AppUtils.formatGlucose(18.0, 0, 1));
            }
            helper.showInvalidInputWarning(view, activity);
        } else if (AppUtils.roundGlucoseValueDefault(Double.parseDouble(input), 0, 1) > 630.0) {
            // For example, "700" is replaced by formatGlucose(630.0, 0, 1).
            corrected = true;
            AppCompatEditText target = etInput;
            if (target != null) {
                target.setText(AppUtils.formatGlucose(630.0, 0, 1));
            }
            helper.showInvalidInputWarning(view, activity);
        } else {
            // In-range text is left as typed.
            corrected = false;
        }

        // The cursor moves to the end on every path, including after text was replaced.
        if (etInput != null) {
            Editable editable = etInput.getText();
            etInput.setSelection(editable != null ? editable.length() : 0);
        }
        return corrected;
    }

    /**
     * Checks the low, pre and normal threshold texts in the range view. Each field and its label
     * turn red when out of ascending order. Save is enabled only when low < pre < normal, and the
     * reset link is shown unless all three equal the condition type's defaults. Returns true when
     * any indicator is red. A null view makes every lookup null, so only the parsing and
     * comparisons take effect.
     */
    public final boolean updateRangeIndicators(Activity activity, View view, String lowText, String preText,
                                               String normalText, ConditionType conditionType) {
        try {
            EditText etLowRight = view != null ? (AppCompatEditText) view.findViewById(R.id.ac_et_low_right) : null;
            TextView tvNormalLeft = view != null ? (AppCompatTextView) view.findViewById(R.id.ac_tv_normal_left) : null;
            EditText etNormalRight = view != null ? (AppCompatEditText) view.findViewById(R.id.ac_et_normal_right) : null;
            TextView tvPreLeft = view != null ? (AppCompatTextView) view.findViewById(R.id.ac_tv_pre_left) : null;
            TextView tvPreRight = view != null ? (AppCompatTextView) view.findViewById(R.id.ac_tv_pre_right) : null;
            EditText etDiabetesRight = view != null ? (AppCompatEditText) view.findViewById(R.id.ac_et_diabetes_right) : null;
            TextView tvReset = view != null ? (AppCompatTextView) view.findViewById(R.id.ac_tv_reset) : null;
            Space sBottom = view != null ? (Space) view.findViewById(R.id.s_bottom) : null;
            Button acbSave = view != null ? (AppCompatButton) view.findViewById(R.id.acb_save) : null;

            // Unparsable or missing values count as 0
            Double parsed;
            // For example, "abc" or null yields 0.0, which usually turns the low bound red against
            // a positive pre value.
            double lowValue = lowText != null && (parsed = StringsKt.toDoubleOrNull(lowText)) != null ? parsed : 0.0;
            double preValue = preText != null && (parsed = StringsKt.toDoubleOrNull(preText)) != null ? parsed : 0.0;
            double normalValue = normalText != null && (parsed = StringsKt.toDoubleOrNull(normalText)) != null ? parsed : 0.0;

            boolean lowNormalInvalid = false;
            // Red marks a bound that is not in ascending order with its neighbours
            int lowNormalColor = lowValue < preValue ? Color.BLACK : Color.RED;
            // Equal pre and normal keep this colour black, but diabetesColor then turns red and
            // Save stays disabled. For example, 70/100/100 fails while 70/100/126 passes
            // everywhere.
            int preNormalColor = preValue > lowValue && preValue <= normalValue ? Color.BLACK : Color.RED;
            int diabetesColor = normalValue > preValue ? Color.BLACK : Color.RED;

            if (tvNormalLeft != null) {
                tvNormalLeft.setTextColor(lowNormalColor);
            }
            if (etLowRight != null) {
                etLowRight.setTextColor(lowNormalColor);
            }
            if (etLowRight != null) {
                // Besides the text colour, a red bound gets the range_et_bg tint on its field and
                // a valid one gets gray_ee.
                etLowRight.setBackgroundTintList(ColorStateList.valueOf(
                        lowNormalColor == Color.RED ? ResourcesCompat.getColor(activity.getResources(), R.color.range_et_bg, null) :
                                ResourcesCompat.getColor(activity.getResources(), R.color.gray_ee, null)));
            }
            if (tvPreLeft != null) {
                tvPreLeft.setTextColor(preNormalColor);
            }
            if (etNormalRight != null) {
                etNormalRight.setTextColor(preNormalColor);
            }
            if (etNormalRight != null) {
                etNormalRight.setBackgroundTintList(ColorStateList.valueOf(
                        preNormalColor == Color.RED ? ResourcesCompat.getColor(activity.getResources(), R.color.range_et_bg, null) :
                                ResourcesCompat.getColor(activity.getResources(), R.color.gray_ee, null)));
            }
            if (tvPreRight != null) {
                tvPreRight.setTextColor(diabetesColor);
            }
            if (etDiabetesRight != null) {
                etDiabetesRight.setTextColor(diabetesColor);
            }
            if (etDiabetesRight != null) {
                etDiabetesRight.setBackgroundTintList(ColorStateList.valueOf(
                        diabetesColor == Color.RED ? ResourcesCompat.getColor(activity.getResources(), R.color.range_et_bg, null) :
                                ResourcesCompat.getColor(activity.getResources(), R.color.gray_ee, null)));
            }

            // Only a strictly ascending chain enables Save. Otherwise the button becomes
            // non-clickable at 30% alpha and the bottom spacer is removed.
            if (lowValue < preValue && preValue < normalValue) {
                lowNormalInvalid = false;
                if (acbSave != null) {
                    acbSave.setClickable(true);
                }
                if (acbSave != null) {
                    acbSave.setAlpha(1.0F);
                }
                if (sBottom != null) {
                    sBottom.setVisibility(View.VISIBLE);
                }
            } else {
                lowNormalInvalid = true;
                if (acbSave != null) {
                    acbSave.setClickable(false);
                }
                if (acbSave != null) {
                    acbSave.setAlpha(0.3F);
                }
                if (sBottom != null) {
                    sBottom.setVisibility(View.GONE);
                }
            }

            // The condition type's summary is read as a JSON array whose first three numbers are
            // the default low, pre and normal bounds. They are formatted the same way as displayed
            // values so they can be compared with the field texts.
            JSONArray jsonArray = new JSONArray(conditionType.getSummary());
            String lowDefault = AppUtils.formatGlucose(jsonArray.optDouble(0), 0, 1);
            String preDefault = AppUtils.formatGlucose(jsonArray.optDouble(1), 0, 1);
            String normalDefault = AppUtils.formatGlucose(jsonArray.optDouble(2), 0, 1);
            // Values are compared as parsed Doubles, so "70" and "70.0" count as equal. The reset
            // link is hidden only when all three match.
            boolean isReset = Intrinsics.areEqual(lowText != null ? StringsKt.toDoubleOrNull(lowText) : null,
                    StringsKt.toDoubleOrNull(lowDefault)) &&
                    Intrinsics.areEqual(preText != null ? StringsKt.toDoubleOrNull(preText) : null,
                            StringsKt.toDoubleOrNull(preDefault)) &&
                    Intrinsics.areEqual(normalText != null ? StringsKt.toDoubleOrNull(normalText) : null,
                            StringsKt.toDoubleOrNull(normalDefault));
            if (isReset) {
                if (tvReset != null) {
                    tvReset.setVisibility(View.GONE);
                }
            } else {
                if (tvReset != null) {
                    tvReset.setVisibility(View.VISIBLE);
                }
            }

            // When all three colours are black, low < pre < normal holds, so lowNormalInvalid is
            // false and this method returns exactly whether any indicator is red.
            if (lowNormalColor == Color.RED || preNormalColor == Color.RED || diabetesColor == Color.RED) {
                return true;
            } else {
                return lowNormalInvalid;
            }
        } catch (Throwable thrown) {
            // Any exception, including a JSONException from a malformed summary, reaches the
            // caller unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Sets restoreNeeded even when no dialog was open, so the next toast dismissal runs
     * ActivityStateHelper.update.
     */
    public final void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        currentDialog = null;
        GlucoseInputHelper.restoreNeeded = true;
    }

    public final void bindInputListeners(Activity activity, View view, AppCompatEditText etInput,
                                         String initialText, Function1<? super String, Unit> onTextChanged) {
        if (etInput != null) {
            // Unit 0 allows up to four characters and the other units three; each unit gets its
            // own DecimalInputFilter configuration.
            etInput.setFilters(UnitSettings.instance.getUnit() == 0 ?
                    new InputFilter[]{new DecimalInputFilter(0.0, 1, 2, false, false),
                            new InputFilter.LengthFilter(4)} :
                    new InputFilter[]{new DecimalInputFilter(0.0, 0, 3, false, false),
                            new InputFilter.LengthFilter(3)});
        }

        if (etInput != null) {
            // Both listeners receive the same fallback text and callback, so leaving the field and
            // pressing a keyboard action validate and report identically.
            etInput.setOnFocusChangeListener(new GlucoseFocusListener(activity, view, etInput,
                    initialText, onTextChanged));
        }
        if (etInput != null) {
            etInput.setOnEditorActionListener(new GlucoseEditorActionListener(activity, view, etInput,
                    initialText, onTextChanged));
        }
    }

    public final void showInvalidInputWarning(View view, Activity activity) {
        // The message shows the accepted range from the two formatted bounds plus the current unit
        // label, in the form "<18>~<630> <label>".
        String message = AppUtils.getLocalizedFormattedString(Languages.currentLocale, R.string.please_input_vaild,
                activity, AppUtils.formatGlucose(18.0, 0, 1) + "~" +
                        AppUtils.formatGlucose(630.0, 0, 1) + " " +
                        activity.getString(UnitSettings.instance.getUnitLabel()));
        // The toast is placed in currentDialog's window when a dialog is open, and its dismissal
        // is routed to GlucoseDismissListener for the restoreNeeded check.
        AppUtils.showMessageToast(activity, (ViewGroup) view, message, R.drawable.icon_toast_alert,
                new GlucoseDismissListener(activity), Boolean.FALSE, currentDialog != null ? currentDialog.getWindow() : null);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

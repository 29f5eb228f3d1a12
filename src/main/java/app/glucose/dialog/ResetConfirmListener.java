package app.glucose.dialog;

import android.widget.EditText;
import android.widget.TextView;

import ads.core.AppUtils;

import org.json.JSONArray;

/**
 * Confirmation callback for the reset dialog. On confirm it reloads the three values from the
 * target's stored summary and pushes them into every view that exists.
 */
public final class ResetConfirmListener implements StateCallback {
    public final ResetButtonClick owner;

    public ResetConfirmListener(ResetButtonClick owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(boolean z) {
        try {
            // A negative result (cancel) leaves all values and views unchanged.
            if (z) {
                // The summary must parse as a JSON array, or the JSONException escapes through
                // rethrow. Missing positions come back from optDouble as NaN.
                JSONArray jSONArray = new JSONArray(this.owner.target.getSummary());
                this.owner.firstValue.element = AppUtils.formatGlucose(jSONArray.optDouble(0), 0, 1);
                this.owner.secondValue.element = AppUtils.formatGlucose(jSONArray.optDouble(1), 0, 1);
                this.owner.thirdValue.element = AppUtils.formatGlucose(jSONArray.optDouble(2), 0, 1);
                EditText appCompatEditText = this.owner.firstInput;
                if (appCompatEditText != null) {
                    appCompatEditText.setText((String) this.owner.firstValue.element);
                }
                TextView appCompatTextView = this.owner.firstLabel;
                if (appCompatTextView != null) {
                    appCompatTextView.setText((String) this.owner.firstValue.element);
                }
                EditText appCompatEditText2 = this.owner.secondInput;
                if (appCompatEditText2 != null) {
                    appCompatEditText2.setText((String) this.owner.secondValue.element);
                }
                TextView appCompatTextView2 = this.owner.secondLabel;
                if (appCompatTextView2 != null) {
                    appCompatTextView2.setText((String) this.owner.secondValue.element);
                }
                TextView appCompatTextView3 = this.owner.thirdLabel;
                if (appCompatTextView3 != null) {
                    appCompatTextView3.setText((String) this.owner.thirdValue.element);
                }
                EditText appCompatEditText3 = this.owner.thirdInput;
                if (appCompatEditText3 != null) {
                    appCompatEditText3.setText((String) this.owner.thirdValue.element);
                }
                GlucoseInputHelper glucoseInputHelper = GlucoseInputHelper.instance;
                ResetButtonClick resetButtonClick = this.owner;
                // This runs after the views are filled, so the range indicators reflect the
                // restored values. Its result is not used here.
                glucoseInputHelper.updateRangeIndicators(resetButtonClick.context, resetButtonClick.rootView, (String) resetButtonClick.firstValue.element, (String) this.owner.secondValue.element, (String) this.owner.thirdValue.element, this.owner.target);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

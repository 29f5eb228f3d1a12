/*
 * Handles the answer from the reset confirmation. On a yes it loads the condition's suggested
 * values and writes them into the owner's shared holders. It then fills each non-null input and
 * label and recomputes the range indicators; a false answer changes nothing. All state it touches
 * lives in the owning ResetButtonClick.
 */
package app.glucose.dialog;

import android.widget.EditText;
import android.widget.TextView;

import ads.core.AppUtils;

import org.json.JSONArray;

public final class ResetConfirmListener implements StateCallback {
    public final ResetButtonClick owner;

    public ResetConfirmListener(ResetButtonClick owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(boolean confirmed) {
        try {
            if (confirmed) {
                // The summary is parsed as a JSON array; optDouble returns NaN for a missing or
                // non-numeric element, so a summary with fewer than three entries still proceeds
                // and passes NaN to formatGlucose.
                JSONArray summary = new JSONArray(this.owner.target.getSummary());
                this.owner.firstValue.element = AppUtils.formatGlucose(summary.optDouble(0), 0, 1);
                this.owner.secondValue.element = AppUtils.formatGlucose(summary.optDouble(1), 0, 1);
                this.owner.thirdValue.element = AppUtils.formatGlucose(summary.optDouble(2), 0, 1);
                // Each input and its label receive the same text from the same holder.
                EditText firstInput = this.owner.firstInput;
                if (firstInput != null) {
                    firstInput.setText((String) this.owner.firstValue.element);
                }
                TextView firstLabel = this.owner.firstLabel;
                if (firstLabel != null) {
                    firstLabel.setText((String) this.owner.firstValue.element);
                }
                EditText secondInput = this.owner.secondInput;
                if (secondInput != null) {
                    secondInput.setText((String) this.owner.secondValue.element);
                }
                TextView secondLabel = this.owner.secondLabel;
                if (secondLabel != null) {
                    secondLabel.setText((String) this.owner.secondValue.element);
                }
                TextView thirdLabel = this.owner.thirdLabel;
                if (thirdLabel != null) {
                    thirdLabel.setText((String) this.owner.thirdValue.element);
                }
                EditText thirdInput = this.owner.thirdInput;
                if (thirdInput != null) {
                    thirdInput.setText((String) this.owner.thirdValue.element);
                }
                // Runs after the fields are filled and with the same three strings, so the
                // indicators are computed from the values just shown.
                GlucoseInputHelper glucoseInputHelper = GlucoseInputHelper.instance;
                ResetButtonClick resetButtonClick = this.owner;
                glucoseInputHelper.updateRangeIndicators(resetButtonClick.context, resetButtonClick.rootView, (String) resetButtonClick.firstValue.element, (String) this.owner.secondValue.element, (String) this.owner.thirdValue.element, this.owner.target);
            }
        } catch (Throwable thrown) {
            // Any failure, including a JSONException from a malformed summary, reaches the caller;
            // holders and fields written before it stay changed.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

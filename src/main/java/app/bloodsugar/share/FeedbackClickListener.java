/*
 * Send-button handler for the feedback dialog: it marks the shared handled flag, mails the text
 * from the input field through FeedbackMailer, reports TRUE to the callback if there is one, and
 * dismisses the dialog.
 */
package app.bloodsugar.share;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public final class FeedbackClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public final BooleanCallback callback;

    public final Context context;

    public final Boolean[] handled;

    public final EditText feedbackInput;

    public FeedbackClickListener(Boolean[] handled, Context context, EditText feedbackInput, BooleanCallback callback, AlertDialog dialog) {
        this.handled = handled;
        this.context = context;
        this.feedbackInput = feedbackInput;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Marked first so that the dismiss() below, which fires the dismiss listeners, is not also
        // reported as a cancel by one that reads this flag.
        this.handled[0] = Boolean.TRUE;
        // The text is read at click time, and an empty field still starts the mail intent.
        FeedbackMailer.sendFeedback(this.context, this.feedbackInput.getText().toString());
        BooleanCallback booleanCallback = this.callback;
        if (booleanCallback != null) {
            booleanCallback.onResult(Boolean.TRUE);
        }
        this.dialog.dismiss();
    }
}

/*
 * Handles rate dialog callbacks for one activity. Choosing feedback opens a feedback dialog on
 * that activity, and every other callback, including errors, is ignored.
 */
package app.setting.account;

import android.app.Activity;

import ads.core.AppUtils;

import rate.dialog.listener.RateDialogListener;

public final class RatingCallback implements RateDialogListener {
    public final Activity activity;

    public RatingCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onLike() {
    }

    @Override
    public void onFeedback() {
        // Passes null as the second argument and shows the dialog immediately.
        AppUtils.createFeedbackDialog(this.activity, null).show();
    }

    @Override
    public void onEvent(String category, String action, String label) {
    }

    @Override
    public void onError(Throwable th) {
    }
}

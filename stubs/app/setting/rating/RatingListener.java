// Stand-in for the maker's rating glue (app.setting.rating, not served by any registry), written for
// this app from how it is called: passes every event of the rating prompt on to the app's callback
// and logs the prompt's steps.
package app.setting.rating;

import android.app.Activity;
import android.util.Log;

import rate.dialog.listener.RateDialogListener;

public class RatingListener implements RateDialogListener {
    public final Activity activity;
    public final RateDialogListener callback;

    public RatingListener(Activity activity, RateDialogListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onShow() {
        callback.onShow();
    }

    @Override
    public void onDismiss() {
        callback.onDismiss();
    }

    @Override
    public void onLike() {
        callback.onLike();
    }

    @Override
    public void onFeedback() {
        callback.onFeedback();
    }

    @Override
    public void onEvent(String category, String action, String label) {
        Log.d("RatingListener", category + " " + action + " " + label);
        callback.onEvent(category, action, label);
    }

    @Override
    public void onError(Throwable th) {
        callback.onError(th);
    }
}

/*
 * Publishes true once, when the LiveData gains an active observer and FeedbackMailer.sentFlag is
 * set, then clears the static flag.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.feedback;

import androidx.lifecycle.LiveData;

import app.bloodsugar.share.FeedbackMailer;

public final class FeedbackLiveData extends LiveData<Boolean> {
    @Override
    public void onActive() {
        boolean flag = FeedbackMailer.sentFlag;
        if (flag) {
            setValue(flag);
            FeedbackMailer.sentFlag = false;
        }
    }
}

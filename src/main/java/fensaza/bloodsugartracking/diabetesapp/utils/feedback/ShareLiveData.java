/*
 * Same one-shot pattern over ShareHelper.cachedFlag: true is delivered on activation, and the flag
 * is reset afterwards.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.feedback;

import androidx.lifecycle.LiveData;

import app.bloodsugar.share.ShareHelper;

public final class ShareLiveData extends LiveData<Boolean> {
    @Override
    public void onActive() {
        boolean flag = ShareHelper.cachedFlag;
        if (flag) {
            setValue(flag);
            ShareHelper.cachedFlag = false;
        }
    }
}

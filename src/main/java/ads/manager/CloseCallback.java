/*
 * Wraps the caller's show callback for an interstitial shown by
 * InterstitialManager.showInterstitial. When the ad did not show, it releases the current loader's
 * mediation and detaches its listener. In either case it then zeroes adLoadedTime and passes the
 * result on to the caller's callback, if one was given.
 */
package ads.manager;

import android.app.Activity;

import ads.sdk.ad.InterstitialAdLoader;
import ads.sdk.mediation.InterstitialMediation;
import ads.sdk.mediation.Mediation;

import kotlin.jvm.internal.Intrinsics;

public final class CloseCallback implements InterstitialMediation.ShowCallback {

    public final Activity activity;
    /**
     * May be null, and the result is then not forwarded.
     */
    public final InterstitialMediation.ShowCallback callback;

    public CloseCallback(Activity activity, InterstitialMediation.ShowCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onShowResult(boolean isAdShowed) {
        // A shown ad keeps its loader here; loadInterstitial destroys it later because
        // showInterstitial set adShown.
        if (isAdShowed) {
            InterstitialManager.location.ordinal();
        } else {
            Activity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "activity");
            InterstitialAdLoader adLoader = InterstitialManager.interstitialAd;
            if (adLoader != null) {
                Mediation mediation = adLoader.mediation;
                if (mediation != null) {
                    mediation.destroy(activity);
                }
                adLoader.listener = null;
            }
        }
        InterstitialManager.adLoadedTime = 0L;
        InterstitialMediation.ShowCallback showCallback = callback;
        if (showCallback != null) {
            showCallback.onShowResult(isAdShowed);
        }
    }
}

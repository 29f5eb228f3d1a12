/*
 * Sits between an InterstitialAdLoader and the app's listener held in
 * InterstitialManager.adListener, forwarding each event when that listener is set. It adds two
 * side effects. A load stamps InterstitialManager.adLoadedTime, which loadInterstitial uses to age
 * the ad. A close releases the current loader's mediation and listener before the app is told.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;

import ads.sdk.AdError;
import ads.sdk.ad.InterstitialAdLoader;
import ads.sdk.listener.AdListener;
import ads.sdk.listener.InterstitialListener;
import ads.sdk.mediation.Mediation;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdListener implements InterstitialListener {
    @Override
    public void onAdLoadFailed(Context context, AdError error) {
        // Read at call time, so a listener set on InterstitialManager after the request started
        // still receives the event.
        AdListener listener = InterstitialManager.adListener;
        if (listener != null) {
            listener.onAdLoadFailed(context, error);
        }
    }

    @Override
    public void onAdClick(Context context) {
        AdListener listener = InterstitialManager.adListener;
        if (listener != null) {
            listener.onAdClick(context);
        }
    }

    @Override
    public void onInterstitialLoaded(Context context) {
        InterstitialManager.adLoadedTime = System.currentTimeMillis();
        InterstitialListener listener = InterstitialManager.adListener;
        if (listener != null) {
            listener.onInterstitialLoaded(context);
        }
    }

    @Override
    public void onAdClosed(Context context) {
        // Without an Activity context nothing is released, but the app listener still hears of the
        // close.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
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
        InterstitialListener listener = InterstitialManager.adListener;
        if (listener != null) {
            listener.onAdClosed(context);
        }
    }
}

package app.splash;

import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity;

import ads.sdk.mediation.InterstitialMediation;

/**
 * When isAdShowed is true the main screen is not opened here; pendingMainStart is set instead, so
 * the activity can open it later.
 */
public final class SplashCallback implements InterstitialMediation.ShowCallback {
    public final SplashActivity splashActivity;

    @Override
    public final void onShowResult(boolean isAdShowed) {
        if (isAdShowed) {
            splashActivity.pendingMainStart = true;
        } else {
            SplashActivity activity = splashActivity;
            activity.goToMain();
        }
    }

    public SplashCallback(SplashActivity activity) {
        this.splashActivity = activity;
    }
}

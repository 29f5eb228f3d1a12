/*
 * Runnable that only loads a splash interstitial. It picks SPLASH_US_JP when the locale's country
 * is us or jp and SPLASH for any other country, then asks InterstitialManager to load that
 * location for the splash activity.
 */
package app.splash;

import ads.core.AppUtils;
import ads.core.InterstitialLocation;
import ads.manager.InterstitialManager;

import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity;

import app.locale.LocaleUtils;

public final class SplashNavigationTask implements Runnable {
    public final SplashActivity splashActivity;

    @Override
    public final void run() {
        InterstitialManager interstitialManager = InterstitialManager.INSTANCE;
        SplashActivity activity = splashActivity;
        LocaleUtils locale = LocaleUtils.instance;
        InterstitialLocation location;
        if (!AppUtils.isCountry(locale, "us") && !AppUtils.isCountry(locale, "jp")) {
            location = InterstitialLocation.SPLASH;
        } else {
            location = InterstitialLocation.SPLASH_US_JP;
        }
        interstitialManager.loadInterstitial(activity, location);
    }

    public SplashNavigationTask(SplashActivity activity) {
        this.splashActivity = activity;
    }
}

package app.guide.listener;

import android.content.Context;

import fensaza.bloodsugartracking.diabetesapp.fragment.guide.GuideLatestFragment;

import ads.sdk.AdError;
import ads.sdk.listener.InterstitialListener;

/**
 * Returns to the main screen once the ad is dismissed; the loaded, failed and click events do
 * nothing here.
 */
public final class GuideLatestAdCallbacks implements InterstitialListener {
    public final GuideLatestFragment fragment;

    public GuideLatestAdCallbacks(GuideLatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed(Context context) {
        GuideLatestFragment guideFragment = this.fragment;
        // Cleared first, so navigateToMain runs with the flag already off.
        guideFragment.shouldNavigate = false;
        guideFragment.navigateToMain();
    }

    @Override
    public void onInterstitialLoaded(Context context) {
    }

    @Override
    public void onAdLoadFailed(Context context, AdError error) {
    }

    @Override
    public void onAdClick(Context context) {
    }
}

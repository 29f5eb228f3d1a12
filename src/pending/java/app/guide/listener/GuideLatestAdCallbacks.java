package app.guide.listener;

import android.content.Context;

import fensaza.bloodsugartracking.diabetesapp.fragment.guide.GuideLatestFragment;

import shared.ads.base.core.AdError;
import shared.ads.base.core.listener.AdCallbacks;

/**
 * Returns to the main screen once the ad is dismissed; the loaded, failed and opened events do
 * nothing here.
 */
public final class GuideLatestAdCallbacks implements AdCallbacks {
    public final GuideLatestFragment fragment;

    public GuideLatestAdCallbacks(GuideLatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdDismissed(Context context) {
        GuideLatestFragment guideFragment = this.fragment;
        // Cleared first, so navigateToMain runs with the flag already off.
        guideFragment.shouldNavigate = false;
        guideFragment.navigateToMain();
    }

    @Override
    public void onAdLoaded(Context context) {
    }

    @Override
    public void onAdFailed(Context context, AdError error) {
    }

    @Override
    public void onAdOpened(Context context) {
    }
}

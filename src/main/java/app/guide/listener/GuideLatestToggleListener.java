package app.guide.listener;

import fensaza.bloodsugartracking.diabetesapp.fragment.guide.GuideLatestFragment;

import ads.sdk.mediation.InterstitialMediation;

/**
 * Turning on only sets shouldNavigate; turning off sends the fragment to the main screen at once.
 */
public final class GuideLatestToggleListener implements InterstitialMediation.ShowCallback {
    public final GuideLatestFragment fragment;

    @Override
    public final void onShowResult(boolean enabled) {
        if (enabled) {
            this.fragment.shouldNavigate = true;
        } else {
            GuideLatestFragment guideFragment = this.fragment;
            int requestCode = GuideLatestFragment.REQUEST_CODE;
            guideFragment.navigateToMain();
        }
    }

    public GuideLatestToggleListener(GuideLatestFragment fragment) {
        this.fragment = fragment;
    }
}

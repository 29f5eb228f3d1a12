package app.guide.listener;

import fensaza.bloodsugartracking.diabetesapp.fragment.guide.GuideLatestFragment;

import ads.sdk.mediation.InterstitialMediation;

/**
 * A shown ad only sets shouldNavigate; otherwise the fragment goes to the main screen at once.
 */
public final class GuideLatestShowCallback implements InterstitialMediation.ShowCallback {
    public final GuideLatestFragment fragment;

    @Override
    public final void onShowResult(boolean isAdShowed) {
        if (isAdShowed) {
            this.fragment.shouldNavigate = true;
        } else {
            GuideLatestFragment guideFragment = this.fragment;
            int requestCode = GuideLatestFragment.REQUEST_CODE;
            guideFragment.navigateToMain();
        }
    }

    public GuideLatestShowCallback(GuideLatestFragment fragment) {
        this.fragment = fragment;
    }
}

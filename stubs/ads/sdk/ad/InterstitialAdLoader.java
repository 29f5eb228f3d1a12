// Stand-in for the ad SDK's interstitial loader, not the real SDK: it loads no ads (see AdLoader).
package ads.sdk.ad;

import ads.analytics.VolumeLimiter;
import ads.sdk.listener.InterstitialListener;
import ads.sdk.mediation.InterstitialMediation;

public class InterstitialAdLoader extends AdLoader<InterstitialListener, InterstitialMediation> {
    public VolumeLimiter volumeLimiter;
}

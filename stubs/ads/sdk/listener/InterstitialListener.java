// Stand-in for the ad SDK's InterstitialListener, not the real SDK: this stand-in loads no ads, so
// onInterstitialLoaded and onAdClosed are never called by it.
package ads.sdk.listener;

import android.content.Context;

public interface InterstitialListener extends AdListener {
    void onInterstitialLoaded(Context context);

    void onAdClosed(Context context);
}

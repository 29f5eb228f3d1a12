// Stand-in for the ad SDK's AdListener, not the real SDK: this stand-in loads no ads, so only
// onAdLoadFailed is ever called by it.
package ads.sdk.listener;

import android.content.Context;

import ads.sdk.AdError;

public interface AdListener {
    void onAdLoadFailed(Context context, AdError error);

    void onAdClick(Context context);
}

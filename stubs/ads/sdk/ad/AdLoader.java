// Stand-in for the ad SDK's loaders, not the real SDK: it loads no ads. loadAd goes through the
// candidates of the request list, each of which answers "no fill", and then tells the listener.
package ads.sdk.ad;

import android.app.Activity;

import ads.core.base.model.AdEntry;
import ads.request.AdRequestList;
import ads.sdk.AdError;
import ads.sdk.listener.AdListener;
import ads.sdk.mediation.Mediation;

public abstract class AdLoader<L extends AdListener, M extends Mediation> {
    public boolean isRequesting;
    public String errorMessage = "";
    public int index;
    public L listener;
    public AdRequestList requestList;
    public M mediation;
    public M cachedMediation;

    /**
     * The candidate at index, or null past the end of the request list.
     */
    public AdEntry getCurrentConfig() {
        if (requestList == null || index < 0 || index >= requestList.size()) {
            return null;
        }
        return requestList.get(index);
    }

    public void loadAd(Activity activity, AdEntry config) {
        isRequesting = true;
        // No network is asked: each candidate has no fill, so the next one is tried.
        while (config != null) {
            errorMessage = errorMessage + config.adapter + "-" + config.type + ": no fill\n";
            index++;
            config = getCurrentConfig();
        }
        isRequesting = false;
        L adListener = listener;
        if (adListener != null) {
            adListener.onAdLoadFailed(activity, new AdError("no fill"));
        }
    }
}

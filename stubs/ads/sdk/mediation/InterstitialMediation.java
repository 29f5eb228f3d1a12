// Stand-in for the ad SDK's InterstitialMediation, not the real SDK: this stand-in loads no ads,
// so it never makes one.
package ads.sdk.mediation;

import android.app.Activity;

public interface InterstitialMediation extends Mediation {
    boolean isLoaded();

    void show(Activity activity, ShowCallback callback);

    interface ShowCallback {
        void onShowResult(boolean isAdShowed);
    }
}

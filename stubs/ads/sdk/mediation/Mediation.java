// Stand-in for the ad SDK's Mediation (the loaded ad of one network), not the real SDK: this
// stand-in loads no ads, so it never makes one.
package ads.sdk.mediation;

import android.app.Activity;

public interface Mediation {
    void destroy(Activity activity);
}

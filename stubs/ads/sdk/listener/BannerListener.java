// Stand-in for the ad SDK's BannerListener, not the real SDK: this stand-in loads no ads, so
// onAdLoad is never called by it.
package ads.sdk.listener;

import android.content.Context;
import android.view.View;

public interface BannerListener extends AdListener {
    void onAdLoad(Context context, View view);
}

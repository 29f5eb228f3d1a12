// Stand-in for the ad SDK's banner loader, not the real SDK: it loads no ads (see AdLoader).
package ads.sdk.ad;

import ads.sdk.listener.BannerListener;
import ads.sdk.mediation.Mediation;

public class BannerAdLoader extends AdLoader<BannerListener, Mediation> {
}

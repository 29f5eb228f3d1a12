package ads.config.units;

import android.content.Context;

/**
 * The ids of a native ad unit of the first network.
 */
public class NativeAdUnit extends AdUnitIds {
    public NativeAdUnit(Context context, String id, String adhId, String adsId) {
        super(context, id, adhId, adsId);
    }
}

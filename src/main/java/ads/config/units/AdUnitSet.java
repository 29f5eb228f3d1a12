package ads.config.units;

import android.content.Context;

/**
 * The ids of a banner ad unit.
 */
public class AdUnitSet extends AdUnitIds {
    public AdUnitSet(Context context, String id, String adhId, String adsId) {
        super(context, id, adhId, adsId);
    }
}

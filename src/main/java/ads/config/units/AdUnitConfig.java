package ads.config.units;

import android.content.Context;

/**
 * A single native ad unit id of the second network.
 */
public class AdUnitConfig extends AdUnitId {
    public AdUnitConfig(Context context, String id) {
        super(context, id);
    }
}

package ads.config.units;

import android.content.Context;

/**
 * A single ad unit id; an empty id means the network has no unit here.
 */
public class AdUnitId {
    public final String id;

    public AdUnitId(Context context, String id) {
        this.id = id;
    }
}

package ads.config.units;

import android.content.Context;

/**
 * An ad unit id together with its adh and ads ids, which go into the candidate's extras.
 */
public class AdUnitIds {
    public final String id;
    public final String adhId;
    public final String adsId;

    public AdUnitIds(Context context, String id, String adhId, String adsId) {
        this.id = id;
        this.adhId = adhId;
        this.adsId = adsId;
    }
}

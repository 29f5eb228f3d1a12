package ads.core.base.model;

import android.os.Bundle;

/**
 * The unit id of one ad candidate and the extras its adapter reads (other ids, layout, position).
 */
public class AdBundle {
    public final String id;
    public final Bundle extras = new Bundle();

    public AdBundle(String id) {
        this.id = id;
    }
}

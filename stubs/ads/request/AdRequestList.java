// Stand-in for the ad SDK's request list, not the real SDK (which loads ads; this one's loaders
// don't): the candidates to request in order, and the listener that hears the result.
package ads.request;

import java.util.ArrayList;

import ads.core.base.model.AdEntry;
import ads.sdk.listener.AdListener;

public class AdRequestList extends ArrayList<AdEntry> {
    public AdListener listener;

    public AdRequestList() {
    }

    public AdRequestList(AdListener listener) {
        this.listener = listener;
    }
}

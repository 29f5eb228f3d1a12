package ads.core.base.model;

/**
 * One ad candidate: the adapter name, the tag of its unit ("h", "m", "r" or "n") and its ids. In an
 * ad order it is named adapter-tag, as "a-i-h", or by the adapter name alone, as "vk".
 */
public class AdEntry {
    public final String adapter;
    public final String type;
    public final AdBundle bundle;

    public AdEntry(String adapter, String type, AdBundle bundle) {
        this.adapter = adapter;
        this.type = type;
        this.bundle = bundle;
    }
}

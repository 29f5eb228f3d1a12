package ads.config.units;

/**
 * The key of an ad position, which picks its entry in the stored ad order.
 */
public class AdPosition {
    public final String key;

    public AdPosition(String key) {
        this.key = key;
    }
}

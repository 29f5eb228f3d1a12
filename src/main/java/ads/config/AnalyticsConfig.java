package ads.config;

/**
 * An optional gate in front of the analytics events; with no gate set, events go through.
 */
public final class AnalyticsConfig {
    public static Gate gate;

    public interface Gate {
        boolean isOpen();
    }
}

package ads.core.fallback;

/**
 * Adapter name of the placeholder that ends the banner candidates, named "s" in ad orders.
 */
public final class AdSourceNone {
    public static final String adapter = "s";
}

package ads.core.source;

/**
 * Adapter names of the second network's ads, as ad orders name them.
 */
public final class AdSourceNames {
    public static final String interstitialAdapter = "f-i";
    public static final String nativeAdapter = "f-n";
}

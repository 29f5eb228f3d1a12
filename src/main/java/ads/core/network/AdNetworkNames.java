package ads.core.network;

/**
 * Adapter names of the first network's ads (and the vk banner), as ad orders name them.
 */
public final class AdNetworkNames {
    public static final String interstitialAdapter = "a-i";
    public static final String nativeAdapter = "a-n";
    public static final String bannerAdapter = "vk";
}

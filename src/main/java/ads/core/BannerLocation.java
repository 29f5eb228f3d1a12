/*
 * Screens that can host a banner, each with its own units in BannerManager.
 */
package ads.core;

public enum BannerLocation {
    KNOWLEDGE_DETAIL,
    ALL_HISTORY
}

/*
 * Points where an interstitial is loaded; both splash points share one unit list.
 */
package ads.core;

public enum InterstitialLocation {
    SPLASH,
    SPLASH_US_JP,
    READ_SECOND_ESSAY
}

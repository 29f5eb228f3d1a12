/*
 * Lists the ad networks. AdType.toConfigString matches these exact constant names against the keys
 * of the debug config map.
 */
package ads.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum AdNetwork {
    AdMob,
    Facebook,
    Vk,
    Smaato;

    public static final AdNetworkCompanion companion = new AdNetworkCompanion(null);

    public static final class AdNetworkCompanion {
        public AdNetworkCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}

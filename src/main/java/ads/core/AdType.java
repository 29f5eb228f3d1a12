/*
 * Names the two ad formats and turns the debug settings' JSON map into a list of quoted ad keys
 * for one format. toConfigString parses the map from DebugSettings and walks its keys in the map's
 * own iteration order. For each network whose stored list names this format, it appends the keys
 * fixed for that network and format. The whole list is wrapped in brackets and joined by commas,
 * and BannerManager and InterstitialManager pass the result to AdConfig when they build request
 * lists.
 */
package ads.core;

import java.util.List;
import java.util.Map;

import app.settings.DebugSettings;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum AdType {
    Banner,
    Interstitial;

    public static final AdTypeCompanion companion = new AdTypeCompanion(null);

    // Builds a bracketed, comma-separated list of ad keys for the networks in the debug config
    public final String toConfigString() {
        Map<String, List<String>> networkMap = AppUtils.parseJsonMap(DebugSettings.instance.getDebugConfig());
        // With no networks configured the result is the empty string, not a pair of brackets.
        if (networkMap.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String network : networkMap.keySet()) {
            // The key's position in the key set picks the separator: position 0 opens the list
            // with "[" and every later key is preceded by ",".
            if (CollectionsKt.indexOf(networkMap.keySet(), network) == 0) {
                sb.append("[");
            } else {
                sb.append(",");
            }
            // A key matches only by its exact, case-sensitive enum name, and only when the types
            // stored for it hold this type's name. A key matching nothing still adds its separator.
            Pair<String, AdType> pair = networkMap.get(network).contains(name()) ? new Pair<>(network, this) : null;
            // Example: for Banner, a key equal to AdNetwork's first constant name whose list holds
            // "Banner" produces this pair and appends six quoted keys in two groups of three.
            if (Intrinsics.areEqual(pair, new Pair(AdNetwork.AdMob.name(), Banner))) {
                sb.append("\"a-n-h\",\"a-n-m\",\"a-n-r\"");
                sb.append(",");
                sb.append("\"a-b-h\",\"a-b-m\",\"a-b-r\"");
            } else if (Intrinsics.areEqual(pair, new Pair(AdNetwork.AdMob.name(), Interstitial))) {
                sb.append("\"a-i-h\",\"a-i-m\",\"a-i-r\"");
            }else if (Intrinsics.areEqual(pair, new Pair(AdNetwork.Facebook.name(), Banner))) {
                sb.append("\"f-n-h\"");
            } else if (Intrinsics.areEqual(pair, new Pair(AdNetwork.Facebook.name(), Interstitial))) {
                sb.append("\"f-i-h\"");
            } else if (Intrinsics.areEqual(pair, new Pair(AdNetwork.Vk.name(), Banner))) {
                sb.append("\"vk\"");
            }else if (Intrinsics.areEqual(pair, new Pair(AdNetwork.Vk.name(), Interstitial))) {
                sb.append("\"vk\"");
            }else if (Intrinsics.areEqual(pair, new Pair(AdNetwork.Smaato.name(), Banner))) {
                sb.append("\"smt-n\"");
            }else if (Intrinsics.areEqual(pair, new Pair(AdNetwork.Smaato.name(), Interstitial))) {
                sb.append("\"smt-i\"");
            }
            // The last key closes the list with "]" whether or not it matched; a one-key map whose
            // key matches yields "[" plus that key's entries plus "]".
            if (CollectionsKt.indexOf(networkMap.keySet(), network) == networkMap.keySet().size() - 1) {
                sb.append("]");
            }
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "stringBuilder.toString()");
        return result;
    }

    public static final class AdTypeCompanion {
        public AdTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}

/*
 * Builds the ordered list of ad entries tried for an interstitial or a banner/native slot. Each
 * builder first creates one AdEntry per network, in a fixed order, with its unit id and extras.
 * Unless the caller passes an order text, it then reads a per-position order from AdPrefs, keeps
 * weighted names by a random roll and falls back to a built-in default. It passes that order and
 * the list to AdOrder. isAdEnabled caches the enable flag in a static field shared by both
 * builders, so the stored preference is read only while that field is 0.
 */
package ads.config;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.core.network.AdNetworkNames;
import ads.core.base.AdOrder;
import ads.core.base.model.AdBundle;
import ads.core.base.model.AdEntry;
import ads.core.base.prefs.AdPrefs;
import ads.config.units.AdPosition;
import ads.config.units.AdUnitConfig;
import ads.config.units.AdUnitId;
import ads.config.units.AdUnitIds;
import ads.config.units.AdUnitSet;
import ads.config.units.NativeAdUnit;
import ads.core.source.AdSourceNames;
import ads.core.fallback.AdSourceNone;

public class AdConfig {
    /**
     * Three-state cache: 0 means not read yet, 1 enabled, -1 disabled. It is public, so setting it
     * back to 0 makes the next isAdEnabled call read the preference again.
     */
    public static int adEnabledState;

    public AdConfig() {
    }

    /**
     * Returns the cached flag. Only a call made while the field is 0 reads is_enable_ad, with
     * false as the default, so a later change to that preference is not seen until the field is
     * reset.
     */
    public static boolean isAdEnabled(Context context) {
        if (adEnabledState == 0) {
            adEnabledState = AdPrefs.getBoolean(context, "is_enable_ad", false) ? 1 : -1;
        }

        return adEnabledState == 1;
    }

    /**
     * Builds four interstitial entries in this order: h, then the facebook unit under the other
     * adapter (also tagged h), then m and r. Every entry carries the position key in
     * ad_position_key. A non-empty orderId is applied as given and the enable flag is never
     * checked; an empty one leads to the stored or default order below.
     */
    public static ArrayList getPositionInterstitialAds(Context context, String orderId, AdPosition adPosition, AdUnitIds admobH, AdUnitId facebook, AdUnitIds admobM, AdUnitIds admobR) {
        ArrayList ads = new ArrayList();
        AdBundle admobHBundle = new AdBundle(admobH.id);
        admobHBundle.extras.putString("adh_id", admobH.adhId);
        admobHBundle.extras.putString("ads_id", admobH.adsId);
        admobHBundle.extras.putString("ad_position_key", adPosition.key);
        ads.add(new AdEntry(AdNetworkNames.interstitialAdapter, "h", admobHBundle));

        AdBundle facebookBundle = new AdBundle(facebook.id);
        facebookBundle.extras.putString("ad_position_key", adPosition.key);
        ads.add(new AdEntry(AdSourceNames.interstitialAdapter, "h", facebookBundle));

        AdBundle admobMBundle = new AdBundle(admobM.id);
        admobMBundle.extras.putString("adh_id", admobM.adhId);
        admobMBundle.extras.putString("ads_id", admobM.adsId);
        admobMBundle.extras.putString("ad_position_key", adPosition.key);
        ads.add(new AdEntry(AdNetworkNames.interstitialAdapter, "m", admobMBundle));

        AdBundle admobRBundle = new AdBundle(admobR.id);
        admobRBundle.extras.putString("adh_id", admobR.adhId);
        admobRBundle.extras.putString("ads_id", admobR.adsId);
        admobRBundle.extras.putString("ad_position_key", adPosition.key);
        ads.add(new AdEntry(AdNetworkNames.interstitialAdapter, "r", admobRBundle));

        // With no order given, a disabled state empties the list. The order is still worked out
        // and applied, just to the empty list.
        if (TextUtils.isEmpty(orderId)) {
            if (!isAdEnabled(context)) {
                ads.clear();
            }

            String key = adPosition.key;
            String adOrder = null;
            // The stored config is a JSON object that maps a position key to a JSON array of
            // names, read through getString and reparsed. An entry may carry a ":percent" weight,
            // as in "a-i-h:30".
            String adConfig = AdPrefs.getAdOrderConfig(context, null);
            if (!adConfig.equals("")) {
                try {
                    JSONObject orderConfig = new JSONObject(adConfig);
                    // A position with no key, or with no entry of its own, uses the
                    // AD_INTERSTITIAL entry. If that entry is missing too, adOrder stays null.
                    if (key == null || key.equals("") || !orderConfig.has(key)) {
                        key = "AD_INTERSTITIAL";
                    }
                    if (orderConfig.has(key)) {
                        String orderText = orderConfig.getString(key);
                        JSONArray names = new JSONArray(orderText);
                        JSONArray keptNames = new JSONArray();

                        // An entry "name:percent" is kept with that percent chance.
                        for (int i = 0; i < names.length(); i++) {
                            try {
                                String name = names.getString(i);
                                if (name.contains(":")) {
                                    String[] parts = TextUtils.split(name, ":");
                                    int percent = Integer.parseInt(parts[1].trim());
                                    // roll is 1..100, so "a-i-h:30" is kept when roll <= 30, which
                                    // is 30% of the time. A percent of 0 is never kept, and 100 or
                                    // more is always kept. An entry with a bad percent is skipped
                                    // on its own.
                                    int roll = (new Random()).nextInt(100) + 1;
                                    if (roll <= percent) {
                                        keptNames.put(parts[0].trim());
                                    }
                                } else {
                                    keptNames.put(name);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // When every weighted name loses its roll, this is still "[]", which is
                        // not empty, so the default below is skipped. The default applies only
                        // when adOrder stayed null.
                        adOrder = keptNames.toString();
                    }
                } catch (Exception ex) {
                    // A parse error in the object or the array lands here with adOrder still null,
                    // because adOrder is assigned only after the loop.
                    ex.printStackTrace();
                }
            }

            // No usable stored order: use the default one.
            if (TextUtils.isEmpty(adOrder)) {
                JSONArray defaultOrder = new JSONArray();
                defaultOrder.put("a-i-h");
                defaultOrder.put("f-i-h");
                defaultOrder.put("a-i-m");
                defaultOrder.put("a-i-r");
                defaultOrder.put("f-i-r");
                adOrder = defaultOrder.toString();
            }

            // Hands the chosen order text to AdOrder together with the entries built above.
            AdOrder.applyInterstitialOrder(adOrder, ads);
        } else {
            AdOrder.applyInterstitialOrder(orderId, ads);
        }

        return ads;
    }

    /**
     * Builds entries in this order: native h, facebook native h, vk banner r, native m, native r,
     * and a final n entry. A layoutId of 0 means none is set. The facebook entry prefers
     * fbNativeLayoutId and otherwise uses layoutId. An iconSize of -1 leaves icon_size out.
     */
    public static ArrayList getBannerAds(Context context, int layoutId, int fbNativeLayoutId, String orderId, AdPosition adPosition, float iconSize, NativeAdUnit admobH, NativeAdUnit admobM, AdUnitConfig fbN, AdUnitSet vk, NativeAdUnit admobR) {
        ArrayList ads = new ArrayList();
        AdBundle admobHBundle = new AdBundle(admobH.id);
        if (layoutId != 0) {
            admobHBundle.extras.putInt("layout_id", layoutId);
        }

        admobHBundle.extras.putString("adh_id", admobH.adhId);
        admobHBundle.extras.putString("ads_id", admobH.adsId);
        ads.add(new AdEntry(AdNetworkNames.nativeAdapter, "h", admobHBundle));

        AdBundle fbNBundle = new AdBundle(fbN.id);
        if (fbNativeLayoutId != 0) {
            fbNBundle.extras.putInt("layout_id", fbNativeLayoutId);
        } else if (layoutId != 0) {
            fbNBundle.extras.putInt("layout_id", layoutId);
        }

        if (iconSize != -1.0F) {
            fbNBundle.extras.putFloat("icon_size", iconSize);
        }

        // ad_fan_no_click_area holds a JSON object keyed by position key, and this position's
        // value is stored as no_click_area. Null is stored instead when the setting is empty, the
        // position has no key or no entry, or the JSON fails to parse.
        String noClickArea = null;
        String noClickAreaStr = AdPrefs.getString("ad_fan_no_click_area", "");
        if (!TextUtils.isEmpty(noClickAreaStr) && !TextUtils.isEmpty(adPosition.key)) {
            try {
                JSONObject areasByPosition = new JSONObject(noClickAreaStr);
                if (areasByPosition.has(adPosition.key)) {
                    noClickArea = areasByPosition.getString(adPosition.key);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        fbNBundle.extras.putString("no_click_area", noClickArea);
        ads.add(new AdEntry(AdSourceNames.nativeAdapter, "h", fbNBundle));

        AdBundle vkBundle = new AdBundle(vk.id);
        vkBundle.extras.putString("adh_id", vk.adhId);
        vkBundle.extras.putString("ads_id", vk.adsId);
        ads.add(new AdEntry(AdNetworkNames.bannerAdapter, "r", vkBundle));

        AdBundle admobMBundle = new AdBundle(admobM.id);
        if (layoutId != 0) {
            admobMBundle.extras.putInt("layout_id", layoutId);
        }

        admobMBundle.extras.putString("adh_id", admobM.adhId);
        admobMBundle.extras.putString("ads_id", admobM.adsId);
        ads.add(new AdEntry(AdNetworkNames.nativeAdapter, "m", admobMBundle));

        AdBundle admobRBundle = new AdBundle(admobR.id);
        if (layoutId != 0) {
            admobRBundle.extras.putInt("layout_id", layoutId);
        }

        admobRBundle.extras.putString("adh_id", admobR.adhId);
        admobRBundle.extras.putString("ads_id", admobR.adsId);
        ads.add(new AdEntry(AdNetworkNames.nativeAdapter, "r", admobRBundle));

        // The n entry has an empty unit id and at most a layout id, and it always sits last before
        // ordering.
        AdBundle none = new AdBundle("");
        if (layoutId != 0) {
            none.extras.putInt("layout_id", layoutId);
        }

        ads.add(new AdEntry(AdSourceNone.adapter, "n", none));
        if (TextUtils.isEmpty(orderId)) {
            if (!isAdEnabled(context)) {
                ads.clear();
            }

            String key = adPosition.key;
            String adOrder = null;
            String adConfig = AdPrefs.getAdOrderConfig(context, null);
            if (!adConfig.equals("")) {
                try {
                    JSONObject orderConfig = new JSONObject(adConfig);
                    if (key == null || key.equals("") || !orderConfig.has(key)) {
                        // Same selection as in the interstitial builder, except that a position
                        // without its own entry falls back to the AD_B entry.
                        key = "AD_B";
                    }
                    if (orderConfig.has(key)) {
                        String orderText = orderConfig.getString(key);
                        JSONArray names = new JSONArray(orderText);
                        JSONArray keptNames = new JSONArray();

                        // An entry "name:percent" is kept with that percent chance.
                        for (int i = 0; i < names.length(); i++) {
                            try {
                                String name = names.getString(i);
                                if (name.contains(":")) {
                                    String[] parts = TextUtils.split(name, ":");
                                    int percent = Integer.parseInt(parts[1].trim());
                                    // Same roll as for interstitials: a name is kept when a roll
                                    // from 1 to 100 is at most its percent.
                                    int roll = (new Random()).nextInt(100) + 1;
                                    if (roll <= percent) {
                                        keptNames.put(parts[0].trim());
                                    }
                                } else {
                                    keptNames.put(name);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // As with interstitials, "[]" after all rolls fail still counts as an
                        // order and skips the default.
                        adOrder = keptNames.toString();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // No usable stored order: use the default one.
            if (TextUtils.isEmpty(adOrder)) {
                // Default native order. vk is inserted after f-n-h only when the device language
                // is ru, giving [a-n-h, f-n-h, vk, a-n-m, a-n-r, f-n-r, s] for a ru locale and the
                // same list without vk otherwise.
                JSONArray defaultOrder = new JSONArray();
                defaultOrder.put("a-n-h");
                defaultOrder.put("f-n-h");

                try {
                    Locale locale = context.getResources().getConfiguration().locale;
                    if (locale.getLanguage().equals("ru")) {
                        defaultOrder.put("vk");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                defaultOrder.put("a-n-m");
                defaultOrder.put("a-n-r");
                defaultOrder.put("f-n-r");
                defaultOrder.put("s");
                adOrder = defaultOrder.toString();
            }

            AdOrder.applyNativeOrder(adOrder, ads);
        } else {
            AdOrder.applyNativeOrder(orderId, ads);
        }

        return ads;
    }

    /**
     * Interstitial list for the AD_INTERSTITIAL position, using the fixed unit ids below. strOrder
     * is passed through as the order override, so an empty value uses the stored or default order.
     */
    public static ArrayList<AdEntry> getInterstitialAds(Context context, String strOrder) {
        return getPositionInterstitialAds(context, strOrder, new AdPosition("AD_INTERSTITIAL"),
                new AdUnitIds(context, "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_1",
                        "YOUR_AD_UNIT_ID_2"),
                new AdUnitId(context, ""), new AdUnitIds(context, "YOUR_AD_UNIT_ID_3",
                        "YOUR_AD_UNIT_ID_3","YOUR_AD_UNIT_ID_4"),
                new AdUnitIds(context, "YOUR_AD_UNIT_ID_5", "YOUR_AD_UNIT_ID_5",
                        "YOUR_AD_UNIT_ID_6"));
    }
}

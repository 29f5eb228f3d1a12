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
     * 0 means not yet read, 1 means enabled and -1 means disabled. The value is read once and then
     * cached.
     */
    public static int adEnabledState;

    public AdConfig() {
    }

    public static boolean isAdEnabled(Context context) {
        if (adEnabledState == 0) {
            adEnabledState = AdPrefs.getBoolean(context, "is_enable_ad", false) ? 1 : -1;
        }

        return adEnabledState == 1;
    }

    /**
     * Builds four interstitial candidates tagged h, h, m and r, then orders them. A non-empty
     * orderId is used as the order directly. Otherwise the order comes from the stored config or
     * the default below.
     */
    public static ArrayList getPositionInterstitialAds(Context context, String orderId, AdPosition adPosition, AdUnitIds admob, AdUnitId facebook, AdUnitIds admobH, AdUnitIds admobR) {
        ArrayList ads = new ArrayList();
        AdBundle admobHigh = new AdBundle(admob.id);
        admobHigh.extras.putString("adh_id", admob.adhId);
        admobHigh.extras.putString("ads_id", admob.adsId);
        admobHigh.extras.putString("ad_position_key", adPosition.key);
        ads.add(new AdEntry(AdNetworkNames.interstitialAdapter, "h", admobHigh));

        AdBundle fb = new AdBundle(facebook.id);
        fb.extras.putString("ad_position_key", adPosition.key);
        ads.add(new AdEntry(AdSourceNames.interstitialAdapter, "h", fb));

        AdBundle admob2 = new AdBundle(admobH.id);
        admob2.extras.putString("adh_id", admobH.adhId);
        admob2.extras.putString("ads_id", admobH.adsId);
        admob2.extras.putString("ad_position_key", adPosition.key);
        ads.add(new AdEntry(AdNetworkNames.interstitialAdapter, "m", admob2));

        AdBundle admobBackup2 = new AdBundle(admobR.id);
        admobBackup2.extras.putString("adh_id", admobR.adhId);
        admobBackup2.extras.putString("ads_id", admobR.adsId);
        admobBackup2.extras.putString("ad_position_key", adPosition.key);
        ads.add(new AdEntry(AdNetworkNames.interstitialAdapter, "r", admobBackup2));

        if (TextUtils.isEmpty(orderId)) {
            if (!isAdEnabled(context)) {
                // Only the candidates are cleared. An order is still computed and applied to the
                // empty list.
                ads.clear();
            }

            String key = adPosition.key;
            String adOrder = null;
            // Must return a non-null string, because equals is called on it. An empty string skips
            // the stored config.
            String adConfig = AdPrefs.getAdOrderConfig(context, null);
            if (!adConfig.equals("")) {
                try {
                    JSONObject e1 = new JSONObject(adConfig);
                    // Positions without their own entry use the shared AD_INTERSTITIAL entry.
                    if (key == null || key.equals("") || !e1.has(key)) {
                        key = "AD_INTERSTITIAL";
                    }
                    if (e1.has(key)) {
                        // The value is itself a JSON array of names, for example
                        // ["a-i-h:30","f-i-h"].
                        String showTest = e1.getString(key);
                        JSONArray jSON = new JSONArray(showTest);
                        JSONArray jSON1 = new JSONArray();

                        // An entry "name:percent" is kept with that percent chance.
                        for (int i = 0; i < jSON.length(); i++) {
                            try {
                                String e = jSON.getString(i);
                                if (e.contains(":")) {
                                    String[] arr = TextUtils.split(e, ":");
                                    int ads2 = Integer.parseInt(arr[1].trim());
                                    // per is 1..100, so "a-i-h:30" is kept when per <= 30, which
                                    // is 30% of the time. A percent of 0 is never kept, and 100 or
                                    // more is always kept. An entry with a bad percent is skipped
                                    // on its own.
                                    int per = (new Random()).nextInt(100) + 1;
                                    if (per <= ads2) {
                                        jSON1.put(arr[0].trim());
                                    }
                                } else {
                                    jSON1.put(e);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // If every entry is dropped this is "[]", which is not empty, so the
                        // default order is not used.
                        adOrder = jSON1.toString();
                    }
                } catch (Exception ex) {
                    // Invalid JSON leaves adOrder null, which selects the default order.
                    ex.printStackTrace();
                }
            }

            // No usable stored order: use the default one.
            if (TextUtils.isEmpty(adOrder)) {
                JSONArray e2 = new JSONArray();
                e2.put("a-i-h");
                e2.put("f-i-h");
                e2.put("a-i-m");
                e2.put("a-i-r");
                e2.put("f-i-r");
                adOrder = e2.toString();
            }

            AdOrder.applyInterstitialOrder(adOrder, ads);
        } else {
            AdOrder.applyInterstitialOrder(orderId, ads);
        }

        return ads;
    }

    /**
     * Builds six native or banner candidates: h, h, r, m, r and a final "n" placeholder. An
     * iconSize of -1 means it is not set, and a layout id of 0 means none.
     */
    public static ArrayList getBannerAds(Context context, int layoutId, int fbNativeLayoutId, String orderId, AdPosition adPosition, float iconSize, NativeAdUnit admobH, NativeAdUnit admobHigh, AdUnitConfig fbN, AdUnitSet vk, NativeAdUnit admobR) {
        ArrayList ads = new ArrayList();
        AdBundle admob1 = new AdBundle(admobH.id);
        if (layoutId != 0) {
            admob1.extras.putInt("layout_id", layoutId);
        }

        admob1.extras.putString("adh_id", admobH.adhId);
        admob1.extras.putString("ads_id", admobH.adsId);
        ads.add(new AdEntry(AdNetworkNames.nativeAdapter, "h", admob1));

        AdBundle fb = new AdBundle(fbN.id);
        // The second layout id wins for this entry. The shared layoutId is used only when it is 0.
        if (fbNativeLayoutId != 0) {
            fb.extras.putInt("layout_id", fbNativeLayoutId);
        } else if (layoutId != 0) {
            fb.extras.putInt("layout_id", layoutId);
        }

        if (iconSize != -1.0F) {
            fb.extras.putFloat("icon_size", iconSize);
        }

        String noClickArea = null;
        // A JSON object keyed by position key. A missing key or invalid JSON leaves null, and that
        // null is still put into the extras.
        String noClickAreaStr = AdPrefs.getString("ad_fan_no_click_area", "");
        if (!TextUtils.isEmpty(noClickAreaStr) && !TextUtils.isEmpty(adPosition.key)) {
            try {
                JSONObject e = new JSONObject(noClickAreaStr);
                if (e.has(adPosition.key)) {
                    noClickArea = e.getString(adPosition.key);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        fb.extras.putString("no_click_area", noClickArea);
        ads.add(new AdEntry(AdSourceNames.nativeAdapter, "h", fb));

        AdBundle vk1 = new AdBundle(vk.id);
        vk1.extras.putString("adh_id", vk.adhId);
        vk1.extras.putString("ads_id", vk.adsId);
        ads.add(new AdEntry(AdNetworkNames.bannerAdapter, "r", vk1));

        AdBundle admobBackup = new AdBundle(admobHigh.id);
        if (layoutId != 0) {
            admobBackup.extras.putInt("layout_id", layoutId);
        }

        admobBackup.extras.putString("adh_id", admobHigh.adhId);
        admobBackup.extras.putString("ads_id", admobHigh.adsId);
        ads.add(new AdEntry(AdNetworkNames.nativeAdapter, "m", admobBackup));

        AdBundle admobBackup2 = new AdBundle(admobR.id);
        if (layoutId != 0) {
            admobBackup2.extras.putInt("layout_id", layoutId);
        }

        admobBackup2.extras.putString("adh_id", admobR.adhId);
        admobBackup2.extras.putString("ads_id", admobR.adsId);
        ads.add(new AdEntry(AdNetworkNames.nativeAdapter, "r", admobBackup2));

        // The placeholder has an empty id and is always added last.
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
                    JSONObject e1 = new JSONObject(adConfig);
                    if (key == null || key.equals("") || !e1.has(key)) {
                        // Positions without their own entry use the shared AD_B entry.
                        key = "AD_B";
                    }
                    if (e1.has(key)) {
                        String showTest = e1.getString(key);
                        JSONArray jSON = new JSONArray(showTest);
                        JSONArray jSON1 = new JSONArray();

                        // An entry "name:percent" is kept with that percent chance.
                        for (int i = 0; i < jSON.length(); i++) {
                            try {
                                String e = jSON.getString(i);
                                if (e.contains(":")) {
                                    String[] arr = TextUtils.split(e, ":");
                                    int ads2 = Integer.parseInt(arr[1].trim());
                                    int per = (new Random()).nextInt(100) + 1;
                                    if (per <= ads2) {
                                        jSON1.put(arr[0].trim());
                                    }
                                } else {
                                    jSON1.put(e);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        adOrder = jSON1.toString();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // No usable stored order: use the default one.
            if (TextUtils.isEmpty(adOrder)) {
                JSONArray e2 = new JSONArray();
                e2.put("a-n-h");
                e2.put("f-n-h");

                try {
                    // "vk" is in the default order only when the locale language is Russian. A
                    // failure reading the locale just leaves it out.
                    Locale e3 = context.getResources().getConfiguration().locale;
                    if (e3.getLanguage().equals("ru")) {
                        e2.put("vk");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                e2.put("a-n-m");
                e2.put("a-n-r");
                e2.put("f-n-r");
                e2.put("s");
                adOrder = e2.toString();
            }

            AdOrder.applyNativeOrder(adOrder, ads);
        } else {
            AdOrder.applyNativeOrder(orderId, ads);
        }

        return ads;
    }

    /**
     * Uses the AD_INTERSTITIAL position and an empty id for the second network.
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

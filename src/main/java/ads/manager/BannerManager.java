/*
 * Loads a banner for one screen location into a given container. loadBanner first drops an expired
 * loader. It then builds a request list of ad units chosen by location, together with the config
 * string from AdType.Banner, wires a BannerAdListener into a new BannerAdLoader, and starts
 * loading unless memory is low. destroy releases the current loader's mediations. The static state
 * is shared: BannerAdListener writes lastLoadTime, and ClickLimitAdListener reads location to
 * reload.
 */
package ads.manager;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;

import fensaza.bloodsugartracking.diabetesapp.R;

import ads.analytics.MemoryChecker;
import ads.config.AdConfig;
import ads.config.units.AdPosition;
import ads.config.units.AdUnitConfig;
import ads.config.units.AdUnitSet;
import ads.config.units.NativeAdUnit;
import ads.core.AdType;
import ads.core.BannerLocation;
import ads.request.AdRequestList;
import ads.sdk.AdError;
import ads.sdk.ad.BannerAdLoader;
import ads.sdk.listener.AdListener;
import ads.sdk.listener.BannerListener;
import ads.sdk.mediation.Mediation;
import app.settings.ads.AdSettings;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton that loads one banner into a caller's container. The static location and currentAd
 * are set on each load and cleared by destroy.
 */
public final class BannerManager {
    public static final BannerManager INSTANCE = new BannerManager();
    public static BannerLocation location;
    /**
     * Starts at 0, so the first loadBanner also runs destroy, which finds no loader yet.
     */
    public static long lastLoadTime;
    public static BannerAdLoader currentAd;

    public final void loadBanner(Activity activity, BannerLocation bannerLocation, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Example: with an expiry of 60000 ms and a load 70000 ms ago, the old loader is destroyed
        // before a new one is built.
        if (System.currentTimeMillis() - lastLoadTime > AdSettings.getAdExpiredTime(activity)) {
            destroy(activity);
        }
        // A null location or container returns without a request, though an expired loader was
        // already destroyed above.
        if (bannerLocation != null && viewGroup != null) {
            Resources resources = activity.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "activity.resources");
            // Screens narrower than 400 pixels get no request, and location and currentAd keep
            // their previous values.
            if (resources.getDisplayMetrics().widthPixels >= 400) {
                // The listener carries the container so the load callback can attach the view
                // there.
                AdRequestList requestList = new AdRequestList(new BannerAdListener(viewGroup));
                location = bannerLocation;
                BannerAdLoader bannerAd = new BannerAdLoader();
                // Kept so destroy releases this loader.
                currentAd = bannerAd;
                AdType adType = AdType.Banner;
                ArrayList list;
                // Each location supplies its own position name and native unit IDs; the two share
                // the same layouts, AdUnitConfig and AdUnitSet.
                switch (bannerLocation) {
                    case KNOWLEDGE_DETAIL:
                        list = AdConfig.getBannerAds(activity, R.layout.ad_native_banners, R.layout.ad_native_banners,
                                adType.toConfigString(), new AdPosition("AD_B"), -1.0F,
                                new NativeAdUnit(activity, "AD_UNIT_ID_09", "AD_UNIT_ID_09", "AD_UNIT_ID_10"),
                                new NativeAdUnit(activity, "AD_UNIT_ID_11", "AD_UNIT_ID_11", "AD_UNIT_ID_12"),
                                new AdUnitConfig(activity, ""),
                                new AdUnitSet(activity, "AD_UNIT_ID_05", "AD_UNIT_ID_05", "AD_UNIT_ID_06"),
                                new NativeAdUnit(activity, "AD_UNIT_ID_13", "AD_UNIT_ID_13", "AD_UNIT_ID_14"));
                        break;
                    case ALL_HISTORY:
                        list = AdConfig.getBannerAds(activity, R.layout.ad_native_banners, R.layout.ad_native_banners,
                                adType.toConfigString(), new AdPosition("B_N_History"), -1.0F,
                                new NativeAdUnit(activity, "AD_UNIT_ID_01", "AD_UNIT_ID_01", "AD_UNIT_ID_02"),
                                new NativeAdUnit(activity, "AD_UNIT_ID_03", "AD_UNIT_ID_03", "AD_UNIT_ID_04"),
                                new AdUnitConfig(activity, ""),
                                new AdUnitSet(activity, "AD_UNIT_ID_05", "AD_UNIT_ID_05", "AD_UNIT_ID_06"),
                                new NativeAdUnit(activity, "AD_UNIT_ID_07", "AD_UNIT_ID_07", "AD_UNIT_ID_08"));
                        break;
                    default:
                        // Any constant without a case above throws here.
                        throw new NoWhenBranchMatchedException();
                }
                requestList.addAll(list);
                // The request state is reset and the loader starts at index 0 of the request list.
                bannerAd.isRequesting = false;
                bannerAd.errorMessage = "";
                AdListener listener = requestList.listener;
                // Both checks throw IllegalArgumentException, leaving currentAd and location
                // already set to the new, unstarted loader.
                if (listener == null) {
                    throw new IllegalArgumentException("BannerAD:requestList.getADListener() == null, please check.");
                }
                if (!(listener instanceof BannerListener)) {
                    throw new IllegalArgumentException("BannerAD:requestList.getADListener() type error, please check.");
                }
                bannerAd.index = 0;
                bannerAd.listener = (BannerListener) listener;
                bannerAd.requestList = requestList;
                // Under low memory no load starts, and onAdLoadFailed runs at once;
                // BannerAdListener inherits an empty one from ClickLimitAdListener.
                if (MemoryChecker.getInstance().isMemoryLow(activity)) {
                    AdError error = new AdError("Free RAM Low, can't load ads.");
                    AdListener failedListener = bannerAd.listener;
                    if (failedListener != null) {
                        failedListener.onAdLoadFailed(activity, error);
                    }
                } else {
                    // Loads the config selected by the index set to 0 above.
                    bannerAd.loadAd(activity, bannerAd.getCurrentConfig());
                }
            }
        }
    }

    /**
     * Also clears location and currentAd, which loadBanner sets again only once the size check
     * passes.
     */
    public final void destroy(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // With no banner loaded there is nothing to release, and a fresh loader stands in.
        BannerAdLoader bannerAd = currentAd != null ? currentAd : new BannerAdLoader();
        // Both the live and the cached mediation are released with the activity.
        Mediation mediation = bannerAd.mediation;
        if (mediation != null) {
            mediation.destroy(activity);
        }
        Mediation cachedMediation = bannerAd.cachedMediation;
        if (cachedMediation != null) {
            cachedMediation.destroy(activity);
        }
        // Clearing the listener detaches the BannerAdListener and its container from this loader.
        bannerAd.listener = null;
        currentAd = null;
        location = null;
    }
}

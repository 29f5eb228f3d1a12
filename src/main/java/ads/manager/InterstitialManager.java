/*
 * Keeps one interstitial loaded across the app and shows it on demand. loadInterstitial destroys a
 * stale, already shown, not yet loaded or expired loader and keeps a fresh loaded one. Otherwise
 * it builds a request list for the location, wires an InterstitialAdListener into a new
 * InterstitialAdLoader and starts loading. showInterstitial caps the media volume, shows a loaded
 * ad through CloseCallback and sets adShown so the next load starts over. InterstitialAdListener
 * and CloseCallback also write the shared timestamps.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import ads.analytics.MemoryChecker;
import ads.analytics.VolumeLimiter;
import ads.config.AdConfig;
import ads.config.units.AdPosition;
import ads.config.units.AdUnitId;
import ads.config.units.AdUnitIds;
import ads.core.AdType;
import ads.core.InterstitialLocation;
import ads.core.base.prefs.AdPrefs;
import ads.request.AdRequestList;
import ads.sdk.AdError;
import ads.sdk.ad.InterstitialAdLoader;
import ads.sdk.listener.AdListener;
import ads.sdk.listener.InterstitialListener;
import ads.sdk.mediation.InterstitialMediation;
import ads.sdk.mediation.Mediation;
import app.settings.ads.AdSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialManager {
    public static final InterstitialManager INSTANCE = new InterstitialManager();
    /**
     * destroy releases this loader's mediation and listener but keeps the reference, so only a new
     * request replaces it.
     */
    public static InterstitialAdLoader interstitialAd;
    /**
     * App-side listener that InterstitialAdListener forwards events to; may be null.
     */
    public static InterstitialListener adListener;
    /**
     * Stamped at the end of each new request, including one refused for low memory.
     */
    public static long lastRequestTime;
    public static long adLoadedTime;
    public static boolean adShown;

    /**
     * Starts as SPLASH and is overwritten by each call that builds a new request.
     */
    public static InterstitialLocation location = InterstitialLocation.SPLASH;

    public final void loadInterstitial(Activity activity, InterstitialLocation loc) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(loc, "location");
        // A lastRequestTime of 0 means no load has started yet, so this destroy is skipped.
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime > AdSettings.getAdRequestInterval(activity)) {
            // Example: an interval of 30000 ms and a request started 40000 ms ago destroys the
            // loader here.
            destroy(activity);
        }
        // showInterstitial sets adShown, so the ad it showed is destroyed before a new one is
        // requested.
        if (adShown) {
            destroy(activity);
            adShown = false;
        }
        // Keep an already loaded ad unless it has expired
        boolean loaded = false;
        // Because destroy leaves interstitialAd set, a loader released above is still examined
        // here.
        InterstitialAdLoader currentAd = InterstitialManager.interstitialAd;
        if (currentAd != null) {
            InterstitialMediation mediation = currentAd.mediation;
            if (mediation != null && mediation.isLoaded()) {
                // adLoadedTime is set when an ad loads, so this measures the ad's age.
                // CloseCallback sets it to 0, and the ad then counts as expired.
                if (System.currentTimeMillis() - adLoadedTime <= AdSettings.getAdExpiredTime(activity)) {
                    // Example: with an expiry of 3600000 ms, an ad loaded 1000000 ms ago is kept,
                    // and neither a new request nor a lastRequestTime update happens.
                    loaded = true;
                } else {
                    destroy(activity);
                }
            } else {
                // A request still loading (or failed) is released before its loader is replaced.
                destroy(activity);
            }
        }
        if (loaded) {
            return;
        }
        // From here a new request is always made, replacing interstitialAd before loading starts.
        location = loc;
        loc.ordinal();
        AdRequestList requestList = new AdRequestList();
        requestList.listener = new InterstitialAdListener();
        InterstitialAdLoader adLoader = new InterstitialAdLoader();
        interstitialAd = adLoader;
        AdType adType = AdType.Interstitial;
        ArrayList list;
        // Only READ_SECOND_ESSAY names its own position and unit IDs.
        switch (loc) {
            case SPLASH:
            case SPLASH_US_JP:
                list = AdConfig.getInterstitialAds(activity, adType.toConfigString());
                break;
            case READ_SECOND_ESSAY:
                list = AdConfig.getPositionInterstitialAds(activity, adType.toConfigString(), new AdPosition("I_ReadHomePage"),
                        new AdUnitIds(activity, "AD_UNIT_ID_15", "AD_UNIT_ID_15", "AD_UNIT_ID_16"),
                        new AdUnitId(activity, ""),
                        new AdUnitIds(activity, "AD_UNIT_ID_17", "AD_UNIT_ID_17", "AD_UNIT_ID_18"),
                        new AdUnitIds(activity, "AD_UNIT_ID_19", "AD_UNIT_ID_19", "AD_UNIT_ID_20"));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        requestList.addAll(list);
        // The request state is reset and the loader starts at index 0 of the request list.
        adLoader.isRequesting = false;
        adLoader.errorMessage = "";
        AdListener listener = requestList.listener;
        if (listener == null) {
            throw new IllegalArgumentException("InterstitialAD:requestList.getADListener() == null, please check.");
        }
        if (!(listener instanceof InterstitialListener)) {
            throw new IllegalArgumentException("InterstitialAD:requestList.getADListener() type error, please check.");
        }
        adLoader.index = 0;
        adLoader.listener = (InterstitialListener) listener;
        adLoader.requestList = requestList;
        // Under low memory no load starts; InterstitialAdListener forwards the failure to
        // adListener, and lastRequestTime is still stamped.
        if (MemoryChecker.getInstance().isMemoryLow(activity)) {
            AdError error = new AdError("Free RAM Low, can't load ads.");
            AdListener failedListener = adLoader.listener;
            if (failedListener != null) {
                failedListener.onAdLoadFailed(activity, error);
            }
        } else {
            adLoader.loadAd(activity, adLoader.getCurrentConfig());
        }
        lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Releases the mediation and detaches the listener but keeps interstitialAd, adLoadedTime and
     * adShown as they are.
     */
    public final void destroy(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        InterstitialAdLoader adLoader = interstitialAd;
        if (adLoader != null) {
            Mediation mediation = adLoader.mediation;
            if (mediation != null) {
                mediation.destroy(activity);
            }
            adLoader.listener = null;
        }
    }

    /**
     * When an ad is shown, its outcome reaches callback through CloseCallback.
     */
    public static void showInterstitial(Activity activity, InterstitialMediation.ShowCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        boolean show = false;
        InterstitialAdLoader currentAd = interstitialAd;
        if (currentAd != null) {
            InterstitialMediation mediation = currentAd.mediation;
            if (mediation != null && mediation.isLoaded()) {
                show = true;
            }
        }
        if (show) {
            // Set before showing, so even a show that fails makes the next loadInterstitial
            // destroy this loader.
            adShown = true;
            InterstitialAdLoader adLoader = interstitialAd;
            Intrinsics.checkNotNull(adLoader);
            CloseCallback closeCallback = new CloseCallback(activity, callback);
            InterstitialMediation loadedMediation = adLoader.mediation;
            // The else branch reports false through CloseCallback, which also releases the loader.
            if (loadedMediation != null && loadedMediation.isLoaded()) {
                // Created once per loader and reused for later shows of it.
                if (adLoader.volumeLimiter == null) {
                    adLoader.volumeLimiter = new VolumeLimiter();
                }
                VolumeLimiter limiter = adLoader.volumeLimiter;
                // Cap the media volume before the ad plays, with a different cap inside the limiter's hour range
                if (limiter.shouldLimit(activity) && !AdPrefs.isVolumeLimitDisabled(activity)) {
                    try {
                        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // The current volume is stored on the limiter before any change.
                        limiter.savedVolume = volume;
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        // The window includes startHour and excludes endHour on the 24-hour clock;
                        // a start after the end leaves no hour inside it.
                        if (hour >= limiter.startHour && hour < limiter.endHour) {
                            // Example: a maximum of 15 and 40 percent gives (int) 6.0 = 6, so a
                            // volume of 10 drops to 6 and a volume of 5 stays; the volume is only
                            // ever lowered.
                            int limit = (int) (maxVolume * limiter.inRangePercent / 100.0F);
                            if (volume > limit) {
                                // Flags 0 change the volume without showing the system volume
                                // panel.
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, limit, 0);
                            }
                        } else {
                            int limit = (int) (maxVolume * limiter.outOfRangePercent / 100.0F);
                            if (volume > limit) {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, limit, 0);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure is logged, and the ad is still shown.
                        e.printStackTrace();
                    }
                }
                Objects.requireNonNull(adLoader.mediation);
                adLoader.mediation.show(activity, closeCallback);
            } else {
                closeCallback.onShowResult(false);
            }
            return;
        }
        // With no loaded ad the caller gets false directly and adShown is left unchanged.
        if (callback != null) {
            callback.onShowResult(false);
        }
    }
}

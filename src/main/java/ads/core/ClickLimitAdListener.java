/*
 * Counts ad clicks on a banner listener. When the stored "ad_limited_click_enable" preference
 * reads "true", it replaces the banner from the second click on by destroying and reloading it
 * through BannerManager in the same container. Subclasses supply the load callbacks, and load
 * failures are ignored here.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ads.manager.BannerAdListener;
import ads.manager.BannerManager;
import ads.core.base.prefs.AdPrefs;
import ads.sdk.AdError;
import ads.sdk.listener.AdListener;
import ads.sdk.listener.BannerListener;

public abstract class ClickLimitAdListener implements BannerListener, AdListener {
    /**
     * Reset only when the limit is enabled and reached, so with the limit off it keeps counting
     * and the preference is re-read on every later click.
     */
    public int clickCount;

    @Override
    public void onAdLoadFailed(Context context, AdError error) {
    }

    @Override
    public void onAdClick(Context context) {
        clickCount++;
        if (clickCount >= 2) {
            String value = AdPrefs.getString("ad_limited_click_enable", "false");
            boolean limitEnabled = TextUtils.equals("true", value);
            if (!limitEnabled) {
                TextUtils.equals("false", value);
            }
            if (limitEnabled) {
                // Once the click limit is reached, the banner is destroyed and loadBanner is called again
                BannerAdListener listener = (BannerAdListener) this;
                if (context instanceof Activity) {
                    BannerManager manager = BannerManager.INSTANCE;
                    Activity activity = (Activity) context;
                    // destroy clears BannerManager.location, so it is read first.
                    BannerLocation location = BannerManager.location;
                    manager.destroy(activity);
                    manager.loadBanner(activity, location, listener.viewGroup);
                }
                // The count restarts even when the context is not an Activity and no reload
                // happened.
                clickCount = 0;
            }
        }
    }
}

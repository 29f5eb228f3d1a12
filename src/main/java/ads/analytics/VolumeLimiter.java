package ads.analytics;

import android.content.Context;

import ads.core.base.prefs.AdPrefs;

/**
 * The media volume caps applied before an interstitial plays: inRangePercent of the maximum
 * between startHour (included) and endHour (excluded), outOfRangePercent at other hours.
 */
public class VolumeLimiter {
    /** The level before the cap, kept by InterstitialManager.showInterstitial. */
    public int savedVolume = -1;
    public int startHour;
    public int endHour;
    public int inRangePercent = 100;
    public int outOfRangePercent = 100;

    /**
     * Reads the stored caps; true when either of them is below 100 percent.
     */
    public boolean shouldLimit(Context context) {
        startHour = AdPrefs.getInt(context, "volume_limit_start_hour", 0);
        endHour = AdPrefs.getInt(context, "volume_limit_end_hour", 0);
        inRangePercent = AdPrefs.getInt(context, "volume_limit_in_range_percent", 100);
        outOfRangePercent = AdPrefs.getInt(context, "volume_limit_out_of_range_percent", 100);
        return inRangePercent < 100 || outOfRangePercent < 100;
    }
}

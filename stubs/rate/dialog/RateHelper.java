// Stand-in for the maker's rating prompt library (rate.dialog, not served by any registry), written
// for this app from how it is called: keeps the stars last given and shows the prompt on request.
package rate.dialog;

import android.app.Activity;

public class RateHelper {

    /** Stars given in the last prompt of this run, 0 when none was given. */
    static float lastRating = 0f;

    /**
     * The maker's helper first offers the store's own review flow and returns true when it showed
     * it. No store review service is part of this build, so nothing is shown and the caller goes
     * on to its RateDialog.
     */
    public boolean showIfNeeded(Activity activity, boolean force) {
        return false;
    }

    /** Shows the prompt with the given rating already filled in (rounded to whole stars). */
    public static void showRating(Activity activity, double rating) {
        RateDialog rateDialog = new RateDialog(activity, false, false);
        rateDialog.config.enabled = true;
        rateDialog.presetStars = (int) Math.round(rating);
        rateDialog.show(activity, null);
    }

    /** The stars given in the last prompt of this run, 0 when none was given. */
    public static float getRatingValue() {
        return lastRating;
    }
}

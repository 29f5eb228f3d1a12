package app.utils.ui;

import android.app.Activity;
import android.view.Window;

import ads.core.AppUtils;

/**
 * The app's status-bar helper, built on AppUtils.setStatusBarStyle: isBlack picks dark icons
 * (true) or light icons (false), with the content drawn under the bar.
 */
public final class ActivityStateHelper {

    // Transparent bar over the activity's window.
    public static void update(boolean isBlack, Activity activity) {
        AppUtils.setStatusBarStyle(activity, isBlack);
    }

    // The same on another window of the activity, e.g. a dialog's.
    public static void update(boolean isBlack, Activity activity, Window window) {
        // The flags and visibility values of setStatusBarStyle: FLAG_TRANSLUCENT_STATUS off,
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on, 9216 dark icons or 1280 light icons.
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.getDecorView().setSystemUiVisibility(isBlack ? 9216 : 1280);
        window.setStatusBarColor(0);
    }

    // The activity's bar in the given color.
    public static void applyStatusBar(Activity activity, int color, boolean isBlack) {
        AppUtils.setStatusBarStyle(activity, isBlack);
        activity.getWindow().setStatusBarColor(color);
    }
}

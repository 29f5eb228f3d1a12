// Stand-in for the maker's base UI library (androidx.appcompat.ui.base.utils, not served by any
// registry): the stack of live BaseActivity screens, so the app can close them all at once.
package androidx.appcompat.ui.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityTools {
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityTools() {
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every registered activity, newest first. */
    public static void finishAllActivity() {
        List<Activity> copy = new ArrayList<>(activities);
        for (int i = copy.size() - 1; i >= 0; i--) {
            if (!copy.get(i).isFinishing()) {
                copy.get(i).finish();
            }
        }
        activities.clear();
    }
}

package ads.analytics;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Tells the ad managers when the system reports low memory, so no ad is requested then.
 */
public class MemoryChecker {
    public static MemoryChecker instance;

    public static MemoryChecker getInstance() {
        if (instance == null) {
            instance = new MemoryChecker();
        }
        return instance;
    }

    public boolean isMemoryLow(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service the memory is not known to be low.
        if (activityManager == null) {
            return false;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.lowMemory;
    }
}

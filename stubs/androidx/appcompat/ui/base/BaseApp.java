// Stand-in for the maker's base UI library (androidx.appcompat.ui.base, not served by any registry),
// written for this app from how its code uses it: an Application that knows its process and sets up
// the settings model's context before the app's own code runs.
package androidx.appcompat.ui.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.cylalor.kotpref.Kotpref;

public class BaseApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Settings objects read their context in static initializers, so it is set this early.
        Kotpref.init(this);
    }

    /** The name of the process this code runs in, or null when it can't be found. */
    public String getCurrProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** True in the app's main process, whose name is the application id. */
    public boolean isDefaultProcess() {
        return getApplicationID().equals(getCurrProcessName());
    }

    public String getApplicationID() {
        return getPackageName();
    }
}

/*
 * Sets up the application process. attachBaseContext installs MultiDex. onCreate stores the
 * application context, then returns early outside the default process or when
 * AppContext.checkSpAvailable fails. Otherwise it brings up Firebase, the local database, ad
 * settings, first-launch flags, Crashlytics collection and Storage retry limits, in that order.
 * Firebase, the debug check and Storage each have their own catch, and an outer catch prints
 * anything else, so a failure skips the steps after it instead of leaving onCreate with an
 * exception.
 */
package fensaza.bloodsugartracking.diabetesapp;

import android.content.Context;

import androidx.appcompat.ui.base.BaseApp;
import androidx.multidex.MultiDex;

import ads.control.AdController;
import ads.core.AdDebug;
import ads.core.config.AdConfigLoader;
import ads.core.config.AdSettings;

import app.AdState;
import app.common.AppContext;
import app.common.CommonSettings;
import app.settings.ConfigFlags;
import app.diagnostics.DiagnosticsReporter;

import com.zaldadex.database.local.Dao;
import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FirebaseStorage;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class App extends BaseApp {

    @Override
    public void attachBaseContext(Context context) {
        // super.attachBaseContext must run first so the base context exists before
        // MultiDex.install loads the secondary dex files.
        super.attachBaseContext(context);
        MultiDex.install(context);
        String curProcessName = getCurrProcessName();
        if (!Intrinsics.areEqual("fensaza.bloodsugartracking.diabetesapp", curProcessName)) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Context app = getApplicationContext();
            // This is set before the process checks, so every process gets
            // AppContext.appContext, including ones that return early below.
            AppContext.appContext = app.getApplicationContext();
                // 确保是在主进程
            if (!isDefaultProcess()) {
                return;
            }
            // A false result returns before Firebase, the database and ads are set up, so they
            // stay uninitialized in this process.
            if (!AppContext.checkSpAvailable(this, null, 2)) {
                return;
            }
            // release starts false, so it stays false in debug mode; if AdDebug.isDebugMode
            // throws, AdState and Crashlytics are not set at all.
            boolean release = false;
            AppContext.languageReady = false;
            // init
            try {
                // getInstance throws IllegalStateException when the default FirebaseApp is not yet
                // initialized. Only then do the reporter thread and initializeApp run, each in its
                // own catch so that one failing does not stop the other.
                FirebaseApp.getInstance();
            } catch (IllegalStateException ex) {
                try {
                    new Thread(new DiagnosticsReporter(this)).start();
                } catch (Throwable ignored) {
                }
                try {
                    FirebaseApp.initializeApp(this);
                } catch (Throwable ignored) {
                }
            }

            Dao.initGreenDao(this);
            // 设置广告 debug
            AdDebug.debugEnabled = false;
            // 开启广告展示
            AdSettings.getInstance().enabled = true;
            // 加载广告配置
            AdDebug.adConfig = AdConfigLoader.load(null);
            CommonSettings settings = CommonSettings.instance;
            // The Kotlin delegate is read from Java by passing the owning instance and the first
            // entry of CommonSettings.properties as the property reference.
            ReadWriteProperty newUserProperty = CommonSettings.newUserProperty;
            KProperty[] properties = CommonSettings.properties;
            // This runs on first launch only. It marks the app initialized and leaves the guide to
            // show; SplashActivity then clears the flag so later launches skip this block.
            if ((Boolean) newUserProperty.getValue(settings, properties[0])) {
                AppContext.initialized = true;
                ConfigFlags.INSTANCE.setGuideDone(false);
            }
            try {
                // release is true unless debug mode is on. The same value goes to AdState and
                // Crashlytics collection.
                if (!AdDebug.isDebugMode(this)) {
                    release = true;
                }
                AdController.adState = new AdState(release);
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(release);
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Error ex) {
                ex.printStackTrace();
            }

            try {
                // Limits are in milliseconds: uploads stop retrying after 30 s, downloads after 60
                // s.
                FirebaseStorage storage = FirebaseStorage.getInstance();
                storage.setMaxUploadRetryTimeMillis(30000);
                storage.setMaxDownloadRetryTimeMillis(60000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the same package string that attachBaseContext compares against the current process
     * name.
     */
    @Override
    public String getApplicationID() {
        return "fensaza.bloodsugartracking.diabetesapp";
    }
}

/*
 * Applies a new app language by restarting the app. A tap at an index other than the saved one
 * saves the choice, finishes every activity, launches the splash screen and ends the process, so
 * every screen is rebuilt under the new locale.
 */
package app.stage.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import androidx.appcompat.ui.base.utils.ActivityTools;

import fensaza.bloodsugartracking.diabetesapp.activity.SplashActivity;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.LanguageAdapter;

import ads.core.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import app.locale.LanguageItem;
import app.locale.LocaleUtils;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int index;

    public LanguageClickListener(LanguageAdapter adapter, LanguageItem item, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the language that is already saved does nothing.
        if (this.index != AppUtils.getSavedLanguageIndex(this.adapter.activity)) {
            LocaleUtils.setLanguage(this.adapter.activity, this.index);
            ActivityTools.finishAllActivity();
            Context context = this.adapter.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            // Started before the process is killed, because nothing further runs in this process
            // after killProcess.
            context.startActivity(new Intent(context, SplashActivity.class));
            int myPid = Process.myPid();
            Process.killProcess(myPid);
            System.exit(0);
            // Runs only if System.exit returns, which it does not on a normal halt.
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}

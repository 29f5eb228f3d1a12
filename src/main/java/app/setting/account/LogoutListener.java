package app.setting.account;

import android.app.Activity;

import androidx.appcompat.ui.base.event.EventManager;

import app.glucose.dialog.StateCallback;

import fensaza.bloodsugartracking.diabetesapp.utils.setting.LogoutUIDialog;

import androidx.core.lg.LoginManager;

/**
 * Completes logout once the dialog reports it is done.
 */
public final class LogoutListener implements StateCallback {
    public final LogoutUIDialog dialog;

    public LogoutListener(LogoutUIDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(boolean done) {
        // False does nothing; the account stays signed in.
        if (done) {
            Activity context = this.dialog.activity;
            // Signs out of Google (clearing the saved credential) and of Firebase. The event is
            // posted only after it.
            LoginManager.INSTANCE.logout(context);
            EventManager.Companion.getInstance().notify("account_logout");
        }
    }
}

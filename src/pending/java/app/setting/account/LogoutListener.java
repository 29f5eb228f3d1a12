package app.setting.account;

import android.app.Activity;

import androidx.appcompat.ui.base.event.EventManager;

import app.glucose.dialog.StateCallback;

import fensaza.bloodsugartracking.diabetesapp.utils.setting.LogoutUIDialog;

import cloud.account.AccountManager;
import cloud.account.FacebookSignOut;
import cloud.account.GoogleSignOut;

import com.google.firebase.auth.FirebaseUser;

import java.util.List;
import java.util.Objects;

import q.f.d.p.m_2;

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
            FirebaseUser currentUser = AccountManager.instance.currentUser;
            List<? extends m_2> userInfoList = currentUser != null ? currentUser.T() : null;
            if (userInfoList != null) {
                // Sign out of every provider linked to the account
                for (m_2 userInfo : userInfoList) {
                    // Objects.equals skips null entries and null ids. Each matching entry triggers
                    // its own provider sign-out.
                    if (Objects.equals(userInfo != null ? userInfo.u() : null, "google.com")) {
                        new GoogleSignOut().signOut(context);
                    }
                    if (Objects.equals(userInfo != null ? userInfo.u() : null, "facebook.com")) {
                        new FacebookSignOut().signOut(context);
                    }
                }
            }
            // currentUser is read above before this sign-out runs. The event is posted only after
            // it.
            AccountManager.instance.signOut();
            EventManager.Companion.getInstance().notify("account_logout");
        }
    }
}

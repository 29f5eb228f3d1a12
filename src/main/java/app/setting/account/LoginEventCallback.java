/*
 * Forwards the outcome of a login attempt as an "account_login" event through the shared
 * EventManager; a cancelled login posts nothing.
 */
package app.setting.account;

import androidx.appcompat.ui.base.event.EventManager;

import androidx.core.lg.LoginListener;

import com.google.firebase.auth.FirebaseUser;

public final class LoginEventCallback implements LoginListener {
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(Exception e) {
        // A failure posts false together with the exception.
        EventManager.Companion.getInstance().notify("account_login", false, e);
    }

    @Override
    public void onSuccess(FirebaseUser user) {
        EventManager.Companion.getInstance().notify("account_login", true);
    }
}

// Stand-in for the Facebook SDK's LoginManager (a sign-in service that is not rebuilt here): no
// Facebook app or server answers, so a login that is started never completes by itself. A login
// result comes back as an activity result with REQUEST_CODE, the access token in
// EXTRA_ACCESS_TOKEN, through the CallbackManager registered here.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE = 0xface;
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.LoginCallbacks) callbackManager).register(callback);
    }

    /**
     * Opens nothing: there is no Facebook app or login page here.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    }

    public void logOut() {
    }
}

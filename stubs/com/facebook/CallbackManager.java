// Stand-in for the Facebook SDK's CallbackManager (a sign-in service that is not rebuilt here): it
// hands a login's activity result to the callback that LoginManager registered with it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public interface CallbackManager {

    /**
     * Returns false for a result that is not a login's. A cancelled login calls onCancel; a result
     * with an access token calls onSuccess; any other calls onError.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new LoginCallbacks();
        }
    }

    final class LoginCallbacks implements CallbackManager {
        private FacebookCallback<LoginResult> callback;

        public void register(FacebookCallback<LoginResult> callback) {
            this.callback = callback;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
                return false;
            }
            String token = data == null ? null : data.getStringExtra(LoginManager.EXTRA_ACCESS_TOKEN);
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (token == null || token.isEmpty()) {
                callback.onError(new FacebookException("The login result has no access token"));
            } else {
                callback.onSuccess(new LoginResult(new AccessToken(token)));
            }
            return true;
        }
    }
}

/*
 * Signs a user in with Facebook and then with Firebase. login registers a callback on the shared
 * LoginManager through this handler's CallbackManager, then starts the permission request. The
 * host must pass its activity results to onActivityResult, which hands them to that same
 * CallbackManager so the callback fires. A granted access token becomes a Firebase credential for
 * signInFirebase, while cancel and error go straight to the listener.
 */
package androidx.core.lg

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import com.google.firebase.auth.FacebookAuthProvider

class FacebookLoginHandler : BaseLoginHandler() {

    private val DEFAULT_SCOPES = listOf("email", "public_profile")

    /**
     * Created once per handler so login and onActivityResult share one instance; results given to
     * a different manager would not reach the registered callback.
     */
    private val mCallbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    private fun handleFacebookAccessToken(token: AccessToken) {
        LoginLog.d("handleFacebookAccessToken:$token")
        signInFirebase(FacebookAuthProvider.getCredential(token.token))
    }

    override fun login(activity: Activity, loginListener: LoginListener?) {
        super.login(activity, loginListener)

        LoginManager.getInstance().registerCallback(
            mCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    LoginLog.d("connect facebook cancel")
                    loginListener?.onCancel()
                }

                override fun onError(e: FacebookException?) {
                    LoginLog.e("connect facebook error: ${e?.message}")
                    loginListener?.onError(LoginException(e))
                }

                // The listener is not told here; success only continues into the Firebase sign-in.
                override fun onSuccess(loginResult: LoginResult) {
                    LoginLog.d("connect facebook success")
                    handleFacebookAccessToken(loginResult.accessToken)
                }
            }
        )
        LoginManager.getInstance().logInWithReadPermissions(mActivity, DEFAULT_SCOPES)
    }

    override fun logout(context: Context) {
        LoginManager.getInstance().logOut()
    }

    override fun getLoginType() = LoginType.FACEBOOK

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

}

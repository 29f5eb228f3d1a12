/*
 * Abstract base for sign-in handlers that finishes a provider login with Firebase. A subclass's
 * login calls super.login to store the activity and listener, gets a provider credential, and
 * passes it to signInFirebase. signInFirebase checks the activity and the network, runs the
 * optional auth hook, and signs in with Firebase. On success it writes the login type, user id and
 * photo URL to LoginSp before calling onSuccess; every failure goes to the listener's onError.
 */
package androidx.core.lg

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.core.lg.ex.NetworkException

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser

import network.NetworkUtils

abstract class BaseLoginHandler {
    var mActivity: Activity? = null
    var mListener: LoginListener? = null
    /**
     * Runs once per signInFirebase call, only after the activity and network checks pass and
     * before FirebaseAuth is fetched; release does not clear it.
     */
    var mFirebaseAuthListener: (() -> Unit)? = null

    fun setFirebaseAuthListener(listener: () -> Unit) {
        mFirebaseAuthListener = listener;
    }

    /**
     * mListener is read when the Firebase task completes, so after release a pending sign-in ends
     * without reaching any listener.
     */
    fun release() {
        mActivity = null
        mListener = null
    }

    /**
     * Overrides must call super first, because signInFirebase reports "context is null" while
     * mActivity is unset.
     */
    open fun login(activity: Activity, listener: LoginListener?) {
        mActivity = activity
        mListener = listener
    }

    fun signInFirebase(credential: AuthCredential) {
        val context = mActivity
        if (context == null) {
            mListener?.onError(LoginException("context is null"))
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {//网络不可用
            mListener?.onError(NetworkException())
            return;
        }
        mFirebaseAuthListener?.invoke()
        val auth = ensureFirebaseAuth()
        if (auth == null) {//FirebaseAuth error
            mListener?.onError(LoginException("Get auth instance error"))
            return;
        }
        // Registering with the activity scopes the completion callback to that activity's
        // lifecycle, per the Tasks API.
        auth.signInWithCredential(credential)
            .addOnCompleteListener(context) { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser
                    if (user == null) {
                        mListener?.onError(LoginException("Auth with ${getLoginType().name} user return null"))
                        return@addOnCompleteListener
                    }
                    saveUserPhoto(context, user)
                    // Stores the enum name so getLoginedType can rebuild the constant with
                    // valueOf.
                    LoginSp.loginType = this@BaseLoginHandler.getLoginType().name
                    LoginSp.firebaseUserId = user.uid
                    mListener?.onSuccess(user)
                } else {
                    // A failed task with no exception leaves an empty suffix, e.g. "Auth with
                    // GOOGLE failed:".
                    val err = if (task.exception == null) "" else task.exception!!.message
                    mListener?.onError(LoginException("Auth with ${getLoginType().name} failed:$err"))
                }
            }
    }

    /**
     * Prefers the photo of the google.com provider entry over user.photoUrl. If that entry exists
     * but has no photo, defaultPhotoUrl becomes null and "" is stored even though user.photoUrl
     * was set.
     */
    private fun saveUserPhoto(activity: Activity, user: FirebaseUser) {
        // Stays empty when user.photoUrl is null, so an empty URL is stored and the previous one
        // is overwritten.
        var photoUrl = ""
        if (user.photoUrl != null) {
            var defaultPhotoUrl: String? = "${user.photoUrl}"
            for (userInfo in user.providerData) {
                if (userInfo.providerId == "google.com") {
                    defaultPhotoUrl = userInfo.photoUrl?.toString()
                    break
                }
            }
            if (defaultPhotoUrl != null) {
                photoUrl = defaultPhotoUrl
            }
            //google 证件照头像尺寸默认是s96-c,也可修改后面路径为s1024-c
            photoUrl = photoUrl.replace("s96-c", "s300-c")
        }
        LoginSp.userPhotoUrl = photoUrl
    }

    abstract fun logout(context: Context)

    /**
     * Its name is persisted to LoginSp.loginType and appears in error messages.
     */
    abstract fun getLoginType(): LoginType

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

}

/*
 * Signs in with Google through Credential Manager and hands the resulting ID token to the base
 * class's Firebase sign-in. login builds a Sign in with Google request from the app's web client
 * id and runs getCredential in a main-thread coroutine. handleSignIn then accepts only a Google ID
 * token credential. Cancellation is reported through onCancel, and other credential errors through
 * onError. logout clears the stored credential state, and onActivityResult only logs.
 */
package androidx.core.lg

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.GoogleAuthProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GoogleLoginHandler : BaseLoginHandler() {

    /**
     * Shared by all instances and created from whichever activity or context first needs it.
     */
    companion object {
        var credentialManager: CredentialManager? = null
    }

    /**
     * The Main dispatcher keeps handleSignIn and the listener callbacks on the main thread.
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }
    private fun firebaseAuthWithGoogle(idToken: String?) {
        LoginLog.d("firebaseAuthWithGoogle:")
        // Only the ID token is used; the access-token argument is null.
        signInFirebase(GoogleAuthProvider.getCredential(idToken, null))
    }

    override fun getLoginType() = LoginType.GOOGLE

    /**
     * super.login must run first so that signInFirebase later finds mActivity and mListener.
     */
    override fun login(activity: Activity, listener: LoginListener?) {
        super.login(activity, listener)
        if (credentialManager == null) {
            credentialManager = CredentialManager.create(activity)
        }
        // The two nulls leave the option's optional arguments unset.
        val googleIdOption = GetSignInWithGoogleOption(activity.getString(R.string.default_web_client_id), null, null)
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
        scope.launch {
            try {
                // If credentialManager were null, result would be null and handleSignIn would
                // report "Unexpected type of credential, null".
                val result = credentialManager?.getCredential(activity, request)
                handleSignIn(result)
            } catch (e: GetCredentialException) {
                LoginLog.e("Failed to get credential $e")
                // These branches use the listener parameter, not mListener, so release does not
                // silence them. Exceptions other than GetCredentialException are not caught here.
                if (e is GetCredentialCancellationException) {
                    listener?.onCancel()
                } else {
                    listener?.onError(e)
                }
            }
        }
    }

    override fun logout(context: Context) {
        if (credentialManager == null) {
            credentialManager = CredentialManager.create(context)
        }
        val request = ClearCredentialStateRequest()
        scope.launch {
            try {
                // Failures are only logged. This clears Credential Manager state and does not sign
                // out of Firebase.
                credentialManager?.clearCredentialState(request)
            } catch (e: ClearCredentialException) {
                LoginLog.e("Failed to clear credential state $e")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LoginLog.d("onActivityResult: requestCode=$requestCode, resultCode=$resultCode, data=${data?.toUri(0)}")
    }

    /**
     * Only a Google ID token credential reaches Firebase. Every other branch logs and reports an
     * error to the listener.
     */
    fun handleSignIn(result: GetCredentialResponse?) {
        val credential = result?.credential
        when (credential) {
            is PublicKeyCredential -> {
                LoginLog.d("handle PublicKeyCredential")
                mListener?.onError(LoginException("Unsupported credential: PublicKeyCredential"))
            }
            is PasswordCredential -> {
                // this is not google,not support yet
                LoginLog.d("handle PasswordCredential")
                mListener?.onError(LoginException("Unsupported credential: PasswordCredential"))
            }
            is CustomCredential -> {
                LoginLog.d("handle CustomCredential")
                // The type must match before createFrom parses credential.data; a mismatch is
                // reported instead.
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        firebaseAuthWithGoogle(googleIdTokenCredential.idToken)
                    } catch (e: GoogleIdTokenParsingException) {
                        LoginLog.e("Received an invalid google id token response $e")
                        mListener?.onError(LoginException("Invalid google id token response", e))
                    }
                } else {
                    // Catch any unrecognized credential type here.
                    LoginLog.e("Unexpected type of credential")
                    mListener?.onError(LoginException("Unexpected type of credential"))
                }
            }
            else -> {
                // Catch any unrecognized credential type here.
                LoginLog.e("Unexpected type of credential, $credential")
                mListener?.onError(LoginException("Unexpected type of credential, $credential"))
            }
        }
    }
}

package androidx.core.lg

import com.google.firebase.auth.FirebaseUser

/**
 * Outcome of one LoginManager.login call.
 */
interface LoginListener {
    fun onSuccess(user: FirebaseUser)
    fun onCancel()
    fun onError(error: Exception)
}

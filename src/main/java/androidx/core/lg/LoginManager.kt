/*
 * Runs one login at a time through a handler chosen by LoginType, passing the handler's outcome on
 * to the caller's listener and showing a progress dialog meanwhile. login stores the caller's
 * listener, builds the handler and starts it with proxyListener. It shows loading right away for
 * Google, and for other types only once the handler's Firebase auth listener fires. Each outcome
 * in proxyListener reaches the caller first, then release dismisses the dialog, drops the listener
 * and releases the handler. Hosts must forward onActivityResult so the current handler sees the
 * result.
 */
package androidx.core.lg

import analytics.EventLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import com.google.firebase.auth.FirebaseUser

object LoginManager {

    @SuppressLint("StaticFieldLeak")
    private var curLoginHandler: BaseLoginHandler? = null
    private var customListener: LoginListener? = null
    private var pd: ProgressDialog? = null


    /**
     * The when is used as an expression with no else branch, so each new LoginType value needs a
     * branch here before the code compiles.
     */
    private fun createLoginHandler(type: LoginType): BaseLoginHandler {
        return when (type) {
            LoginType.GOOGLE -> GoogleLoginHandler()
            LoginType.FACEBOOK -> FacebookLoginHandler()
        }
    }

    private fun hideLoading() {
        try {
            pd?.let {
                if (it.isShowing) {
                    it.dismiss()
                    // pd is cleared only after a dialog that was showing is dismissed.
                    pd = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun release() {
        hideLoading()
        customListener = null
        // curLoginHandler itself is not cleared, so later sendEvent and onActivityResult calls
        // still reach the released handler.
        curLoginHandler?.release()
    }

    fun sendEvent(title: String, detail: String) {
        EventLogger.logEvent(curLoginHandler?.mActivity, title, "${curLoginHandler?.getLoginType()}, $detail")
    }

    fun login(activity: Activity, type: LoginType, customListener: LoginListener?) {
        // The caller's listener must be stored before the handler starts, so that a result
        // delivered through proxyListener reaches it.
        this.customListener = customListener
        curLoginHandler = createLoginHandler(type)
        curLoginHandler?.login(activity, proxyListener)

        sendEvent("login_start", "")
        if (type == LoginType.GOOGLE) {
            showLoading()
        }
        else{
            curLoginHandler?.setFirebaseAuthListener {
                showLoading()
            }
        }
    }
    fun logout(context: Context) { try {
        ensureFirebaseAuth()?.currentUser?.providerData?.forEach {
            if (it?.providerId == "google.com") createLoginHandler(LoginType.GOOGLE).logout(context)
        }
        ensureFirebaseAuth()?.signOut()
    } catch (e: Exception) { e.printStackTrace() } }

    private val proxyListener = object : LoginListener {
        override fun onCancel() {
            customListener?.onCancel()
            release()
        }

        override fun onError(error: Exception) {
            customListener?.onError(error)
            // Only LoginException errors are logged as login_error; other errors still reach the
            // listener and still trigger release.
            if (error is LoginException) {
                sendEvent("login_error", "${error.javaClass} ${error.message}")
            }
            release()
        }

        override fun onSuccess(user: FirebaseUser) {
            customListener?.onSuccess(user)
            EventLogger.logEvent(curLoginHandler?.mActivity, "login_success", "")
            release()
        }

    }

    // activity和fragment中都有此函数
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        curLoginHandler?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does nothing when there is no handler or activity; any earlier dialog is dismissed before a
     * new cancelable one is shown.
     */
    internal fun showLoading() { curLoginHandler?.mActivity?.apply {
        hideLoading()
        pd = ProgressDialog(this, R.style.LoginProgressDialogStyle).apply {
            setCancelable(true)
            isIndeterminate = true
            setMessage(getString(R.string.loading))
            show()
        }
    } }

}

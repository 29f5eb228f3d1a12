/*
 * Forwards a login result to EventManager: success notifies with true, an error notifies with
 * false plus the exception, and a cancel sends nothing.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.setting

import androidx.appcompat.ui.base.event.EventManager
import androidx.core.lg.LoginListener
import com.google.firebase.auth.FirebaseUser
import strings.LanguageFormatter

class GotoLoginListener : LoginListener {
    override fun onSuccess(user: FirebaseUser) {
        EventManager.getInstance()
            .notify(LanguageFormatter.decode("", ""), true)
    }

    override fun onCancel() {
    }

    override fun onError(e: Exception) {
        EventManager.getInstance()
            .notify(LanguageFormatter.decode("", ""), false, e)
    }
}

// Stand-in for the login library's Facebook web sign-in (androidx.core.lg.helper, served by no
// registry), a sign-in service that is not rebuilt: login opens no page and brings no data back; it
// only records that the web sign-in was launched. The login screens keep their light look.
package androidx.core.lg.helper

import android.app.Activity

object FacebookWebLogin {

    private var launched = false

    fun isDarkMode(): Boolean = false

    fun login(activity: Activity, appName: String) {
        launched = true
    }

    fun hasLaunched(): Boolean = launched
}

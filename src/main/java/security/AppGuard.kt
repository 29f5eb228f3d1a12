package security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import java.util.Random

/**
 * The app's signature check: callers compare a slice of [signature] with the value they expect
 * and call [fail] when it does not match.
 */
object AppGuard {

    /** Picks how much of a slice a caller compares. */
    val random = Random()

    /** The app's first signing certificate as hex text. */
    @Suppress("DEPRECATION")
    fun signature(context: Context): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures!![0].toCharsString()
    }

    /** Ends the app's process. */
    fun fail() {
        Process.killProcess(Process.myPid())
    }
}

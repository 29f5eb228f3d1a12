package androidx.core.lg

import android.util.Log

import org.json.JSONObject

/**
 * Gates login logging behind enableLog, which defaults to false. All output uses one tag, and d
 * logs at info level.
 */
object LoginLog {
    const val LOGIN_TAG = "--login-log--"
    var enableLog = false
    @JvmStatic
    fun e(msg: String) {
        if (enableLog)
            Log.e(LOGIN_TAG, msg)
    }
    fun d(msg: String) {
        if (enableLog)
            Log.i(LOGIN_TAG, msg)
    }

    fun json(json: JSONObject){
        if (enableLog){
            Log.i(LOGIN_TAG, json.toString(4))
        }
    }
}

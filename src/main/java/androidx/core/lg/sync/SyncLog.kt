/*
 * A sync logger in which d writes at info level and e writes at error level, both under one tag.
 * Both are silent unless enableLog is set, and it starts as false.
 */
package androidx.core.lg.sync

import android.util.Log

internal object SyncLog {

    const val SYNC_TAG = "--sync-log--"

    var enableLog = false

    fun d(msg: String) {
        if (enableLog) {
            Log.i(SYNC_TAG, msg)
        }
    }

    fun e(msg: String) {
        if (enableLog) {
            Log.e(SYNC_TAG, msg)
        }
    }
}

/*
 * A serializable status record whose time defaults to the moment of creation; @Keep protects it
 * from removal or renaming by code shrinking.
 */
package androidx.core.lg.sync

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SyncStatus(
    var status: Int = 0,
    var time: Long = System.currentTimeMillis()
) : Serializable

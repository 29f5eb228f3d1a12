package androidx.core.lg.callback

import androidx.core.lg.sync.FacebookWebFileSyncWorker
import androidx.core.lg.sync.FacebookWebZipSyncWorker

/**
 * The default onSyncData uses the zip worker when syncType is 1, otherwise the file worker.
 */
data class OnWebSync(val onMergeData: OnMergeData, val onSyncSuccess: OnSyncSuccess, val onContinueWithGoogle: OnContinueWithGoogle, val syncType: Int = 0,
                     val onSyncData : OnSyncData = OnSyncData { context -> if (syncType == 1) FacebookWebZipSyncWorker(context).syncData(onMergeData) else FacebookWebFileSyncWorker(context).syncData(onMergeData) })

/*
 * Bundles the web-sync callbacks with a sync type; unless overridden, the data step syncs through
 * the zip worker for SYNC_TYPE_ZIP and through the file worker for any other type.
 */
package androidx.core.lg.callback

import androidx.core.lg.sync.FacebookWebFileSyncWorker
import androidx.core.lg.sync.FacebookWebZipSyncWorker
import androidx.core.lg.sync.SyncConst

data class OnWebSync(val onMergeData: OnMergeData, val onSyncSuccess: OnSyncSuccess, val onContinueWithGoogle: OnContinueWithGoogle, val syncType: Int = SyncConst.SYNC_TYPE_JSON,
                     val onSyncData : OnSyncData = OnSyncData { context -> if (syncType == SyncConst.SYNC_TYPE_ZIP) FacebookWebZipSyncWorker(context).syncData(onMergeData) else FacebookWebFileSyncWorker(context).syncData(onMergeData) })

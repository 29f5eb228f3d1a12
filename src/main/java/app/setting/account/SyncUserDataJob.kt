package app.setting.account

import android.content.Context

import com.jobs.core.base.model.BaseJob
import androidx.core.lg.isLogined
import androidx.core.lg.sync.SyncManager
import androidx.core.lg.sync.SyncStatus

class SyncUserDataJob(id: Int) : BaseJob(id) {
    var avatarResId: Int = 0
    var avatarUrl: String? = ""
    var userName: String? = ""

    var syncState: SyncStatus = SyncStatus()
    fun startSync(context: Context) {
        val callback = SyncEventCallback()
        // When no user is logged in, nothing happens and the callback is never called.
        if (isLogined()) {
            // SyncManager checks the thread, network and login, cancels an earlier sync and its
            // transfers, records status 1, then runs RemoteDataMerger (created by reflection, so it
            // needs a no-argument constructor) and records status 2 or 3.
            SyncManager.syncUserData(context, RemoteDataMerger::class.java, callback)
        }
    }
}

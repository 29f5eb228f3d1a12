package app.setting.account

import android.content.Context
import android.os.Looper

import com.analytics.events.EventLogger
import com.jobs.core.base.model.BaseJob
import app.common.error.NetworkException
import app.common.AppContext
import com.vendor.workout.base.utils.NetworkUtils
import com.vendor.workout.login.AccountManager
import com.vendor.workout.login.SyncLog
import com.vendor.workout.login.SyncTracker
import com.vendor.workout.login.sync.BaseSyncUserDataWorker
import com.vendor.workout.login.sync.SyncException
import com.vendor.workout.login.sync.SyncJobs
import com.vendor.workout.login.sync.SyncState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SyncUserDataJob(jobId: Int) : BaseJob(jobId) {
    var retryCount: Int = 0
    var lastError: String = ""
    var lastMessage: String = ""

    var syncState: SyncState = AccountManager.defaultSyncState()
    fun startSync(context: Context) {
        val callback = SyncEventCallback()
        // When no user is logged in, nothing happens and the callback is never called.
        if (AccountManager.isLoggedIn()) {

            if (Looper.myLooper() != Looper.getMainLooper()) {
                // This is thrown to the caller instead of being reported through the callback.
                throw SyncException("please call syncUserData in main thread!!")
            }

            if (!NetworkUtils.isConnected(context)) {
                SyncTracker.track(SyncState(3))
                callback.onError(NetworkException())
                return
            }

            if (!AccountManager.isLoggedIn()) {
                SyncTracker.track(SyncState(3))
                callback.onError(SyncException("can't sync without a login user"))
                return
            }

            EventLogger.logEvent(AppContext.getAppContext(), "account_sync_start", "")

            //检查有没有sync job，有的话分别 cancel掉上传和下载任务，避免多个sync任务同时执行出现问题
            SyncJobs.job?.cancel()
            AccountManager.firebaseStorage.activeDownloadTasks.forEach {
                val name = it.snapshot.storage.name
                if (name.isNotEmpty() && name == "remote_backup.json") {
                    it.cancel()
                    SyncLog.d(">>>>>cancel download task of $name <<<<<")
                }
            }
            AccountManager.firebaseStorage.activeUploadTasks.forEach {
                val name = it.snapshot.storage.name
                if (name.isNotEmpty() && name == "remote_backup.json") {
                    it.cancel()
                    SyncLog.d(">>>>>cancel upload task of $name <<<<<")
                }
            }

            SyncLog.d("start sync...")
            // The start state is tracked before the worker exists, so a reflection failure below
            // still goes through onError.
            SyncTracker.track(SyncState(1))
            callback.notifySyncData()
            // 通过反射创建同步 worker，失败时返回 null
            val syncWorker: BaseSyncUserDataWorker? = try {
                // RemoteDataMerger needs a no-argument constructor and must extend
                // BaseSyncUserDataWorker. Otherwise this returns null.
                val clazz = Class.forName(RemoteDataMerger::class.java.name)
                    .asSubclass(BaseSyncUserDataWorker::class.java)
                clazz.getDeclaredConstructor().newInstance() as BaseSyncUserDataWorker
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (syncWorker != null) {
                // The job is stored in SyncJobs.job so the next startSync can cancel it. sync runs
                // on the Main dispatcher.
                SyncJobs.job = GlobalScope.launch(Dispatchers.Main) {
                    syncWorker.sync(context, callback)
                }
            } else {
                callback.onError(SyncException("can't get worker instance"))
            }
        }
    }
}

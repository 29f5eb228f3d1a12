/*
 * Starts cloud sync or deletion of the logged-in user's data and reports the outcome to an
 * optional SyncDataListener. Each entry point checks the network and the login state, then
 * launches a coroutine on the main dispatcher. That coroutine runs a worker's doWork on the IO
 * dispatcher and returns to the main thread to log, record status in LoginSp.syncStatus and call
 * the listener. Sync jobs and delete jobs each keep one handle, so starting a new job cancels the
 * previous one of the same kind.
 */
package androidx.core.lg.sync

import app.common.AppContext
import android.content.Context
import android.os.Looper
import androidx.core.lg.getLoginedType
import androidx.core.lg.isLogined
import androidx.core.lg.LoginSp
import androidx.core.lg.ex.NetworkException
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkUtils
import ads.core.AppUtils
import analytics.EventLogger

/**
 * 同步 || 删除 云端数据入口，负责管理同步任务
 */
object SyncManager {

    /**
     * Holds only the latest sync. Cancelling it makes the isActive check in the old coroutine skip
     * that sync's callbacks.
     */
    private var currentSyncJob: Job? = null
    /**
     * Both delete methods share this handle, so a zip delete cancels a pending full delete, and
     * the reverse.
     */
    private var currentDelJob: Job? = null

    /**
     * Logs through the application context, not the caller's context.
     */
    fun sendEvent(title: String, detail: String) {
        EventLogger.logEvent(AppContext.getAppContext(), title, detail)
    }

    /**
     * The default empty onStart lets implementers skip it. Only syncUserData calls onStart, and
     * only after its checks pass.
     */
    interface SyncDataListener {
        fun onStart() {}
        fun onSuccess()
        fun onError(exception: Exception)
    }

    /**
     * Turns the reified type argument into its Class and forwards it to the overload below.
     */
    @JvmOverloads
    inline fun <reified T : BaseSyncUserDataWorker> syncUserData(context: Context, listener: SyncDataListener? = null, forcePush: Boolean = true) {
        syncUserData(context, T::class.java, listener, forcePush)
    }

    @JvmOverloads
    fun syncUserData(context: Context, workerClass: Class<out BaseSyncUserDataWorker>, listener: SyncDataListener? = null, forcePush: Boolean = true) {
        // This check throws instead of calling the listener, and it records no status. The delete
        // methods make no thread check.
        if (!isOnMainThread()) {
            throw SyncException("please call syncUserData in main thread!!")
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Both precondition failures record SYNC_STATUS_FAILED before notifying the listener, and
            // no job is started.
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            listener?.onError(NetworkException())
            return
        }
        if (!isLogined()) {
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            listener?.onError(SyncException("can't sync without a login user"))
            return
        }
        sendEvent("account_sync_start", "")
        currentSyncJob?.cancel()
        // cancel pending transfers of the backup file before a new sync starts
        FirebaseStorage.getInstance().reference.activeDownloadTasks.forEach {
            val taskName = it.snapshot.storage.name
            // Storage names are only the last path segment, so a matching file at any path is
            // cancelled.
            if (taskName.isNotEmpty() && taskName == "remote_backup.json") {
                it.cancel()
                SyncLog.d(">>>>>cancel download task of $taskName <<<<<")
            }
        }
        FirebaseStorage.getInstance().reference.activeUploadTasks.forEach {
            val taskName = it.snapshot.storage.name
            if (taskName.isNotEmpty() && taskName == "remote_backup.json") {
                it.cancel()
                SyncLog.d(">>>>>cancel upload task of $taskName <<<<<")
            }
        }
        SyncLog.d("start sync...")
        // SYNC_STATUS_DOING is recorded only for a forced push.
        if (forcePush) {
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_DOING)
        }
        listener?.onStart()
        // The worker is built by reflection from the class name, so a fresh instance is made on
        // every call.
        val worker = createSyncWorkerInstance(workerClass.name)
        if (worker == null) {
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            listener?.onError(SyncException("can't get worker instance"))
            return
        }
        // Launching on Dispatchers.Main makes every listener callback arrive on the main thread.
        currentSyncJob = GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                worker.doWork(forcePush)
            }
            if (!isActive) return@launch
            // On success the status set here is left as is. Result codes other than RESULT_SUCCESS
            // and RESULT_FAIL give no callback and no status change.
            if (result.code == WorkerResult.RESULT_SUCCESS) {
                SyncLog.d("sync completed success")
                // The detail has the form "type->versionCode". It uses -1 when package info is
                // missing, so login type X with version 42 gives "X->42".
                sendEvent("account_sync_success", "${getLoginedType()}->${AppUtils.getPackageInfo(context, context.packageName)?.versionCode ?: -1}")
                listener?.onSuccess()
            } else if (result.code == WorkerResult.RESULT_FAIL) {
                val msg = result.errMsg
                SyncLog.d("sync completed fail: $msg")
                // A conflict returns without recording a status, so it is marked failed here.
                LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
                sendEvent("account_sync_fail", "$msg")
                listener?.onError(SyncException(msg))
            }
        }
    }

    /**
     * Needs a no-argument constructor that newInstance can call. Any failure, including a class
     * that is not a BaseSyncUserDataWorker, is printed and turns into null.
     */
    private fun createSyncWorkerInstance(className: String): BaseSyncUserDataWorker? {
        return try {
            val clazz = Class.forName(className).asSubclass(BaseSyncUserDataWorker::class.java)
            val constructor = clazz.getDeclaredConstructor()
            constructor.newInstance()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike sync, this method has no main-thread check, no onStart, no analytics events, and sets
     * no status when the worker fails.
     */
    @JvmOverloads
    fun deleteUserZipData(context: Context, listener: SyncDataListener? = null) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            listener?.onError(NetworkException())
            return
        }
        if (!isLogined()) {
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            listener?.onError(SyncException("can't delete without a login user"))
            return
        }
        // Cancels any earlier delete of either kind before starting this one.
        currentDelJob?.cancel()
        currentDelJob = GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                DeleteUserZipDataWorker().doWork()
            }
            if (!isActive) return@launch
            if (result.code == WorkerResult.RESULT_SUCCESS) {
                SyncLog.d("delete completed success")
                listener?.onSuccess()
            } else if (result.code == WorkerResult.RESULT_FAIL) {
                val msg = result.errMsg
                SyncLog.d("delete completed fail: $msg")
                listener?.onError(SyncException(msg))
            }
        }
    }

    /**
     * Mirrors deleteUserZipData but runs DeleteUserDataWorker. It shares the same job handle and
     * follows the same status rules.
     */
    @JvmOverloads
    fun deleteUserData(context: Context, listener: SyncDataListener? = null) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            listener?.onError(NetworkException())
            return
        }
        if (!isLogined()) {
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            listener?.onError(SyncException("can't delete without a login user"))
            return
        }
        currentDelJob?.cancel()
        currentDelJob = GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                DeleteUserDataWorker().doWork()
            }
            if (!isActive) return@launch
            if (result.code == WorkerResult.RESULT_SUCCESS) {
                SyncLog.d("delete completed success")
                listener?.onSuccess()
            } else if (result.code == WorkerResult.RESULT_FAIL) {
                val msg = result.errMsg
                SyncLog.d("delete completed fail: $msg")
                listener?.onError(SyncException(msg))
            }
        }
    }

    /**
     * A thread with no Looper returns null here, so it counts as not the main thread.
     */
    private fun isOnMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}

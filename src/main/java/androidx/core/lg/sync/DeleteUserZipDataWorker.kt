/*
 * Removes the zipped user-data object from Firebase Storage at getUserDataStorageZip, turning the
 * delete task's listeners into one suspend result. The network check runs first and fails without
 * contacting storage. An ERROR_OBJECT_NOT_FOUND reply is accepted as success, alongside a normal
 * delete. Other failures and thrown exceptions resume with a failure holding their message.
 */
package androidx.core.lg.sync

import app.common.AppContext
import android.content.Context
import android.net.ConnectivityManager
import androidx.core.lg.getUserDataStorageZip
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class DeleteUserZipDataWorker {

    /**
     * The app-wide context is needed only for the connectivity lookup in isNetworkAvailable.
     */
    val context = AppContext.getAppContext()

    suspend fun doWork(): WorkerResult {
        return deleteUserData()
    }

    /**
     * Returning after the offline resume matters, because otherwise the delete would start and its
     * listener would resume the continuation again.
     */
    private suspend fun deleteUserData(): WorkerResult =
        suspendCoroutine { continuation ->
            try {
                if (!isNetworkAvailable()) {
                    continuation.resume(WorkerResult.failure("no network"))
                    return@suspendCoroutine
                }
                SyncLog.d("start delete user data: ${Thread.currentThread().name}")
                FirebaseStorage.getInstance()
                    .reference
                    .child(getUserDataStorageZip())
                    .delete()
                    .addOnSuccessListener {
                        SyncLog.d("delete user data success")
                        continuation.resume(WorkerResult.success())
                    }
                    .addOnFailureListener { e ->
                        // -13010: the object does not exist on the server
                        if (e is StorageException && e.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
                            SyncLog.d("user data has already deleted")
                            continuation.resume(WorkerResult.success())
                        } else {
                            SyncLog.d("delete user data failed")
                            continuation.resume(WorkerResult.failure(e.message))
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resume(WorkerResult.failure(e.message))
            }
        }

    /**
     * If the active network is null, or the service lookup gives another type, the result is
     * false.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        return if (connectivityManager is ConnectivityManager) {
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo?.isConnected ?: false
        } else {
            false
        }
    }
}

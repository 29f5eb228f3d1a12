/*
 * Deletes the user's data object from Firebase Storage at getUserDataStoragePath, wrapping the
 * task listeners in a suspend function. With no network it fails at once and sends no request. A
 * successful delete, or an object that is already missing, gives success. Any other storage error,
 * or an exception thrown while building the request, gives a failure carrying its message.
 */
package androidx.core.lg.sync

import app.common.AppContext
import android.content.Context
import android.net.ConnectivityManager
import androidx.core.lg.getUserDataStoragePath
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class DeleteUserDataWorker {

    /**
     * The application context is used here only to reach the connectivity service.
     */
    val context = AppContext.getAppContext()

    suspend fun doWork(): WorkerResult {
        return deleteUserData()
    }

    /**
     * The return@suspendCoroutine stops the request after the no-network resume. Without it, a
     * listener could resume the same continuation a second time.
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
                    .child(getUserDataStoragePath())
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
     * This counts as offline when the service is not a ConnectivityManager or there is no active
     * network.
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

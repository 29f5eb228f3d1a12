/*
 * Syncs user data through a single zip in Firebase Storage. It reads the remote object's
 * generation, then either unzips the locally cached download or downloads and unzips the remote
 * zip. It then lets a subclass merge through mergeUserData and uploads the merged zip when the
 * merge reports a change. Firebase callbacks are wrapped in suspendCoroutine, so syncData runs
 * these steps in sequence. LoginSp holds the state that persists between runs: the last synced
 * generation, the sync status and the last sync time.
 */
package androidx.core.lg.sync

import android.net.Uri
import androidx.core.lg.FirebaseUtils
import androidx.core.lg.LoginSp
import androidx.core.lg.utils.ZipManager
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ZipSyncUserDataWorker : BaseSyncUserDataWorker() {

    private var curFileDownloadTask: FileDownloadTask? = null
    private var curFileUploadTask: UploadTask? = null
    override suspend fun doWork(isForceSync: Boolean): WorkerResult {
       return syncData(isForceSync)
    }

    /**
     * Takes a percentage. syncData reports 10, 60, 65 and 100, the download listener reports 10 to
     * 60, and the upload listener reports 65 to 100.
     */
    suspend fun setWorkProgress(current: Int) {

    }

    open suspend fun syncData(isForceSync: Boolean): WorkerResult {
        val oldGeneration = getFirebaseGeneration()
        setWorkProgress(10)
        try {
            // If the remote generation equals the one saved after the last download or upload, the
            // local copy is current. If the remote has no object (empty generation) or the sync is
            // forced, it downloads. Otherwise it is a conflict; for example, saved "5", remote "7"
            // and not forced ends here with a failure.
            if (oldGeneration.isNotEmpty() && LoginSp.syncGeneration == oldGeneration) {
                getRemoteDataFromLocalCache()
            } else if (oldGeneration.isEmpty() || isForceSync) {
                getFirebaseBackup(oldGeneration)
            } else {
                throw SyncConflictException("data version conflict")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SyncLog.e("get remote data exception")
            // A conflict leaves the saved sync status unchanged. Other errors record SYNC_STATUS_FAILED.
            if (e !is SyncConflictException) {
                LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            }
            return WorkerResult.failure(e.message)
        }
        setWorkProgress(60)

        // mergeUserData runs on the IO dispatcher, and any exception it throws becomes -1, the
        // merge-error code checked below.
        val mergeResult = withContext(Dispatchers.IO) {
            try {
                mergeUserData()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        if (mergeResult == -1) {
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            return WorkerResult.failure("merge data error")
        }
        setWorkProgress(65)
        // A nonzero result means the merged data differs from the remote copy.
        // pushBackupToFirebase writes the sync status itself and its result is returned as is.
        if (mergeResult != 0) {
            return pushBackupToFirebase()
        } else {
            SyncLog.d("merged data == remote data")
        }
        setWorkProgress(100)
        val status = SyncStatus(SyncConst.SYNC_STATUS_COMPLETED)
        LoginSp.syncStatus = status
        LoginSp.lastSyncTime = status.time
        return WorkerResult.success()
    }

    /**
     * Returns 0 here, which syncData treats as "nothing to upload". A subclass returns -1 for an
     * error or another value to trigger the upload.
     */
    open fun mergeUserData(): Int {
        return 0
    }

    /**
     * Any failure to read metadata, including a missing object, resumes with an empty string,
     * which syncData treats as "no remote data".
     */
    private suspend fun getFirebaseGeneration() = suspendCoroutine<String> { cont ->
        FirebaseStorage.getInstance().reference.child(FirebaseUtils.getUserDataStorageZip()).metadata.addOnCompleteListener {
            SyncLog.d("getFirebaseGeneration: " + if (it.isSuccessful) it.result?.generation ?: "" else "")
            cont.resume((if (it.isSuccessful) it.result?.generation ?: "" else ""))
        }
    }

    private suspend fun getRemoteDataFromLocalCache() = suspendCoroutine<String> { cont ->
        try {
            // Files already in the extracted directory are reused without unzipping. A missing
            // directory gives a null listFiles, which counts as empty and leads to unzipping the
            // cached zip.
            if (!FirebaseUtils.getUserDataDownloadDir(context).listFiles().isNullOrEmpty()) {
                cont.resume("")
            } else {
                val dest = FirebaseUtils.getUserDataDownloadZip(context)
                SyncLog.d("getRemoteDataFromLocalCache")
                ZipManager.unzip(dest, FirebaseUtils.getUserDataDownloadDir(context).absolutePath, {
                    cont.resume("")
                }, {
                    cont.resumeWithException(SyncException("getRemoteDataFromLocalCache unzip error, $it"))
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SyncLog.e("getRemoteDataFromLocalCache error")
            cont.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
        }
    }

    private suspend fun getFirebaseBackup(oldGeneration: String) = suspendCoroutine<String> { cont ->
        try {
            val fileRef = FirebaseStorage.getInstance().reference.child(FirebaseUtils.getUserDataStorageZip())
            val dest = FirebaseUtils.getUserDataDownloadZip(context)

            val file = Uri.fromFile(dest)
            val task = fileRef.getFile(file)
            curFileDownloadTask = task
            task.addOnProgressListener(OnProgressListener {
                // This is the fraction of bytes received. For example, 3 of 4 MB gives 0.75, and
                // 50 * 0.75 + 10 reports 47.
                val progress = it.bytesTransferred / (1.0f * it.totalByteCount)
                GlobalScope.launch {
                    setWorkProgress((50 * progress).toInt() + 10)
                }
                SyncLog.d("getFirebaseBackup progress: $progress")
            })

            task.addOnSuccessListener(OnSuccessListener {
                SyncLog.d("getFirebaseBackup success")
                ZipManager.unzip(dest, FirebaseUtils.getUserDataDownloadDir(context).absolutePath, {
                    // This is the generation read before the download started, saved only once
                    // the unzip has finished, so a failed unzip is downloaded again next time.
                    LoginSp.syncGeneration = oldGeneration
                    cont.resume("")
                }, {
                    cont.resumeWithException(SyncException("getFirebaseBackup unzip error, $it"))
                })
            })

            task.addOnFailureListener(OnFailureListener {
                SyncLog.e("getFirebaseBackup error: ${it.message}")
                // A missing remote object is not an error: the download ends normally with nothing
                // unzipped, and syncGeneration stays unchanged.
                if (it is StorageException && it.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
                    // Storage has nothing to download
                    cont.resume("")
                } else {
                    cont.resumeWithException(SyncException("getFirebaseBackup error"))
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            cont.resumeWithException(SyncException("getFirebaseBackup error"))
        }
    }

    private suspend fun pushBackupToFirebase() = suspendCoroutine<WorkerResult> { cont ->
        try {
            val mergedData = FirebaseUtils.getSyncMergedDir(context)
            var zipFailed = false
            // zipFailed is read right after zip returns, so it stops the upload only if the error
            // callback has run by then.
            ZipManager.zip(mergedData, FirebaseUtils.getSyncMergedZip(context)) {
                SyncLog.e("pushBackupToFirebase error zip error: $it")
                LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
                zipFailed = true
                cont.resume(WorkerResult.failure(it))
            }
            // A failed zip has already ended the sync; nothing is uploaded.
            if (zipFailed) return@suspendCoroutine

            val fileRef = FirebaseStorage.getInstance().reference.child(FirebaseUtils.getUserDataStorageZip())
            val mergedFile = FirebaseUtils.getSyncMergedZip(context)
            val task = fileRef.putFile(Uri.fromFile(mergedFile))
            curFileUploadTask = task
            task.addOnProgressListener(OnProgressListener {
                // For example, 1 of 4 MB sent gives 0.25, and 35 * 0.25 + 65 reports 73.
                val progress = it.bytesTransferred / (1.0f * it.totalByteCount)
                GlobalScope.launch {
                    setWorkProgress((35 * progress).toInt() + 65)
                }
                SyncLog.d("pushBackupToFirebase progress: $progress")
            })
            task.addOnSuccessListener(OnSuccessListener {
                GlobalScope.launch {
                    setWorkProgress(100)
                }
                try {
                    // The uploaded zip becomes the local download cache. The extracted directory
                    // is then removed, children before the directory, so the next sync with a
                    // matching generation unzips this copy in getRemoteDataFromLocalCache.
                    mergedFile.copyTo(FirebaseUtils.getUserDataDownloadZip(context), true)
                    FirebaseUtils.getUserDataDownloadDir(context).walkBottomUp().forEach { it.delete() }
                    // Saving the generation the upload produced makes the next run match the
                    // remote and take the local-cache branch.
                    val newGeneration = it.metadata?.generation ?: ""
                    LoginSp.syncGeneration = newGeneration
                    SyncLog.d("pushBackupToFirebase success: newGeneration is $newGeneration")
                } catch (e: Exception) {
                    e.printStackTrace()
                    SyncLog.d("pushBackupToFirebase success but copy or delete error")
                }
                val syncStatus = SyncStatus(SyncConst.SYNC_STATUS_COMPLETED)
                LoginSp.syncStatus = syncStatus
                LoginSp.lastSyncTime = syncStatus.time
                cont.resume(WorkerResult.success())
            })
            // Upload failure resumes with a failure result instead of an exception, after marking
            // the status failed.
            task.addOnFailureListener(OnFailureListener {
                SyncLog.e("pushBackupToFirebase error: ${it.message}")
                LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
                cont.resume(WorkerResult.failure(it.message))
            })
        } catch (e: Exception) {
            // Errors thrown while setting up the zip or upload are turned into a failure result
            // the same way.
            e.printStackTrace()
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            cont.resume(WorkerResult.failure(e.message))
        }
    }

}

/*
 * Synchronizes a user data file with a single Firebase Storage object from inside a worker.
 * syncData first reads the remote object's generation. If that generation matches the one saved in
 * LoginSp, it reads the locally cached copy; otherwise it downloads the object, unless remote
 * changes are disallowed and a remote copy already exists. The remote text then goes through the
 * overridable mergeUserData hook, and a non-empty result that differs from the remote text is
 * uploaded. Each callback-based Storage task is bridged to a coroutine with suspendCoroutine, and
 * LoginSp holds the shared generation, sync status and last sync time.
 */
package androidx.core.lg.sync

import android.net.Uri
import androidx.core.lg.LoginSp
import androidx.core.lg.getSyncMergedFile
import androidx.core.lg.getUserDataDownloadFile
import androidx.core.lg.getUserDataStoragePath
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException

open class FileSyncUserDataWorker : BaseSyncUserDataWorker()  {

    private var curFileUploadTask: UploadTask? = null
    private var curFileDownloadTask: FileDownloadTask? = null

    /**
     * Resumes with the object's generation string. A failed metadata request, such as when no
     * object exists at the path, resumes with an empty string instead of an exception. syncData
     * reads an empty generation as "no known remote version".
     */
    private suspend fun getFirebaseGeneration(): String {
        return suspendCoroutine { cont ->
            val storage = FirebaseStorage.getInstance().reference
            val path = getUserDataStoragePath()
            val file = storage.child(path)
            file.metadata.addOnCompleteListener { task ->
                var generation = ""
                if (task.isSuccessful) {
                    val metadata = task.result
                    generation = metadata?.generation ?: ""
                }
                SyncLog.d("getFirebaseGeneration: $generation")
                cont.resume(generation)
            }
        }
    }

    /**
     * Downloads the object into the download file and resumes with its text. The generation is
     * stored only on success, so syncData's cache check later matches only content that was really
     * fetched. A missing object resumes with an empty string, so a first sync continues with empty
     * remote data; any other failure resumes with SyncException.
     */
    private suspend fun getFirebaseBackup(generation: String): String {
        return suspendCoroutine { cont ->
            try {
                val storage = FirebaseStorage.getInstance().reference
                val path = getUserDataStoragePath()
                val ref = storage.child(path)

                val file = getUserDataDownloadFile(getContext())
                val uri = Uri.fromFile(file)
                // download the stored backup into the local file; the task starts at once
                val task = ref.getFile(uri)
                curFileDownloadTask = task

                task.addOnProgressListener { taskSnapshot ->
                    val progress = taskSnapshot.bytesTransferred / (taskSnapshot.totalByteCount * 1.0f)

                    // Listeners are not suspend functions, so the suspend progress call is
                    // launched in GlobalScope.
                    GlobalScope.launch {
                        setWorkProgress(10 + (progress * 50).toInt())
                    }

                    SyncLog.d("getFirebaseBackup progress: $progress")
                }

                task.addOnSuccessListener {
                    val backup = file.readText()

                    LoginSp.syncGeneration = generation

                    SyncLog.d("getFirebaseBackup success")
                    cont.resume(backup)
                }

                task.addOnFailureListener { exception ->
                    SyncLog.e("getFirebaseBackup error: ${exception.message}")

                    //文件不存在
                    if (exception is StorageException && exception.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
                        cont.resume("")
                    } else {
                        cont.resumeWithException(SyncException("getFirebaseBackup error"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                cont.resumeWithException(SyncException("getFirebaseBackup error"))
            }
        }
    }

    /**
     * Used when the remote generation is unchanged, which avoids a download. A read failure
     * becomes SyncException, which syncData turns into a failure result.
     */
    private suspend fun getRemoteDataFromLocalCache(): String {
        return suspendCoroutine { cont ->
            try {
                val file = getUserDataDownloadFile(getContext())
                val backup = file.readText()
                SyncLog.d("getRemoteDataFromLocalCache")
                cont.resume(backup)
            } catch (e: Exception) {
                e.printStackTrace()
                SyncLog.e("getRemoteDataFromLocalCache error")
                cont.resumeWithException(SyncException("getRemoteDataFromLocalCache error"))
            }
        }
    }

    /**
     * Writes the merged text to the merge file and uploads it. Neither an upload failure nor a
     * setup error throws; both mark the status failed and resume with a failure result.
     */
    private suspend fun pushBackupToFirebase(backup: String): WorkerResult {
        return suspendCoroutine { cont ->
            try {
                val file = getSyncMergedFile(getContext())
                file.writeText(backup)
                val uri = Uri.fromFile(file)
                val storage = FirebaseStorage.getInstance().reference
                val path = getUserDataStoragePath()
                val ref = storage.child(path)
                val task = ref.putFile(uri)
                curFileUploadTask = task
                task.addOnProgressListener { taskSnapshot ->
                    val progress = taskSnapshot.bytesTransferred / (taskSnapshot.totalByteCount * 1.0f)

                    GlobalScope.launch {
                        // Half uploaded gives 65 + 17 = 82, so the upload spans 65 to 100.
                        setWorkProgress(65 + (progress * 35).toInt())
                    }

                    SyncLog.d("pushBackupToFirebase progress: $progress")
                }

                task.addOnSuccessListener {
                    GlobalScope.launch {
                        setWorkProgress(100)
                    }

                    try {
                        // Copying the uploaded file over the download cache and then saving the
                        // new generation lets the next sync, if the remote is unchanged, read the
                        // cache instead of downloading. If the copy throws, the old generation
                        // stays saved, so the next sync sees a mismatch, yet this upload still
                        // reports success.
                        val downloadFile = getUserDataDownloadFile(getContext())
                        file.copyTo(downloadFile, overwrite = true)

                        val newGeneration = it.metadata?.generation ?: ""
                        LoginSp.syncGeneration = newGeneration
                        SyncLog.d("pushBackupToFirebase success: newGeneration is $newGeneration")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        SyncLog.d("pushBackupToFirebase success but copy error")
                    }

                    val status = SyncStatus(SyncConst.SYNC_STATUS_COMPLETED)
                    LoginSp.syncStatus = status
                    LoginSp.lastSyncTime = status.time
                    cont.resume(WorkerResult.success())
                }

                task.addOnFailureListener { exception ->
                    SyncLog.e("pushBackupToFirebase error: ${exception.message}")
                    LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
                    cont.resume(WorkerResult.failure(exception.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
                cont.resume(WorkerResult.failure(e.message))
            }
        }
    }

    /**
     * Returns the remote text unchanged, so by default nothing is ever uploaded. An empty return
     * means "nothing to push". syncData catches any exception thrown here and reports it as a
     * merge failure.
     */
    @Throws(JSONException::class)
    open fun mergeUserData(remoteData: String): String {
        return remoteData
    }

    suspend fun setWorkProgress(progress: Int) {

    }

    open suspend fun syncData(doRemoteChange: Boolean): WorkerResult {
        //远程文件的generation
        val remoteGeneration = getFirebaseGeneration()

        setWorkProgress(10)

        //如果要走本地缓存则直接读取本地缓存的远程数据，否则从firebase下载数据
        val remoteData = try {
            // The cache is used only when a remote object exists and its generation equals the one
            // saved after the last download or upload.
            if (remoteGeneration.isNotEmpty() && LoginSp.syncGeneration == remoteGeneration) {
                getRemoteDataFromLocalCache()
            } else {
                //判断远程配置类型，是否允许覆盖远程数据
                if (remoteGeneration.isNotEmpty() && !doRemoteChange) {
                    throw SyncConflictException("data version conflict")
                }

                // An empty remoteGeneration still tries the download, and a missing object yields
                // "". Note that an empty generation is stored on success.
                getFirebaseBackup(remoteGeneration)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SyncLog.e("get remote data exception")

            if (e !is SyncConflictException) {
                LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            }
            return WorkerResult.failure(e.message)
        }

        setWorkProgress(60)

        //拿本地数据与远程数据做merge
        val mergedData = withContext(Dispatchers.IO) {
            try {
                mergeUserData(remoteData)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        if (mergedData == null) {
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
            return WorkerResult.failure("merge data error")
        }

        setWorkProgress(65)

        //判断merge后数据与远程数据是否相同，是否需要提交远程修改
        if (mergedData.isEmpty()) {
            SyncLog.d("merged data is empty")
            val status = SyncStatus(SyncConst.SYNC_STATUS_COMPLETED)
            LoginSp.syncStatus = status
            LoginSp.lastSyncTime = status.time
            return WorkerResult.success()
        } else if (mergedData != remoteData) {
            return pushBackupToFirebase(mergedData)
        } else {
            SyncLog.d("merged data == remote data")

            setWorkProgress(100)

            val status = SyncStatus(SyncConst.SYNC_STATUS_COMPLETED)
            LoginSp.syncStatus = status
            LoginSp.lastSyncTime = status.time
            return WorkerResult.success()
        }
    }

    /**
     * The base worker's entry point; it delegates entirely to syncData.
     */
    override suspend fun doWork(doRemoteChange: Boolean): WorkerResult {
        return syncData(doRemoteChange)
    }
}

/*
 * Provides debug access to the cloud sync data of an arbitrary user id by deleting, downloading or
 * uploading one object in Firebase Storage under that id. Each public suspend function wraps
 * Firebase task listeners in suspendCoroutine and returns a WorkerResult from whichever listener
 * fires. Each first rejects an empty userId and a logged-out state before touching Firebase. An
 * object-not-found error counts as success for deletion and as noData for download. Only
 * pushUserData writes sync state into LoginSp: its status, its generation and its last sync time.
 */
package androidx.core.lg.helper

import android.content.Context
import android.net.Uri
import androidx.core.lg.LoginSp
import androidx.core.lg.getSyncMergedDir
import androidx.core.lg.getSyncMergedFile
import androidx.core.lg.getSyncMergedZip
import androidx.core.lg.getUserDataDownloadFile
import androidx.core.lg.isLogined
import androidx.core.lg.sync.SyncConst
import androidx.core.lg.sync.SyncLog
import androidx.core.lg.sync.SyncStatus
import androidx.core.lg.sync.WorkerResult
import androidx.core.lg.utils.ZipManager
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.io.File

/**
 * 调试用的云端存储工具
 * 可以直接使用指定的用户id，来获取指定用户的数据
 */
object DebugStorageHelper {

    /** 当前下载的文件任务 */
    private var curFileDownloadTask: FileDownloadTask? = null

    /** 当前上传的文件任务 */
    private var curFileUploadTask: UploadTask? = null

    /**
     * Builds cacheDir/user_data_test/<userId>/<fileName>, creating the directory and an empty file
     * when absent, so the download task has an existing target. For userId "42" and the default
     * name, this gives <cache>/user_data_test/42/remote_backup.json.
     */
    private fun getSyncCacheFile(context: Context, userId: String, fileName: String): File {
        val userDataBackupDir = File(context.cacheDir.absolutePath + "/user_data_test/${userId}")
        if (!userDataBackupDir.exists()) {
            userDataBackupDir.mkdirs()
        }
        val backupFileDownload = File(userDataBackupDir, fileName)
        if(!backupFileDownload.exists()){
            backupFileDownload.createNewFile()
        }
        return backupFileDownload
    }

    /**
     * 删除指定用户的数据
     */
    suspend fun deleteUserData(context: Context, userId: String,
                           fileName: String = "remote_backup.json",
                           path: String = "user_data/${userId}/$fileName"): WorkerResult  = suspendCoroutine { cont ->
        try {
            // The default path is built from userId, so an empty id would yield
            // "user_data//remote_backup.json". Returning early keeps that path from ever being
            // requested.
            if (userId.isEmpty()) {
                cont.resume(WorkerResult.failure("请传入正确的testUserId"))
                return@suspendCoroutine
            }


            // Checked before any Firebase call, so a logged-out user gets the failure result at
            // once and no request is made.
            if(!isLogined()){
                cont.resume(WorkerResult.failure("需要登录态，请先登录google"))
                return@suspendCoroutine
            }

            SyncLog.e("start delete user data: $path")
            // With the defaults and userId "abc", the reference points to
            // user_data/abc/remote_backup.json. Passing an explicit path bypasses both userId and
            // fileName.
            val backupRef = FirebaseStorage.getInstance().reference.child(path)
            val task = backupRef.delete()
            task.addOnSuccessListener {
                SyncLog.d("delete user data success")
                cont.resume(WorkerResult.success())
            }
            task.addOnFailureListener {
                // -13010：云端文件不存在，视为已删除
                if(it is StorageException && it.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND){
                    SyncLog.d("user data has already deleted")
                    cont.resume(WorkerResult.success())
                }else{
                    SyncLog.d("delete user data failed")
                    cont.resume(WorkerResult.failure(it.message))
                }
            }
        }catch (ex: Exception){
            // Only exceptions thrown while the task is being set up land here. Failures of the
            // delete itself arrive through the failure listener above.
            ex.printStackTrace()
            cont.resume(WorkerResult.failure(ex.message))
        }
    }

    /**
     * 下载指定用户的数据
     */
    suspend fun downloadUserData(context: Context, userId: String,
                                 fileName: String = "remote_backup.json",
                                 path: String = "user_data/${userId}/$fileName"): WorkerResult = suspendCoroutine { cont ->
        try {
            if (userId.isEmpty()) {
                cont.resume(WorkerResult.failure("请传入正确的testUserId"))
                return@suspendCoroutine
            }
            if(!isLogined()){
                cont.resume(WorkerResult.failure("需要登录态，请先登录google"))
                return@suspendCoroutine
            }

            val backupRef = FirebaseStorage.getInstance().reference.child(path)
            SyncLog.e("下载云端目录[$path]的数据")

            // The download is written into the per-user cache file, replacing any earlier download
            // of the same name.
            val backupFileDownload = getSyncCacheFile(context, userId, fileName)
            val downloadUri = Uri.fromFile(backupFileDownload)
            // The task is kept in a shared object field, so each call replaces the reference held
            // from the previous download.
            curFileDownloadTask = backupRef.getFile(downloadUri)
            // Multiplying by 1.0F forces float division. For example, 512 of 2048 bytes logs 0.25,
            // whereas plain Long division would log 0 until the transfer finished.
            curFileDownloadTask?.addOnProgressListener { taskSnapshot ->
                val progress =
                    (taskSnapshot.bytesTransferred / (taskSnapshot.totalByteCount * 1.0F))
                SyncLog.d("getFirebaseBackup progress: $progress")
            }

            curFileDownloadTask?.addOnSuccessListener {
                // Handle successful downloads
                SyncLog.d("getFirebaseBackup success")


                // For a zip, the coroutine resumes only after ZipManager reports unzip success or
                // failure. Any other file name counts as finished as soon as the download
                // succeeds.
                if(fileName.endsWith(".zip")) {
                    SyncLog.d("unzip file")
                    // The archive is extracted next to itself, into the same
                    // user_data_test/<userId> directory.
                    val unzipPath = backupFileDownload.parentFile.absolutePath
                    ZipManager.unzip(backupFileDownload, unzipPath,
                        {
                            cont.resume(WorkerResult.success())
                        }, {
                            cont.resume(WorkerResult.failure("getFirebaseBackup unzip error, $it"))
                        })
                }else{
                    cont.resume(WorkerResult.success())
                }
            }

            curFileDownloadTask?.addOnFailureListener(OnFailureListener {
                // Handle unsuccessful downloads
                SyncLog.e("getFirebaseBackup error: ${it.message}")
                // A missing remote object resumes with noData rather than failure, so callers can
                // tell "nothing stored" apart from a transfer error.
                if(it is StorageException && it.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND){
                    //这种case认为是没有下载成功，并不是错误
                    cont.resume(WorkerResult.noData())
                }else{
                    cont.resume(WorkerResult.failure("getFirebaseBackup error"))
                }

            })

        }catch (ex: Exception){
            ex.printStackTrace()
            cont.resume(WorkerResult.failure("getFirebaseBackup error"))
        }
    }

    /**
     * 将本地数据同步到指定用户的账户下
     */
    suspend fun pushUserData(context: Context, userId: String,
                             fileName: String = "remote_backup.json",
                             path: String = "user_data/${userId}/$fileName"): WorkerResult
            = suspendCoroutine { cont ->
        try {
            if (userId.isEmpty()) {
                cont.resume(WorkerResult.failure("请传入正确的testUserId"))
                return@suspendCoroutine
            }

            if(!isLogined()){
                cont.resume(WorkerResult.failure("需要登录态，请先登录google"))
                return@suspendCoroutine
            }

            // The local source depends only on the remote file name: a ".zip" name uploads the
            // merged zip, and any other name uploads the merged file.
            val file = if(fileName.endsWith(".zip"))  getSyncMergedZip(context)
            else getSyncMergedFile(context)
            // File.length() returns 0 both for a missing file and for an empty one, so either case
            // ends the push here without contacting Firebase.
            if (file.length() <= 0) {
                //本地没有数据，提示
                cont.resume(WorkerResult.failure("本地无数据可同步，请先进行一次google同步"))
                return@suspendCoroutine
            }

            if (fileName.endsWith(".zip")) {
                SyncLog.d("zip file")
                val dir = getSyncMergedDir(context)
                var zipFailed = false
                // Re-creates the merged zip from the merged directory, so the upload carries the
                // directory's current contents.
                ZipManager.zip(dir, getSyncMergedZip(context)) { error ->
                    SyncLog.e("pushBackupToFirebase error zip error: $error")
                    LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)
                    zipFailed = true
                    cont.resume(WorkerResult.failure(error))
                }
                // A failed zip has already ended the push; the stale zip is not uploaded.
                if (zipFailed) return@suspendCoroutine
            }

            val backupRef = FirebaseStorage.getInstance().reference.child(path)
            SyncLog.e("将数据push至云端目录[$path]")

            // The upload reads the local file through a file Uri. As with downloads, the task
            // replaces the previously stored upload task.
            curFileUploadTask = backupRef.putFile(Uri.fromFile(file))
            curFileUploadTask?.addOnProgressListener { taskSnapshot ->

                val progress =
                    (taskSnapshot.bytesTransferred / (taskSnapshot.totalByteCount * 1.0F))
                SyncLog.d("pushBackupToFirebase progress: $progress")
            }

            curFileUploadTask?.addOnSuccessListener { taskSnapshot ->
                // Handle successful uploads

                try {
                    // A copy failure is only logged. The push is still reported as a success with
                    // status COMPLETED, because the catch sits inside the success listener.
                    val downloadFile = getUserDataDownloadFile(context)
                    // The download file of an earlier push is overwritten.
                    file.copyTo(downloadFile, true)

                    //重置状态
                    val newGeneration = taskSnapshot.metadata?.generation ?: ""
                    // A missing metadata or generation is stored as an empty string, replacing any
                    // earlier generation.
                    LoginSp.syncGeneration = newGeneration

                    SyncLog.d("pushBackupToFirebase success: newGeneration is $newGeneration")

                } catch (ex: Exception) {
                    ex.printStackTrace()
                    SyncLog.d("pushBackupToFirebase success but copy error")
                }

                // lastSyncTime is taken from the same SyncStatus object, so the stored time and
                // the COMPLETED status always match.
                val status = SyncStatus(SyncConst.SYNC_STATUS_COMPLETED)
                LoginSp.syncStatus = status
                LoginSp.lastSyncTime = status.time

                cont.resume(WorkerResult.success())
            }

            curFileUploadTask?.addOnFailureListener(OnFailureListener {
                // Handle unsuccessful uploads
                SyncLog.e("pushBackupToFirebase error: ${it.message}")

                // Any failure of a push, whether during setup or in the upload itself, records
                // SYNC_STATUS_FAILED.
                LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)

                cont.resume(WorkerResult.failure(it.message))
            })


        }catch (ex: Exception){
            ex.printStackTrace()
            // Exceptions thrown while building the push (file lookup, zipping, creating the
            // reference) record FAILED, in the same way as an upload failure reported by the
            // listener.
            LoginSp.syncStatus = SyncStatus(SyncConst.SYNC_STATUS_FAILED)

            cont.resume(WorkerResult.failure(ex.message))
        }
    }



}

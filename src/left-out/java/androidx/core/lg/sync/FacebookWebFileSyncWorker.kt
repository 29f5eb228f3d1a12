/*
 * Downloads a remote user-data backup file and passes its text to a merge callback. syncData first
 * resets the stored sync status to none, then fetches file info and logs it as an analytics event.
 * It returns noData only when there is no generation and the code is -1. Otherwise it downloads
 * into the local data file, reads the file as text and calls mergeUserData. A download exception
 * or a merge exception becomes a failure result.
 */
package androidx.core.lg.sync

import android.content.Context
import androidx.core.lg.FirebaseUtils
import androidx.core.lg.LoginSp
import androidx.core.lg.callback.OnMergeData
import androidx.core.lg.helper.GetFirebaseDataHelper
import analytics.EventLogger
import java.io.IOException

internal class FacebookWebFileSyncWorker(private val context: Context) {

    fun syncData(data:OnMergeData?): WorkerResult {
        LoginSp.setSyncStatus(SyncStatus(SyncConst.SYNC_STATUS_NONE))

        val fileInfo = getFirebaseFileInfo()
        // Both conditions must hold, so an empty generation with any other code still goes on to
        // the download.
        if (fileInfo.generation.isEmpty() && fileInfo.code == -1) {
            return WorkerResult.noData()
        }

        var cloudData: String
        try {
            cloudData = getFirebaseBackup()
        } catch (e: Exception) {
            e.printStackTrace()
            SyncLog.e("get remote data exception")
            return WorkerResult.failure(e.message)
        }

        val result = try {
            // A null callback yields an empty string rather than null, so it counts as success.
            // Only a thrown merge exception maps to null and fails.
            data?.mergeUserData(cloudData, 0) ?: ""
        }catch (e:Exception){
            e.printStackTrace()
            null
        }

        if(result == null){
            return WorkerResult.failure("merge data error")
        }

        SyncLog.d("merge data success")
        return WorkerResult.success()
    }

    @Throws(SyncException::class, IOException::class)
    private fun getFirebaseBackup(): String {
        val dataFile = FirebaseUtils.getUserDataDownloadFile(context)
        val filePath = dataFile.absolutePath
        val result = GetFirebaseDataHelper.downloadFile(context, filePath)
        // A backup exists here (noData was returned above otherwise), so a failed download is a
        // failure, as in the zip worker, and nothing is merged.
        return if (result) {
            dataFile.readText()
        } else {
            throw SyncException("getFirebaseBackup error")
        }
    }

    private fun getFirebaseFileInfo(): GetFirebaseDataHelper.FileInfo {
        val fileInfo = GetFirebaseDataHelper.getFileInfo(context)
        SyncLog.d("file info: $fileInfo")
        EventLogger.logEvent(context, "login_file_info", fileInfo.toString())
        return fileInfo
    }
}

/*
 * Fetches a zipped remote user-data backup, unzips it and then asks a merge callback to merge.
 * syncData resets the stored sync status to none, then fetches info for user_data.zip and logs it
 * as an analytics event. It returns noData only when there is no generation and the code is -1.
 * Otherwise getFirebaseBackup downloads and unzips into the download directory. The callback is
 * then given an empty string, and its return is read as an integer code, where -1 means failure.
 */
package androidx.core.lg.sync

import android.content.Context
import androidx.core.lg.FirebaseUtils
import androidx.core.lg.LoginSp
import androidx.core.lg.callback.OnMergeData
import androidx.core.lg.helper.GetFirebaseDataHelper
import androidx.core.lg.utils.ZipManager
import analytics.EventLogger
import java.io.IOException

internal class FacebookWebZipSyncWorker(private val context: Context) {

    fun syncData(data: OnMergeData?): WorkerResult {
        LoginSp.setSyncStatus(SyncStatus(SyncConst.SYNC_STATUS_NONE))
        val fileInfo = getFirebaseFileInfo()
        if (fileInfo.generation.isEmpty() && fileInfo.code == -1) {
            return WorkerResult.noData()
        }

        try {
            getFirebaseBackup()
        } catch (e: Exception) {
            e.printStackTrace()
            SyncLog.e("get remote data exception: ${e.message}")
            return WorkerResult.failure(e.message)
        }

        val result = try {
            // Unlike the file worker, a null callback gives -1 and fails. A non-numeric return
            // makes toInt throw, which also ends as -1.
            data?.mergeUserData("", 0)?.toInt() ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }

        if (result == -1) {
            SyncLog.d("merge data error")
            return WorkerResult.failure("merge data error")
        }

        SyncLog.d("merge data success")
        return WorkerResult.success()
    }

    @Throws(SyncException::class, IOException::class)
    private fun getFirebaseBackup() {
        val dataFile = FirebaseUtils.getUserDataDownloadZip(context)
        val filePath = dataFile.absolutePath
        val result =
            GetFirebaseDataHelper.downloadFile(context, filePath, fileName = "user_data.zip")
        if (result) {
            SyncLog.d("getFirebaseBackup success")
            val unzipPath = FirebaseUtils.getUserDataDownloadDir(context).absolutePath
            // The error lambda throws SyncException. If unzip runs it within this call, syncData's
            // catch turns it into a failure.
            ZipManager.unzip(dataFile, unzipPath, {
                SyncLog.d("getFirebaseBackup unzip success")
            }) {
                throw SyncException("getFirebaseBackup unzip error")
            }
        } else {
            throw SyncException("getFirebaseBackup error")
        }
    }

    private fun getFirebaseFileInfo(): GetFirebaseDataHelper.FileInfo {
        // The name here must match the one downloaded in getFirebaseBackup, or the info would
        // describe a different object.
        val fileInfo = GetFirebaseDataHelper.getFileInfo(context, fileName = "user_data.zip")
        SyncLog.d("file info: $fileInfo")
        EventLogger.logEvent(context, "login_file_info", fileInfo.toString())
        return fileInfo
    }
}

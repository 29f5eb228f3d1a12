/*
 * Top-level helpers for Firebase auth state and sync file locations. ensureFirebaseAuth returns
 * the FirebaseAuth instance, or null after reporting the failure, and the user queries build on it
 * with safe calls, so missing auth reads as signed out. Some queries fall back to values cached in
 * LoginSp. The path helpers build remote storage paths and local cache files under
 * cacheDir/user_data/<uid>, creating directories and empty files on demand. Every path embeds
 * getUserUid(), so a null uid becomes the literal segment "null".
 */
@file:JvmName("FirebaseUtils")

package androidx.core.lg

import app.common.AppContext

import android.content.Context

import androidx.core.lg.sync.SyncStatus

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

import com.google.firebase.auth.FirebaseAuth

import java.io.File

const val FB_BACKUP_DIRECTORY_NAME = "user_data"
const val FB_BACKUP_FILE_NAME = "remote_backup.json"
const val FB_BACKUP_ZIP_FILE_NAME = "user_data.zip"

/**
 * Returns null only when getInstance throws; callers treat that as no user.
 */
fun ensureFirebaseAuth(): FirebaseAuth? {
    try {
        return FirebaseAuth.getInstance()
    } catch (e: Exception) {
        val crash = LoginException("FirebaseAuth.getInstance() error (${e.message})", e)
        crash.printStackTrace()
        try {
            // The Firebase app and the crash reporter are brought up before recording. A failure in
            // any of the three is swallowed.
            FirebaseApp.initializeApp(AppContext.getAppContext())
            FirebaseCrashlytics.getInstance()
            FirebaseCrashlytics.getInstance().recordException(crash)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return null
}

/**
 * Falls back to GOOGLE when the stored name matches no LoginType constant, because valueOf throws
 * in that case.
 */
fun getLoginedType() = try {
    LoginType.valueOf(LoginSp.loginType)
} catch (e: Exception) {
    e.printStackTrace()
    LoginType.GOOGLE
}


fun isLogined(): Boolean {
    return ensureFirebaseAuth()?.currentUser != null
}

/**
 * firebase的user id
 */
fun getUserUid(): String? {
    // Prefers the live user's uid; otherwise returns the uid that signInFirebase last stored in
    // LoginSp.
    return ensureFirebaseAuth()?.currentUser?.uid ?: LoginSp.firebaseUserId
}

/**
 * firebase用户头像URL
 */
fun getUserAvatarUrl(): String? {
    // Returns the cached URL written by saveUserPhoto, and only while a Firebase user exists.
    return if (isLogined()) {
        LoginSp.userPhotoUrl
    } else {
        ""
    }
}

/**
 * firebase用户邮箱
 */
@JvmOverloads
fun getUserEmail(defaultValue: String? = ""): String? {
    // When signed in, the result can still be null or empty if no provider has an email;
    // defaultValue is returned only when signed out.
    if (isLogined()) {
        val user = ensureFirebaseAuth()?.currentUser
        var result = if (user != null) user.email else null
        // Uses the first non-empty email among the entries of user.providerData.
        if (result.isNullOrEmpty() && user != null) {
            for (userInfo in user.providerData) {
                val email = userInfo?.email ?: ""
                if (email.isNotEmpty()) {
                    result = email
                    break
                }
            }
        }
        return result
    }
    return defaultValue
}

fun getUserName(defaultValue: String? = ""): String? {
    if (isLogined()) {
        return ensureFirebaseAuth()?.currentUser?.displayName
    }
    return defaultValue
}

/**
 * 获取最近一次同步成功的时间(不一定是最近的一次同步时间)
 */
fun getLastSyncSuccessTime(): Long {
    return LoginSp.lastSyncTime
}

/**
 * 获取同步状态
 */
fun getSyncStatus(): SyncStatus {
    return LoginSp.syncStatus
}

/**
 * 获取文件可读时的路径名
 */
fun getUserDataStoragePath(): String {
    // For uid "abc" this gives "user_data/abc/remote_backup.json".
    return "$FB_BACKUP_DIRECTORY_NAME/${getUserUid()}/$FB_BACKUP_FILE_NAME"
}

/**
 * 获取压缩文件的路径名
 */
fun getUserDataStorageZip(): String {
    return "$FB_BACKUP_DIRECTORY_NAME/${getUserUid()}/$FB_BACKUP_ZIP_FILE_NAME"
}


/**
 * Creates the uid directory with mkdirs and then the named subdirectory with mkdir. The boolean
 * results are not checked.
 */
private fun getSyncCacheDir(context: Context, dirName: String): File {
    var dir = File(context.cacheDir.absolutePath + "/${FB_BACKUP_DIRECTORY_NAME}/${getUserUid()}")
    if (!dir.exists()) {
        dir.mkdirs()
    }
    dir = File(dir, dirName)
    if (!dir.exists()) {
        dir.mkdir()
    }
    return dir
}

/**
 * createNewFile only runs when the file is absent, so an existing file keeps its contents.
 */
private fun getSyncCacheFile(context: Context, fileName: String): File {
    var dir = File(context.cacheDir.absolutePath + "/${FB_BACKUP_DIRECTORY_NAME}/${getUserUid()}")
    if (!dir.exists()) {
        dir.mkdirs()
    }
    val file = File(dir, fileName)
    if (!file.exists()) {
        file.createNewFile()
    }
    return file
}

internal fun getUserDataDownloadDir(context: Context): File {
    return getSyncCacheDir(context, "remote_data_files")
}

/**
 * The parent directory is ensured by getUserDataDownloadDir. An empty file is created only if none
 * exists.
 */
internal fun getUserDownloadDataSubFile(context: Context, fileName: String): File {
    val file = getUserDataDownloadDir(context)
    val targetFile = File(file.absoluteFile, fileName)
    if (!targetFile.exists()) {
        targetFile.createNewFile()
    }
    return targetFile
}

internal fun getUserDataDownloadFile(context: Context): File {
    return getSyncCacheFile(context, "remote_backup.json")
}

internal fun getUserDataDownloadZip(context: Context): File {
    return getSyncCacheFile(context, "remote_data.zip")
}

internal fun getSyncMergedDir(context: Context): File {
    return getSyncCacheDir(context, "merged_data_files")
}

/**
 * Same pattern as getUserDownloadDataSubFile, but under merged_data_files.
 */
internal fun getSyncMergedDataSubFile(context: Context, fileName: String): File {
    val file = getSyncMergedDir(context)
    val targetFile = File(file.absoluteFile, fileName)
    if (!targetFile.exists()) {
        targetFile.createNewFile()
    }
    return targetFile
}

internal fun getSyncMergedFile(context: Context): File {
    return getSyncCacheFile(context, "merged_backup.json")
}

internal fun getSyncMergedZip(context: Context): File {
    return getSyncCacheFile(context, "merged_data.zip")
}

/*
 * Stores login and sync state in the private "login_sp" SharedPreferences, with each property
 * reading and writing its entry directly. Some setters use commit, so the write is finished when
 * the setter returns; others use apply. loginType reads as "GOOGLE" when it has never been saved.
 * syncStatus is stored per user as a small JSON object and falls back to a default SyncStatus when
 * the entry is missing or cannot be parsed. regenerateTagId builds a new tag id and saves it.
 */
package androidx.core.lg

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.lg.sync.SyncStatus
import androidx.core.lg.utils.MD5Utils
import app.common.AppContext
import org.json.JSONObject
import java.util.Random

object LoginSp {

    private val context: Context by lazy { AppContext.getAppContext() }
    /**
     * The preferences are looked up again on every access, while the context is resolved lazily on
     * first use.
     */
    private val prefs get() = context.getSharedPreferences("login_sp", Context.MODE_PRIVATE)

    /**
     * Held only in memory, so it resets with the process; firstFbRestoreParam turns it into "Y" or
     * "N".
     */
    internal var firstFbRestore = false
    fun firstFbRestoreParam() = if (firstFbRestore) "Y" else "N"

    // 当前登录用户 id
    var firebaseUserId: String
        get() = prefs.getString("firebase_user_id", "") ?: ""
        @SuppressLint("ApplySharedPref") set(value) {
            prefs.edit().putString("firebase_user_id", value).commit()
        }

    var hasClickedFindData: Boolean
        get() = prefs.getBoolean("first_click_find_data", false)
        set(value) = prefs.edit().putBoolean("first_click_find_data", value).apply()

    // 同步结束时间
    var lastSyncTime: Long
        get() = prefs.getLong("last_sync_completed_time", 0L)
        @SuppressLint("ApplySharedPref") set(value) {
            prefs.edit().putLong("last_sync_completed_time", value).commit()
        }

    var lastTagId: String
        get() = prefs.getString("tag_id", "") ?: ""
        set(value) = prefs.edit().putString("tag_id", value).apply()
    fun regenerateTagId(): String {
        // Hashes a random number below 100000 joined by "@" to the current time in milliseconds
        // (for example, 4821 and time t give "4821@t"), stores the hash as lastTagId and returns
        // it.
        return MD5Utils().getMD5("${Random().nextInt(100000)}" + "@" + "${System.currentTimeMillis()}").also { lastTagId = it }
    }

    // 当前登录用户的云端数据 ID
    var syncGeneration: String
        get() = prefs.getString("sync_remote_generation", "") ?: ""
        set(value) = prefs.edit().putString("sync_remote_generation", value).apply()

    // 上一次登录的平台
    var loginType: String
        get() = prefs.getString("login_platform_type", LoginType.GOOGLE.name) ?: ""
        @SuppressLint("ApplySharedPref") set(value) {
            prefs.edit().putString("login_platform_type", value).commit()
        }

    private const val SYNC_STATUS = "sync_status"
    var syncStatus: SyncStatus
        get() {
            // The key includes getUserUid() at call time, so a different user reads and writes a
            // different entry.
            val saved = prefs.getString("${SYNC_STATUS}_${getUserUid()}", "")
            if (saved.isNullOrEmpty()) return SyncStatus()
            return try {
                val json = JSONObject(saved)
                // optInt and optLong return 0 for missing fields, so JSON without those fields
                // still produces a SyncStatus.
                val status = json.optInt("status")
                val time = json.optLong("time")
                SyncStatus(status, time)
            } catch (e: Exception) {
                e.printStackTrace()
                SyncStatus()
            }
        }
        set(value) {
            try {
                val json = JSONObject()
                json.put("status", value.status)
                json.put("time", value.time)
                prefs.edit().putString("${SYNC_STATUS}_${getUserUid()}", json.toString()).commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    var userPhotoUrl: String
        get() = prefs.getString("login_user_photo_url", "") ?: ""
        @SuppressLint("ApplySharedPref") set(value) {
            prefs.edit().putString("login_user_photo_url", value).commit()
        }

    private const val FIREBASE_USER_ID = "firebase_user_id"
    private const val HAS_CLICKED_FIND_DATA = "first_click_find_data"
    private const val LAST_SYNC_COMPLETED_TIME = "last_sync_completed_time"
    private const val TAG_ID = "tag_id"
    private const val SYNC_REMOTE_GENERATION = "sync_remote_generation"
    private const val LOGIN_PLATFORM_TYPE = "login_platform_type"
    private const val LOGIN_USER_PHOTO_URL = "login_user_photo_url"
}

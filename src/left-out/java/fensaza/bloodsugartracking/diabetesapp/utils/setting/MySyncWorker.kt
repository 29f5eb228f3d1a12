package fensaza.bloodsugartracking.diabetesapp.utils.setting

import androidx.core.lg.sync.FileSyncUserDataWorker
import com.androidx.database.local.Dao
import com.androidx.database.local.UserRecord
import helpers.ViewClickBinder
import org.json.JSONArray
import org.json.JSONObject
import prefs.SyncCategory
import records.RecordCodec
import java.util.ArrayList

class MySyncWorker : FileSyncUserDataWorker() {

    override fun mergeUserData(remoteData: String): String {
        val hashSetRecord: List<UserRecord> = Dao.loadAllDataWithDeleted(false)

        // The record list is the first entry of the remote array; older data holds the records directly
        val localRecord = if (remoteData.isEmpty()) {
            RecordCodec.parse(remoteData)
        } else {
            val remoteArray = JSONArray(remoteData)
            val firstEntry = remoteArray.optString(0)
            val recordJson = if (!firstEntry.isNullOrEmpty()) {
                val recordList = JSONObject(firstEntry).optString("USER_RECORD_LIST")
                if (recordList.isNullOrEmpty()) remoteArray.toString() else recordList
            } else {
                null
            }
            RecordCodec.parse(recordJson)
        }

        val cloudRecordList = ArrayList<UserRecord>()
        cloudRecordList.addAll(hashSetRecord)

        var mergeRecordList: List<UserRecord>
        if (cloudRecordList.isEmpty()) {
            mergeRecordList = localRecord.toMutableList()
        } else {
            localRecord.forEach {
                val secondRecord = it
                val firstRecord = cloudRecordList.find { it.getIdByInsertTime() == secondRecord.getIdByInsertTime() }
                if (firstRecord == null) {
                    cloudRecordList.add(it)
                } else {

                    if (secondRecord.getDataChangesTime().toLong() > firstRecord.getDataChangesTime().toLong()) {

                        cloudRecordList.remove(firstRecord)
                        cloudRecordList.add(secondRecord)
                    }
                }
            }
            mergeRecordList = cloudRecordList
        }

        Dao.insertOrReplaceRecords(mergeRecordList)
        val newJsonArray = JSONArray()
        val userRecord = JSONObject().put(
            "USER_RECORD_LIST",
            JSONArray().also { array ->
                mergeRecordList.forEach { record ->
                    array.put(RecordCodec.serialize(record))
                }
            }.toString()
        )
        newJsonArray.put(userRecord.toString())

        ViewClickBinder.optString(remoteData, SyncCategory.ChipItems).let { newJsonArray.put(it) }
        ViewClickBinder.optString(remoteData, SyncCategory.Unit).let { newJsonArray.put(it) }
        ViewClickBinder.optString(remoteData, SyncCategory.OpenState).let { newJsonArray.put(it) }
        ViewClickBinder.optString(remoteData, SyncCategory.Default).let { newJsonArray.put(it) }
        ViewClickBinder.optString(remoteData, SyncCategory.AfterMeal1H).let { newJsonArray.put(it) }
        ViewClickBinder.optString(remoteData, SyncCategory.AfterMeal2H).let { newJsonArray.put(it) }
        ViewClickBinder.optString(remoteData, SyncCategory.Fasting).let { newJsonArray.put(it) }
        ViewClickBinder.optString(remoteData, SyncCategory.BeforeAMeal).let { newJsonArray.put(it) }
        ViewClickBinder.optString(remoteData, SyncCategory.AsleepTime).let { newJsonArray.put(it) }
        ViewClickBinder.optString(remoteData, SyncCategory.BeforeExercise).let { newJsonArray.put(it) }
        ViewClickBinder.optString(remoteData, SyncCategory.AfterExercise).let { newJsonArray.put(it) }

        return newJsonArray.toString()
    }

}

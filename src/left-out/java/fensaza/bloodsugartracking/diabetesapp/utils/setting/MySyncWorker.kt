/*
 * Merges the locally stored records with the records in a remote sync payload, saves the merged
 * set through Dao and returns a new payload. Records are matched by their insert-time id, and the
 * copy with the later change time wins. The returned JSON array holds the serialized record list
 * first, then settings values read from the remote data.
 */
package fensaza.bloodsugartracking.diabetesapp.utils.setting

import androidx.core.lg.sync.FileSyncUserDataWorker
import com.zaldadex.database.local.Dao
import com.zaldadex.database.local.UserRecord
import helpers.ViewClickBinder
import org.json.JSONArray
import org.json.JSONObject
import prefs.SyncCategory
import records.RecordCodec
import java.util.ArrayList

class MySyncWorker : FileSyncUserDataWorker() {

    override fun mergeUserData(remoteData: String): String {
        val localRecords: List<UserRecord> = Dao.loadAllDataWithDeleted(false)

        // The record list is the first entry of the remote array; older data holds the records directly
        val remoteRecords = if (remoteData.isEmpty()) {
            RecordCodec.parse(remoteData)
        } else {
            val remoteArray = JSONArray(remoteData)
            // optString(0) gives an empty string when the array has no first entry, so recordJson
            // becomes null.
            val firstEntry = remoteArray.optString(0)
            val recordJson = if (!firstEntry.isNullOrEmpty()) {
                // The first entry must be the text of a JSON object, or the JSONObject constructor
                // throws.
                val recordList = JSONObject(firstEntry).optString("USER_RECORD_LIST")
                if (recordList.isNullOrEmpty()) remoteArray.toString() else recordList
            } else {
                null
            }
            RecordCodec.parse(recordJson)
        }

        // A mutable copy lets remote records be added or swapped in without changing the list Dao
        // returned.
        val localRecordList = ArrayList<UserRecord>()
        localRecordList.addAll(localRecords)

        var mergeRecordList: List<UserRecord>
        if (localRecordList.isEmpty()) {
            mergeRecordList = remoteRecords.toMutableList()
        } else {
            remoteRecords.forEach {
                val remoteRecord = it
                // A remote record appended earlier in this loop can be matched by a later remote
                // record with the same id, and find returns only the first match.
                val localMatch = localRecordList.find { it.getIdByInsertTime() == remoteRecord.getIdByInsertTime() }
                if (localMatch == null) {
                    localRecordList.add(it)
                } else {

                    // Strictly greater, so a tie keeps the local copy. For example, local 1000 and
                    // remote 1000 keeps local, while remote 1001 replaces it.
                    if (remoteRecord.getDataChangesTime().toLong() > localMatch.getDataChangesTime().toLong()) {

                        localRecordList.remove(localMatch)
                        // The replacing record goes to the end, so list order is not kept.
                        localRecordList.add(remoteRecord)
                    }
                }
            }
            mergeRecordList = localRecordList
        }

        // The store is written before the payload is built, so it is already updated if building
        // the payload throws.
        Dao.insertOrReplaceRecords(mergeRecordList)
        val newJsonArray = JSONArray()
        // The record array is stored as text inside the object, and the object is added as text,
        // which is why the reading side parses the first entry twice.
        val recordEntry = JSONObject().put(
            "USER_RECORD_LIST",
            JSONArray().also { array ->
                mergeRecordList.forEach { record ->
                    array.put(RecordCodec.serialize(record))
                }
            }.toString()
        )
        newJsonArray.put(recordEntry.toString())

        // The order of these puts fixes each setting's index in the returned array.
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

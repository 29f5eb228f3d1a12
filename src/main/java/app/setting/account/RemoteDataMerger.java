/*
 * Merges synced user data with the local database during file sync and returns the combined data
 * to upload. The remote record list is parsed and merged by record id against the locally loaded
 * records, then written back through Dao. The result is serialized together with every setting
 * entry resolved by UserRecordJson.parseRecordSetting, which may also apply newer remote settings
 * locally.
 */
package app.setting.account;

import app.bloodsugar.record.RecordUtils;
import app.settings.RecordType;

import androidx.core.lg.sync.FileSyncUserDataWorker;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteDataMerger extends FileSyncUserDataWorker {
    @Override
    public String mergeUserData(String remoteJson) throws JSONException {
        List<UserRecord> userRecords;
        JSONArray array = new JSONArray();
        List<UserRecord> localData = Dao.loadAllDataWithDeleted(false);
        boolean missing = false;
        // An empty remote string skips JSON parsing and is passed straight to parseRecordList.
        if (remoteJson.length() != 0) {
            String recordListJson = null;
            JSONArray remoteArray = new JSONArray(remoteJson);
            String data = remoteArray.optString(0);
            // If item 0 is empty, recordListJson stays null and parseRecordList receives null.
            if (!(data == null || data.length() == 0)) {
                JSONObject firstItem = new JSONObject(data);
                RecordType recordType = RecordType.USER_RECORD_LIST;
                recordListJson = firstItem.optString(recordType.name());
                // When item 0 has no USER_RECORD_LIST value, the whole remote array text is handed
                // to parseRecordList instead.
                if (recordListJson == null || recordListJson.length() == 0) {
                    missing = true;
                }
                if (missing) {
                    recordListJson = remoteArray.toString();
                }
            }
            userRecords = RecordUtils.parseRecordList(recordListJson);
        } else {
            userRecords = RecordUtils.parseRecordList(remoteJson);
        }
        List<UserRecord> list = new ArrayList<>();
        list.addAll(localData);
        // With no local records, the remote list is taken as is, and remote entries are not
        // checked against each other by id.
        if (list.isEmpty()) {
            list = kotlin.collections.CollectionsKt.toMutableList(userRecords);
        } else {
            // Records with the same id keep whichever side changed last
            for (UserRecord remoteRecord : userRecords) {
                UserRecord localRecord = null;
                // The search takes the first record with an equal id, which may be a remote record
                // appended in an earlier iteration.
                Iterator<UserRecord> it = list.iterator();
                while (it.hasNext()) {
                    UserRecord record = it.next();
                    if (Objects.equals(record.getIdByInsertTime(), remoteRecord.getIdByInsertTime())) {
                        localRecord = record;
                        break;
                    }
                }
                if (localRecord != null) {
                    // Ties keep the local copy. For example, local 100 against remote 150 swaps in
                    // the remote record, while 100 against 100 keeps the local one. A swapped
                    // record moves to the end of the list.
                    if (remoteRecord.getDataChangesTime() > localRecord.getDataChangesTime()) {
                        list.remove(localRecord);
                        list.add(remoteRecord);
                    }
                } else {
                    list.add(remoteRecord);
                }
            }
        }
        // Every merged record is written back, including local ones that did not change.
        Dao.insertOrReplaceRecords(list);
        // Index 0 holds the record list, and the settings follow in this put order, which fixes
        // each setting's index in the returned array.
        array.put(UserRecordJson.toJson(list));
        array.put(UserRecordJson.parseRecordSetting(remoteJson, RecordType.ChipItems));
        array.put(UserRecordJson.parseRecordSetting(remoteJson, RecordType.Unit));
        array.put(UserRecordJson.parseRecordSetting(remoteJson, RecordType.OpenState));
        array.put(UserRecordJson.parseRecordSetting(remoteJson, RecordType.Default));
        array.put(UserRecordJson.parseRecordSetting(remoteJson, RecordType.AfterMeal1H));
        array.put(UserRecordJson.parseRecordSetting(remoteJson, RecordType.AfterMeal2H));
        array.put(UserRecordJson.parseRecordSetting(remoteJson, RecordType.Fasting));
        array.put(UserRecordJson.parseRecordSetting(remoteJson, RecordType.BeforeAMeal));
        array.put(UserRecordJson.parseRecordSetting(remoteJson, RecordType.AsleepTime));
        array.put(UserRecordJson.parseRecordSetting(remoteJson, RecordType.BeforeExercise));
        array.put(UserRecordJson.parseRecordSetting(remoteJson, RecordType.AfterExercise));
        // The concatenation calls JSONArray.toString and yields compact JSON text.
        return "" + array;
    }
}

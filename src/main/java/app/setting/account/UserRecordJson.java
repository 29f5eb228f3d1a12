/*
 * Builds the JSON pieces exchanged during user data sync and applies newer remote settings to
 * local preferences. Records become one object whose USER_RECORD_LIST value is the list's JSON
 * text. Each setting becomes an object that maps its name to a two-element array holding the
 * stored value and the display text. parseRecordSetting compares the first element of the remote
 * entry with the local stored value and, when the remote one is larger, writes the remote value
 * through the matching settings object.
 */
package app.setting.account;

import app.bloodsugar.record.RecordUtils;
import app.settings.AppSettings;
import app.settings.RecordType;
import app.settings.UnitSettings;
import app.settings.UserSettings;

import com.zaldadex.database.local.UserRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserRecordJson {
    // Each setting sits in the remote array at the index of its ordinal, as {name: [time, value]}.
    // A newer remote value is applied locally; the local entry is returned either way.
    public static final String parseRecordSetting(String remoteJson, RecordType type) throws JSONException {
        long storedTime;
        boolean found = false;
        String entry = null;
        if (remoteJson.length() != 0) {
            // optString yields an empty string when the index is missing, so a short remote array
            // counts as not found. Malformed remote text throws a JSONException.
            String item = new JSONArray(remoteJson).optString(type.ordinal());
            if (item != null && item.length() != 0) {
                String value = new JSONObject(item).optString(type.name());
                if (value != null && value.length() != 0) {
                    found = true;
                    entry = value;
                }
            }
        }
        // With no remote entry, nothing local changes and the local pair is returned.
        if (!found) {
            JSONArray missingValue = new JSONArray().put(0, type.getStoredValue()).put(1, type.getDisplayText());
            return new JSONObject().put(type.name(), missingValue).toString();
        }
        JSONArray remoteEntry = new JSONArray(entry);
        long remoteTime = remoteEntry.optLong(0);
        String remoteValue = remoteEntry.optString(1);
        boolean valueEmpty = true;
        if (remoteValue != null && remoteValue.length() != 0) {
            valueEmpty = false;
        }
        // An empty remote value is ignored even when its time is newer.
        if (valueEmpty) {
            JSONArray defaultValue = new JSONArray().put(0, type.getStoredValue()).put(1, type.getDisplayText());
            return new JSONObject().put(type.name(), defaultValue).toString();
        }
        // The local stored value serves as the timestamp, and a null value counts as 0, so any
        // positive remote time wins. For example, a stored value of 1000 with a remote time of
        // 1200 applies the remote value, while a remote time of 1000 does not.
        Long storedValue = type.getStoredValue();
        if (storedValue != null) {
            storedTime = storedValue.longValue();
        } else {
            storedTime = 0;
        }
        if (remoteTime > storedTime) {
            switch (type) {
                case ChipItems:
                    UserSettings.instance.setChipItems(remoteValue);
                    break;
                case Default:
                    AppSettings.instance.setDefault(remoteValue);
                    break;
                case Unit:
                    // The unit arrives as text, and a non-numeric value throws a
                    // NumberFormatException out of this method.
                    UnitSettings.instance.setUnit(Integer.parseInt(remoteValue));
                    break;
                case OpenState:
                    // Each remaining setting is written through its property delegate together
                    // with the delegatedProperties entry paired with it here.
                    AppSettings.openStateDelegate.setValue(AppSettings.instance, AppSettings.delegatedProperties[0], remoteValue);
                    break;
                case AfterMeal1H:
                    AppSettings.afterMeal1HDelegate.setValue(AppSettings.instance, AppSettings.delegatedProperties[2], remoteValue);
                    break;
                case AfterMeal2H:
                    AppSettings.afterMeal2HDelegate.setValue(AppSettings.instance, AppSettings.delegatedProperties[3], remoteValue);
                    break;
                case Fasting:
                    AppSettings.fastingDelegate.setValue(AppSettings.instance, AppSettings.delegatedProperties[4], remoteValue);
                    break;
                case BeforeAMeal:
                    AppSettings.beforeAMealDelegate.setValue(AppSettings.instance, AppSettings.delegatedProperties[5], remoteValue);
                    break;
                case AsleepTime:
                    AppSettings.asleepTimeDelegate.setValue(AppSettings.instance, AppSettings.delegatedProperties[6], remoteValue);
                    break;
                case BeforeExercise:
                    AppSettings.beforeExerciseDelegate.setValue(AppSettings.instance, AppSettings.delegatedProperties[7], remoteValue);
                    break;
                case AfterExercise:
                    AppSettings.afterExerciseDelegate.setValue(AppSettings.instance, AppSettings.delegatedProperties[8], remoteValue);
                    break;
                default:
                    break;
            }
        }
        // This pair is built after the switch, so any setter above has already run when the stored
        // value and display text are read.
        JSONArray localValue = new JSONArray().put(0, type.getStoredValue()).put(1, type.getDisplayText());
        return new JSONObject().put(type.name(), localValue).toString();
    }

    public static final String toJson(List<? extends UserRecord> records) throws JSONException {
        JSONArray array = new JSONArray();
        for (UserRecord record : records) {
            array.put(RecordUtils.toJson(record));
        }
        String recordsJson = array.toString();
        // The list is stored as a string rather than a nested array, which matches mergeUserData
        // reading this key with optString and parsing the text.
        JSONObject result = new JSONObject().put(RecordType.USER_RECORD_LIST.name(), recordsJson);
        String json = result.toString();
        return json;
    }
}

/*
 * Turns UserRecord readings into display text, glycemic stages and JSON, and back again. toJson
 * writes the same keys that parseRecord reads, and parseRecordList passes each array element
 * through parseRecord, whose undeclared JSONException escapes through sneakyThrow. getStage relies
 * on ConditionType.getThresholds() returning JSON array text with the low, normal and pre-diabetes
 * bounds in that order. getLatestOrDefaultRecord reads the newest stored record through Dao and
 * otherwise falls back on the unit setting. Every method is static, and the class keeps no state
 * of its own.
 */
package app.bloodsugar.record;

import com.zaldadex.database.local.Dao;
import com.zaldadex.database.local.UserRecord;

import app.history.model.ConditionType;
import app.history.model.GlycemicStage;
import ads.core.AppUtils;
import app.locale.Languages;
import app.settings.UnitSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecordUtils {
    public static final String formatRecordTime(UserRecord userRecord) {
        Intrinsics.checkNotNullParameter(userRecord, "$this$getBSFormatDate");
        SimpleDateFormat sdf;
        Long recordTime = userRecord.getRecordTime();
        Intrinsics.checkNotNullExpressionValue(recordTime, "recordTime");
        // Comparing the start-of-day millis of the record and of now makes any two times on the
        // same calendar day equal, so a record from today is shown without its year and every
        // other record with it.
        if (AppUtils.startOfDayMillis(recordTime.longValue()) == AppUtils.startOfDayMillis(System.currentTimeMillis())
        ) {
            sdf = new SimpleDateFormat("MMM d, HH:mm", Languages.currentLocale);
        } else {
            sdf = new SimpleDateFormat("MMM d, yyyy HH:mm", Languages.currentLocale);
        }
        Long shownTime = userRecord.getRecordTime();
        Intrinsics.checkNotNullExpressionValue(shownTime, "recordTime");
        String format = sdf.format(new Date(shownTime.longValue()));
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(Date(recordTime))");
        return format;
    }

    /**
     * Returns four fixed readings, each with a parsed time, a blood sugar value and a condition
     * code, in a new list on each call.
     */
    public static final List<UserRecord> createSampleRecords() {
        ArrayList samples = new ArrayList();
        samples.add(new UserRecord(Long.valueOf(AppUtils.parseDateTimeMillis("2021-07-02 08:18")), 63.0d, 2));
        samples.add(new UserRecord(Long.valueOf(AppUtils.parseDateTimeMillis("2021-07-01 19:32")), 64.8d, 4));
        samples.add(new UserRecord(Long.valueOf(AppUtils.parseDateTimeMillis("2021-07-01 07:24")), 70.2d, 3));
        samples.add(new UserRecord(Long.valueOf(AppUtils.parseDateTimeMillis("2021-07-00 19:00")), 72.0d, 0));
        return samples;
    }

    public static final GlycemicStage getStage(UserRecord userRecord
    ) throws JSONException {
        GlycemicStage glycemicStage;
        Intrinsics.checkNotNullParameter(userRecord, "$this$stage");
        // The index below is getCondition() + 1, so a stored condition outside -1 to the enum size
        // minus two throws ArrayIndexOutOfBoundsException.
        double bloodSugar = userRecord.getBloodSugar();
        // Condition values are stored offset by one from the enum order
        ConditionType conditionType =
                ConditionType.values()[userRecord.getCondition() + 1];
        Intrinsics.checkNotNullParameter(conditionType, "condition");
        // The condition provides its stage thresholds as a JSON array
        JSONArray thresholds = new JSONArray(conditionType.getThresholds());
        // JSONArray throws JSONException for text that is not an array, and optInt gives 0 for a
        // missing entry, so a short array turns the missing bounds into 0.
        int low = thresholds.optInt(0);
        int normalMax = thresholds.optInt(1);
        int preDiabetesMax = thresholds.optInt(2);
        double lowLimit = low;
        // Bounds are lower-inclusive: with thresholds [4, 6, 7], a reading of 3.9 is low, 4.0 to
        // 5.9 normal, 6.0 to 6.9 pre-diabetes, and 7.0 or more diabetes.
        if (bloodSugar < lowLimit) {
            glycemicStage = GlycemicStage.STAGE_LOW;
        } else if (lowLimit <= bloodSugar && bloodSugar < normalMax) {
            glycemicStage = GlycemicStage.STAGE_NORMAL;
        } else if (lowLimit <= bloodSugar && bloodSugar < preDiabetesMax) {
            glycemicStage = GlycemicStage.STAGE_PRE_DIABETES;
        } else if (bloodSugar >= preDiabetesMax) {
            glycemicStage = GlycemicStage.STAGE_DIABETES;
        } else {
            glycemicStage = null;
        }
        // Any non-NaN reading matches one branch above, so only a NaN blood sugar leaves the stage
        // null, and it is then reported as normal.
        if (glycemicStage != null) {
            return glycemicStage;
        }
        return GlycemicStage.STAGE_NORMAL;
    }

    /**
     * Returns the end-of-day millis of the day that is `days` calendar days
     * before timeMillis. Month and year roll over, and a negative `days` moves forward.
     */
    public static final long getDayEndBefore(long timeMillis, int days) {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        calendar.setTimeInMillis(timeMillis);
        // Because the shift happens before taking the day end, days = 0 gives the end of the
        // input's own day, whatever its time of day.
        calendar.add(Calendar.DATE, -days);
        return AppUtils.endOfDayMillis(calendar.getTimeInMillis());
    }

    public static final UserRecord getLatestOrDefaultRecord(UserRecord userRecord) {
        Intrinsics.checkNotNullParameter(userRecord, "$this$setDefaultValue");
        // Loads at most the newest stored record; the incoming record is only null-checked and its
        // values never reach the result.
        List<UserRecord> latest = Dao.loadLastXData(1);
        boolean noRecords = latest == null || latest.isEmpty();
        if (noRecords) {
            // With no stored data, unit setting 0 gets 4.5 passed through roundGlucoseValue and
            // any other unit gets 80.0, both with condition 0.
            if (UnitSettings.instance.getUnit() == 0) {
                userRecord = new UserRecord(AppUtils.roundGlucoseValue(4.5d, 0), 0);
            } else {
                userRecord = new UserRecord(80.0d, 0);
            }
        } else {
            // The copy gets a fresh id taken from the current time, so it no longer shares the
            // stored record's id.
            UserRecord copy = new UserRecord(latest.get(0));
            copy.setIdByInsertTime(System.currentTimeMillis());
            userRecord = copy;
        }
        return userRecord;
    }

    public static final String toJson(UserRecord userRecord) {
        Intrinsics.checkNotNullParameter(userRecord, "$this$toJsonString");
        JSONObject jsonObject = new JSONObject();
        // A failure inside the try, such as a null id, change time or record time failing its
        // check, is only printed; the object built so far is still returned, so every later key is
        // missing from the text.
        try {
            Long idByInsertTime = userRecord.getIdByInsertTime();
            Intrinsics.checkNotNullExpressionValue(idByInsertTime, "idByInsertTime");
            jsonObject.put("idByInsertTime", idByInsertTime.longValue());
            Long dataChangesTime = userRecord.getDataChangesTime();
            Intrinsics.checkNotNullExpressionValue(dataChangesTime, "dataChangesTime");
            jsonObject.put("dataChangesTime", dataChangesTime.longValue());
            Long recordTime = userRecord.getRecordTime();
            Intrinsics.checkNotNullExpressionValue(recordTime, "recordTime");
            jsonObject.put("recordTime", recordTime.longValue());
            jsonObject.put("bloodSugar", userRecord.getBloodSugar());
            jsonObject.put("condition", userRecord.getCondition());
            jsonObject.put("isDeleted", userRecord.getIsDeleted());
            jsonObject.put("temp1Text", userRecord.getTemp1Text());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String text = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(text, "jsonObject.toString()");
        return text;
    }

    public static final UserRecord parseRecord(String json) {
        try {
            UserRecord userRecord = new UserRecord(0.0d, 0);
            if (json != null) {
                // Malformed JSON throws JSONException here, outside the inner catch, and the outer
                // catch rethrows it unchanged although the method declares no checked exception;
                // null input skips this and returns the 0.0, condition 0 record.
                JSONObject jsonObject = new JSONObject(json);
                try {
                    // Numbers are read as text and then parsed; optString gives an empty string
                    // for a missing key, so parsing throws, the inner catch prints it, and that
                    // field and all later ones keep the constructor's values, e.g. a missing
                    // recordTime still leaves idByInsertTime and dataChangesTime set.
                    String idText = jsonObject.optString("idByInsertTime");
                    Intrinsics.checkNotNullExpressionValue(idText, "jsonObject.optString(\"idByInsertTime\")");
                    userRecord.setIdByInsertTime(Long.parseLong(idText));
                    String changesText = jsonObject.optString("dataChangesTime");
                    Intrinsics.checkNotNullExpressionValue(changesText, "jsonObject.optString(\"dataChangesTime\")");
                    userRecord.setDataChangesTime(Long.parseLong(changesText));
                    String timeText = jsonObject.optString("recordTime");
                    Intrinsics.checkNotNullExpressionValue(timeText, "jsonObject.optString(\"recordTime\")");
                    userRecord.setRecordTime(Long.parseLong(timeText));
                    String sugarText = jsonObject.optString("bloodSugar");
                    Intrinsics.checkNotNullExpressionValue(sugarText, "jsonObject.optString(\"bloodSugar\")");
                    userRecord.setBloodSugar(Double.parseDouble(sugarText));
                    String conditionText = jsonObject.optString("condition");
                    Intrinsics.checkNotNullExpressionValue(conditionText, "jsonObject.optString(\"condition\")");
                    userRecord.setCondition(Integer.parseInt(conditionText));
                    userRecord.setIsDeleted(jsonObject.optBoolean("isDeleted"));
                    userRecord.setTemp1Text(jsonObject.optString("temp1Text"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return userRecord;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final List<UserRecord> parseRecordList(String json) throws JSONException {
        List<UserRecord> records = new ArrayList<>();
        // Null or empty text gives an empty list; text that is not an array throws JSONException
        // from the JSONArray constructor.
        if (!(json == null || json.length() == 0)) {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // Each element is turned back into JSON text for parseRecord, so an element that
                // is not an object makes parseRecord rethrow and abandons the whole list.
                records.add(parseRecord(array.get(i).toString()));
            }
        }
        return records;
    }

    // Rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) to end a
        // branch.
        throw (T) thrown;
    }
}

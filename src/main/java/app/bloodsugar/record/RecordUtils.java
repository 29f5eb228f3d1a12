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

/**
 * Helpers on UserRecord for display formatting, stage classification, default records and a JSON
 * round trip.
 */
public final class RecordUtils {
    public static final String formatRecordTime(UserRecord userRecord) {
        Intrinsics.checkNotNullParameter(userRecord, "$this$getBSFormatDate");
        SimpleDateFormat sdf;
        Long recordTime = userRecord.getRecordTime();
        Intrinsics.checkNotNullExpressionValue(recordTime, "recordTime");
        // Records from today leave out the year. Records from any other day, including future
        // ones, show it. Both sides are compared by their start-of-day millis.
        if (AppUtils.startOfDayMillis(recordTime.longValue()) == AppUtils.startOfDayMillis(System.currentTimeMillis())
        ) {
            sdf = new SimpleDateFormat("MMM d, HH:mm", Languages.currentLocale);
        } else {
            sdf = new SimpleDateFormat("MMM d, yyyy HH:mm", Languages.currentLocale);
        }
        Long recordTime2 = userRecord.getRecordTime();
        Intrinsics.checkNotNullExpressionValue(recordTime2, "recordTime");
        String format = sdf.format(new Date(recordTime2.longValue()));
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(Date(recordTime))");
        return format;
    }

    public static final List<UserRecord> createSampleRecords() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new UserRecord(Long.valueOf(AppUtils.parseDateTimeMillis("2021-07-02 08:18")), 63.0d, 2));
        arrayList.add(new UserRecord(Long.valueOf(AppUtils.parseDateTimeMillis("2021-07-01 19:32")), 64.8d, 4));
        arrayList.add(new UserRecord(Long.valueOf(AppUtils.parseDateTimeMillis("2021-07-01 07:24")), 70.2d, 3));
        arrayList.add(new UserRecord(Long.valueOf(AppUtils.parseDateTimeMillis("2021-07-00 19:00")), 72.0d, 0));
        return arrayList;
    }

    /**
     * Sorts a reading against three integer thresholds from the condition. For [4,6,7], 3.9 is
     * low, 5 is normal, 6.5 is pre-diabetes and 7 or more is diabetes.
     */
    public static final GlycemicStage getStage(UserRecord userRecord
    ) throws JSONException {
        GlycemicStage glycemicStage;
        Intrinsics.checkNotNullParameter(userRecord, "$this$stage");
        double bloodSugar = userRecord.getBloodSugar();
        // Condition values are stored offset by one from the enum order
        ConditionType conditionType =
                ConditionType.values()[userRecord.getCondition() + 1];
        Intrinsics.checkNotNullParameter(conditionType, "condition");
        // The condition provides its stage thresholds as a JSON array
        JSONArray jSONArray = new JSONArray(conditionType.getThresholds());
        // optInt gives 0 for a missing or non-numeric entry, so a short array makes every
        // non-negative reading count as diabetes.
        int optInt = jSONArray.optInt(0);
        int optInt2 = jSONArray.optInt(1);
        int optInt3 = jSONArray.optInt(2);
        double lowLimit = optInt;
        if (bloodSugar < lowLimit) {
            glycemicStage = GlycemicStage.STAGE_LOW;
        } else if (lowLimit <= bloodSugar && bloodSugar < optInt2) {
            glycemicStage = GlycemicStage.STAGE_NORMAL;
        } else if (lowLimit <= bloodSugar && bloodSugar < optInt3) {
            glycemicStage = GlycemicStage.STAGE_PRE_DIABETES;
        } else if (bloodSugar >= optInt3) {
            glycemicStage = GlycemicStage.STAGE_DIABETES;
        } else {
            // Reached only when bloodSugar is NaN, because every comparison above is then false.
            glycemicStage = null;
        }
        if (glycemicStage != null) {
            return glycemicStage;
        }
        // A NaN reading falls back to normal.
        return GlycemicStage.STAGE_NORMAL;
    }

    /**
     * Returns the end-of-day millis of the day that is `days` calendar days
     * before timeMillis. Month and year roll over, and a negative `days` moves forward.
     */
    public static final long getDayEndBefore(long timeMillis, int days) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "calendar");
        instance.setTimeInMillis(timeMillis);
        // Field 5 is Calendar.DATE.
        instance.add(5, -days);
        return AppUtils.endOfDayMillis(instance.getTimeInMillis());
    }

    /**
     * The passed record's contents are not read. The result is either a copy of the newest stored
     * record or a fresh default.
     */
    public static final UserRecord getLatestOrDefaultRecord(UserRecord userRecord) {
        Intrinsics.checkNotNullParameter(userRecord, "$this$setDefaultValue");
        List<UserRecord> loadLastXData = Dao.loadLastXData(1);
        boolean noRecords = loadLastXData == null || loadLastXData.isEmpty();
        if (noRecords) {
            // Unit setting 0 gets 4.5 passed through roundGlucoseValue. Any other unit gets 80.0.
            if (UnitSettings.instance.getUnit() == 0) {
                userRecord = new UserRecord(AppUtils.roundGlucoseValue(4.5d, 0), 0);
            } else {
                userRecord = new UserRecord(80.0d, 0);
            }
        } else {
            UserRecord userRecord2 = new UserRecord(loadLastXData.get(0));
            // The copy gets a new id from the current time, so it is not the same id as the stored
            // record it came from.
            userRecord2.setIdByInsertTime(System.currentTimeMillis());
            userRecord = userRecord2;
        }
        return userRecord;
    }

    /**
     * Writes numbers as JSON numbers. If any step throws, such as a null time, the fields written
     * before it are kept and the rest are missing.
     */
    public static final String toJson(UserRecord userRecord) {
        Intrinsics.checkNotNullParameter(userRecord, "$this$toJsonString");
        JSONObject jSONObject = new JSONObject();
        try {
            Long idByInsertTime = userRecord.getIdByInsertTime();
            Intrinsics.checkNotNullExpressionValue(idByInsertTime, "idByInsertTime");
            jSONObject.put("idByInsertTime", idByInsertTime.longValue());
            Long dataChangesTime = userRecord.getDataChangesTime();
            Intrinsics.checkNotNullExpressionValue(dataChangesTime, "dataChangesTime");
            jSONObject.put("dataChangesTime", dataChangesTime.longValue());
            Long recordTime = userRecord.getRecordTime();
            Intrinsics.checkNotNullExpressionValue(recordTime, "recordTime");
            jSONObject.put("recordTime", recordTime.longValue());
            jSONObject.put("bloodSugar", userRecord.getBloodSugar());
            jSONObject.put("condition", userRecord.getCondition());
            jSONObject.put("isDeleted", userRecord.getIsDeleted());
            jSONObject.put("temp1Text", userRecord.getTemp1Text());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jSONObject2 = jSONObject.toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject2, "jsonObject.toString()");
        return jSONObject2;
    }

    /**
     * A null input gives a record with blood sugar 0.0 and condition 0.
     */
    public static final UserRecord parseRecord(String json) {
        try {
            UserRecord userRecord = new UserRecord(0.0d, 0);
            if (json != null) {
                // Malformed JSON throws JSONException here, which is rethrown unchecked below.
                JSONObject jSONObject = new JSONObject(json);
                try {
                    // optString accepts both numbers and numeric strings. A missing key gives "",
                    // so parsing throws, and that field and all later ones keep their defaults.
                    String optString = jSONObject.optString("idByInsertTime");
                    Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"idByInsertTime\")");
                    userRecord.setIdByInsertTime(Long.parseLong(optString));
                    String optString2 = jSONObject.optString("dataChangesTime");
                    Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"dataChangesTime\")");
                    userRecord.setDataChangesTime(Long.parseLong(optString2));
                    String optString3 = jSONObject.optString("recordTime");
                    Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"recordTime\")");
                    userRecord.setRecordTime(Long.parseLong(optString3));
                    String optString4 = jSONObject.optString("bloodSugar");
                    Intrinsics.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"bloodSugar\")");
                    userRecord.setBloodSugar(Double.parseDouble(optString4));
                    String optString5 = jSONObject.optString("condition");
                    Intrinsics.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"condition\")");
                    userRecord.setCondition(Integer.parseInt(optString5));
                    userRecord.setIsDeleted(jSONObject.optBoolean("isDeleted"));
                    userRecord.setTemp1Text(jSONObject.optString("temp1Text"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return userRecord;
        } catch (Throwable thrown) {
            // Written as a throw so the compiler accepts that this branch does not return.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Null or empty input gives an empty list. Malformed JSON, or an element that is not an
     * object, throws.
     */
    public static final List<UserRecord> parseRecordList(String json) throws JSONException {
        List<UserRecord> arrayList = new ArrayList<>();
        if (!(json == null || json.length() == 0)) {
            JSONArray jSONArray = new JSONArray(json);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                // Each element is serialised back to text so parseRecord can parse it on its own.
                arrayList.add(parseRecord(jSONArray.get(i).toString()));
            }
        }
        return arrayList;
    }

    // Rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Names the nine reading conditions and gives each one a title resource, a thresholds text and a
 * summary text read from AppSettings. The companion counts records per condition and reads or
 * rewrites seven on/off flags kept as JSON array text in the open-state setting. Two fixed offsets
 * tie the stored forms to ordinals: a record's condition code is its ordinal minus one, and a
 * flag's array index is its ordinal minus two. So ALL_TYPES has neither a code nor a flag, and
 * DEFAULT has no flag.
 */
package app.history.model;

import fensaza.bloodsugartracking.diabetesapp.R;

import com.zaldadex.database.local.UserRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

import app.settings.AppSettings;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every mapping here depends on this constant order. The switches use ordinal numbers, the
 * companion uses the offsets, and the history screen indexes values() with the stored selection,
 * so inserting or reordering constants shifts all of them.
 */
public enum ConditionType {
    ALL_TYPES,
    DEFAULT,
    FASTING,
    BEFORE_A_MEAL,
    AFTER_MEAL_1H,
    AFTER_MEAL_2H,
    ASLEEP_TIME,
    BEFORE_EXERCISE,
    AFTER_EXERCISE;
    
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        // Stored conditions are one below the matching ordinal, so DEFAULT is stored as 0.
        public final List<Pair<ConditionType, Integer>> groupByCondition(List<? extends UserRecord> allData) {
            Intrinsics.checkNotNullParameter(allData, "allData");
            List<Pair<ConditionType, Integer>> counts = new ArrayList<>();
            // ALL_TYPES counts every record, so its count is at least that of any other row.
            counts.add(new Pair<>(ConditionType.ALL_TYPES, Integer.valueOf(allData.size())));
            ConditionType defaultType = ConditionType.DEFAULT;
            List<UserRecord> defaultRecords = new ArrayList<>();
            for (UserRecord userRecord : allData) {
                // Each pass scans the whole list for one code, and condition + 1 == 1 means code
                // 0. A record whose code lies outside 0 to 7 counts only toward ALL_TYPES, so the
                // rows below it can sum to less than the total.
                if (userRecord.getCondition() + 1 == 1) {
                    defaultRecords.add(userRecord);
                }
            }
            counts.add(new Pair<>(defaultType, Integer.valueOf(defaultRecords.size())));
            ConditionType fasting = ConditionType.FASTING;
            List<UserRecord> fastingRecords = new ArrayList<>();
            for (UserRecord userRecord : allData) {
                if (userRecord.getCondition() + 1 == 2) {
                    fastingRecords.add(userRecord);
                }
            }
            counts.add(new Pair<>(fasting, Integer.valueOf(fastingRecords.size())));
            ConditionType beforeMeal = ConditionType.BEFORE_A_MEAL;
            List<UserRecord> beforeMealRecords = new ArrayList<>();
            for (UserRecord userRecord : allData) {
                if (userRecord.getCondition() + 1 == 3) {
                    beforeMealRecords.add(userRecord);
                }
            }
            counts.add(new Pair<>(beforeMeal, Integer.valueOf(beforeMealRecords.size())));
            ConditionType afterMeal1h = ConditionType.AFTER_MEAL_1H;
            List<UserRecord> afterMeal1hRecords = new ArrayList<>();
            for (UserRecord userRecord : allData) {
                if (userRecord.getCondition() + 1 == 4) {
                    afterMeal1hRecords.add(userRecord);
                }
            }
            counts.add(new Pair<>(afterMeal1h, Integer.valueOf(afterMeal1hRecords.size())));
            ConditionType afterMeal2h = ConditionType.AFTER_MEAL_2H;
            List<UserRecord> afterMeal2hRecords = new ArrayList<>();
            for (UserRecord userRecord : allData) {
                if (userRecord.getCondition() + 1 == 5) {
                    afterMeal2hRecords.add(userRecord);
                }
            }
            counts.add(new Pair<>(afterMeal2h, Integer.valueOf(afterMeal2hRecords.size())));
            ConditionType asleep = ConditionType.ASLEEP_TIME;
            List<UserRecord> asleepRecords = new ArrayList<>();
            for (UserRecord userRecord : allData) {
                if (userRecord.getCondition() + 1 == 6) {
                    asleepRecords.add(userRecord);
                }
            }
            counts.add(new Pair<>(asleep, Integer.valueOf(asleepRecords.size())));
            ConditionType beforeExercise = ConditionType.BEFORE_EXERCISE;
            List<UserRecord> beforeExerciseRecords = new ArrayList<>();
            for (UserRecord userRecord : allData) {
                if (userRecord.getCondition() + 1 == 7) {
                    beforeExerciseRecords.add(userRecord);
                }
            }
            counts.add(new Pair<>(beforeExercise, Integer.valueOf(beforeExerciseRecords.size())));
            ConditionType afterExercise = ConditionType.AFTER_EXERCISE;
            List<UserRecord> afterExerciseRecords = new ArrayList<>();
            for (UserRecord userRecord : allData) {
                if (userRecord.getCondition() + 1 == 8) {
                    afterExerciseRecords.add(userRecord);
                }
            }
            // Every constant is added even when its count is zero, so the result always has nine
            // pairs.
            counts.add(new Pair<>(afterExercise, Integer.valueOf(afterExerciseRecords.size())));
            // The sort keeps equal counts in the order they were added, so ALL_TYPES stays first.
            // Example: codes 0, 1, 1, 5 give ALL_TYPES 4, FASTING 2, DEFAULT 1, ASLEEP_TIME 1,
            // then the five zero rows in enum order.
            CollectionsKt.sortWith(counts, CountDescComparator.INSTANCE);
            return counts;
        }

        /**
         * Returns seven pairs of flag and condition, FASTING through AFTER_EXERCISE, with the
         * enabled ones first; ALL_TYPES and DEFAULT have no flag.
         */
        public final List<Pair<Boolean, ConditionType>> getConditionList() {
            try {
                List<Pair<Boolean, ConditionType>> conditions = new ArrayList<>();
                // Text that does not parse as a JSON array makes the constructor throw
                // JSONException, which leaves through the catch below unchanged.
                JSONArray jsonArray = new JSONArray(AppSettings.instance.getOpenState());
                // An index missing from the array reads as false, so a short or empty array marks
                // those conditions as disabled.
                conditions.add(new Pair<>(Boolean.valueOf(jsonArray.optBoolean(0, false)), ConditionType.FASTING));
                conditions.add(new Pair<>(Boolean.valueOf(jsonArray.optBoolean(1, false)), ConditionType.BEFORE_A_MEAL));
                conditions.add(new Pair<>(Boolean.valueOf(jsonArray.optBoolean(2, false)), ConditionType.AFTER_MEAL_1H));
                conditions.add(new Pair<>(Boolean.valueOf(jsonArray.optBoolean(3, false)), ConditionType.AFTER_MEAL_2H));
                conditions.add(new Pair<>(Boolean.valueOf(jsonArray.optBoolean(4, false)), ConditionType.ASLEEP_TIME));
                conditions.add(new Pair<>(Boolean.valueOf(jsonArray.optBoolean(5, false)), ConditionType.BEFORE_EXERCISE));
                conditions.add(new Pair<>(Boolean.valueOf(jsonArray.optBoolean(6, false)), ConditionType.AFTER_EXERCISE));
                // Enabled pairs move ahead of disabled ones, and each group keeps enum order. For
                // flags [false, true] with the rest missing, BEFORE_A_MEAL comes first, then
                // FASTING and the other five.
                CollectionsKt.sortWith(conditions, PositiveFirstComparator.INSTANCE);
                return conditions;
            } catch (Throwable throwable) {
                // rethrow throws the caught object itself, so callers see the original exception
                // even though this method declares none.
                throw rethrow(throwable);
            }
        }

        // Flags are stored from FASTING onwards, so index 0 belongs to FASTING.
        public final void saveCondition(ConditionType posCondition, boolean enabled) throws JSONException {
            Intrinsics.checkNotNullParameter(posCondition, "posCondition");
            // FASTING maps to index 0 and AFTER_EXERCISE to 6. ALL_TYPES and DEFAULT give -2 and
            // -1, which match no index, so the loop copies the array unchanged.
            int ordinal = posCondition.ordinal() - 2;
            JSONArray jsonArray = new JSONArray(AppSettings.instance.getOpenState());
            JSONArray newArray = new JSONArray();
            // Only indices already in the stored array are copied, so a flag past its end is not
            // added: with a three-entry array, AFTER_MEAL_2H at index 3 leaves the text as it was.
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                if (i != ordinal) {
                    newArray.put(jsonArray.get(i));
                } else {
                    newArray.put(enabled);
                }
            }
            AppSettings appSettings = AppSettings.instance;
            String newArrayText = newArray.toString();
            Intrinsics.checkNotNullExpressionValue(newArrayText, "newArray.toString()");
            Objects.requireNonNull(appSettings);
            Intrinsics.checkNotNullParameter(newArrayText, "<set-?>");
            // The rebuilt array text replaces the stored open-state value through its property
            // delegate.
            AppSettings.openStateDelegate.setValue(appSettings, AppSettings.delegatedProperties[0], newArrayText);
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast does nothing at run time, so the original throwable is thrown as
            // is. The RuntimeException return type only lets callers write throw rethrow(...); the
            // method never returns.
            throw (T) thrown;
        }
    }

    /**
     * ALL_TYPES and DEFAULT share the default ranges. The delegatedProperties indices do not
     * follow ordinal order (4, 5, 2, 3, 6, 7, 8), so each case names its own.
     */
    public final String getThresholds() {
        switch (ordinal()) {
            case 0:
                return AppSettings.instance.getDefault();
            case 1:
                return AppSettings.instance.getDefault();
            case 2:
                AppSettings appSettings = AppSettings.instance;
                return (String) AppSettings.fastingDelegate.getValue(appSettings, AppSettings.delegatedProperties[4]);
            case 3:
                AppSettings appSettings2 = AppSettings.instance;
                return (String) AppSettings.beforeAMealDelegate.getValue(appSettings2, AppSettings.delegatedProperties[5]);
            case 4:
                AppSettings appSettings3 = AppSettings.instance;
                return (String) AppSettings.afterMeal1HDelegate.getValue(appSettings3, AppSettings.delegatedProperties[2]);
            case 5:
                AppSettings appSettings4 = AppSettings.instance;
                return (String) AppSettings.afterMeal2HDelegate.getValue(appSettings4, AppSettings.delegatedProperties[3]);
            case 6:
                AppSettings appSettings5 = AppSettings.instance;
                return (String) AppSettings.asleepTimeDelegate.getValue(appSettings5, AppSettings.delegatedProperties[6]);
            case 7:
                AppSettings appSettings6 = AppSettings.instance;
                return (String) AppSettings.beforeExerciseDelegate.getValue(appSettings6, AppSettings.delegatedProperties[7]);
            case 8:
                AppSettings appSettings7 = AppSettings.instance;
                return (String) AppSettings.afterExerciseDelegate.getValue(appSettings7, AppSettings.delegatedProperties[8]);
            default:
                // ordinal() is always 0 to 8 here, so this default branch cannot be reached.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Each constant maps to one string resource, with ALL_TYPES giving all_type; the history
     * screen uses this for the condition title.
     */
    public final int getTitleResId() {
        switch (ordinal()) {
            case 0:
                return R.string.all_type;
            case 1:
                return R.string.default_text;
            case 2:
                return R.string.fasting_in_progress;
            case 3:
                return R.string.before_a_meal;
            case 4:
                return R.string.after_meal_1h;
            case 5:
                return R.string.after_meal_2h;
            case 6:
                return R.string.asleep_time;
            case 7:
                return R.string.before_exercise;
            case 8:
                return R.string.after_exercise;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * ALL_TYPES and DEFAULT share the default summary; each other constant reads its own summary
     * from AppSettings.
     */
    public final String getSummary() {
        switch (ordinal()) {
            case 0:
                return AppSettings.instance.getDefaultSummary();
            case 1:
                return AppSettings.instance.getDefaultSummary();
            case 2:
                return AppSettings.instance.getFastingSummary();
            case 3:
                return AppSettings.instance.getBeforeMealSummary();
            case 4:
                return AppSettings.instance.getAfterMeal1hSummary();
            case 5:
                return AppSettings.instance.getAfterMeal2hSummary();
            case 6:
                return AppSettings.instance.getAsleepSummary();
            case 7:
                return AppSettings.instance.getBeforeExerciseSummary();
            case 8:
                return AppSettings.instance.getAfterExerciseSummary();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

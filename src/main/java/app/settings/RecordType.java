/*
 * Enumerates the kinds of record settings and maps each one to values held in ConfigFlags,
 * UnitSettings or AppSettings. getStoredValue fetches an update time by key string, and
 * getDisplayText fetches the stored text for the same kind. Both switches give a case to each of
 * the twelve constants, so their default branch is reached only if a constant is added without a
 * case.
 */
package app.settings;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public enum RecordType {
    USER_RECORD_LIST,
    ChipItems,
    Unit,
    OpenState,
    Default,
    AfterMeal1H,
    AfterMeal2H,
    Fasting,
    BeforeAMeal,
    AsleepTime,
    BeforeExercise,
    AfterExercise;

    RecordType() {
    }

    /**
     * Returns null for USER_RECORD_LIST. Every other kind passes a fixed key string to
     * getUpdateTime on the owning settings object and returns that Long as is.
     */
    public final Long getStoredValue() {
        switch (this) {
            case USER_RECORD_LIST:
                return null;
            case ChipItems:
                // ChipItems and Unit read from their own settings objects; the remaining nine
                // kinds all read from AppSettings.
                return ConfigFlags.INSTANCE.getUpdateTime("chipItems");
            case Unit:
                return UnitSettings.instance.getUpdateTime("unit");
            case OpenState:
                return AppSettings.instance.getUpdateTime("openStateKey");
            case Default:
                return AppSettings.instance.getUpdateTime("defaultKey");
            case AfterMeal1H:
                return AppSettings.instance.getUpdateTime("afterMeal1HKey");
            case AfterMeal2H:
                return AppSettings.instance.getUpdateTime("afterMeal2HKey");
            case Fasting:
                return AppSettings.instance.getUpdateTime("fastingKey");
            case BeforeAMeal:
                return AppSettings.instance.getUpdateTime("beforeAMealKey");
            case AsleepTime:
                return AppSettings.instance.getUpdateTime("asleepTimeKey");
            case BeforeExercise:
                return AppSettings.instance.getUpdateTime("beforeExerciseKey");
            case AfterExercise:
                return AppSettings.instance.getUpdateTime("afterExerciseKey");
            // Throws for a constant that lacks a case above.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns an empty string for USER_RECORD_LIST. Unit turns the int setting into text, so a
     * stored 0 gives 0 and 1 gives 1. The other kinds return a string setting read from
     * ConfigFlags or AppSettings.
     */
    public final String getDisplayText() {
        switch (this) {
            case USER_RECORD_LIST:
                return "";
            case ChipItems:
                return ConfigFlags.INSTANCE.getDefaultNotes();
            case Unit:
                return String.valueOf(UnitSettings.instance.getUnit());
            case OpenState:
                return AppSettings.instance.getOpenState();
            case Default:
                return AppSettings.instance.getDefault();
            case AfterMeal1H:
                AppSettings settings = AppSettings.instance;
                // Throws if AppSettings.instance is null, rather than passing null as the
                // delegate's owner.
                Objects.requireNonNull(settings);
                // AppSettings.delegatedProperties slots 2 to 8 follow the order AfterMeal1H to
                // AfterExercise. Reordering AppSettings requires changing these indices.
                return (String)AppSettings.afterMeal1HDelegate.getValue(settings, AppSettings.delegatedProperties[2]);
            // Each following case repeats this pattern with the next slot, 3 through 8.
            case AfterMeal2H:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.afterMeal2HDelegate.getValue(settings, AppSettings.delegatedProperties[3]);
            case Fasting:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.fastingDelegate.getValue(settings, AppSettings.delegatedProperties[4]);
            case BeforeAMeal:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.beforeAMealDelegate.getValue(settings, AppSettings.delegatedProperties[5]);
            case AsleepTime:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.asleepTimeDelegate.getValue(settings, AppSettings.delegatedProperties[6]);
            case BeforeExercise:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.beforeExerciseDelegate.getValue(settings, AppSettings.delegatedProperties[7]);
            case AfterExercise:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.afterExerciseDelegate.getValue(settings, AppSettings.delegatedProperties[8]);
            // Same guard as in getStoredValue: only a constant with no case here lands in this
            // branch.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

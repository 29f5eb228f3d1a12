package app.settings;

import java.util.Objects;

import t.e_2;

/**
 * Each constant maps to a stored value and a display text. Both switches must list every constant.
 */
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
     * USER_RECORD_LIST has no stored value and gives null. ChipItems and Unit read from their own
     * settings objects, and the rest from AppSettings under a "...Key" name.
     */
    public final Long getStoredValue() {
        switch (this) {
            case USER_RECORD_LIST:
                return null;
            case ChipItems:
                return ConfigFlags.UserSettings.e("chipItems");
            case Unit:
                return UnitSettings.instance.e("unit");
            case OpenState:
                return AppSettings.instance.e("openStateKey");
            case Default:
                return AppSettings.instance.e("defaultKey");
            case AfterMeal1H:
                return AppSettings.instance.e("afterMeal1HKey");
            case AfterMeal2H:
                return AppSettings.instance.e("afterMeal2HKey");
            case Fasting:
                return AppSettings.instance.e("fastingKey");
            case BeforeAMeal:
                return AppSettings.instance.e("beforeAMealKey");
            case AsleepTime:
                return AppSettings.instance.e("asleepTimeKey");
            case BeforeExercise:
                return AppSettings.instance.e("beforeExerciseKey");
            case AfterExercise:
                return AppSettings.instance.e("afterExerciseKey");
            // Reached only if a constant is added without a case here.
            default:
                throw new e_2();
        }
    }

    public final String getDisplayText() {
        switch (this) {
            case USER_RECORD_LIST:
                // Empty text, matching the null stored value above.
                return "";
            case ChipItems:
                return ConfigFlags.UserSettings.getChipItems();
            case Unit:
                // The raw int becomes text, for example 0 gives "0", not a unit label.
                return String.valueOf(UnitSettings.instance.getUnit2());
            case OpenState:
                return AppSettings.instance.getOpenState();
            case Default:
                return AppSettings.instance.getDefault();
            case AfterMeal1H:
                AppSettings settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                // AppSettings.properties slots 2 to 8 follow the order AfterMeal1H to
                // AfterExercise. Reordering AppSettings requires changing these indices.
                return (String)AppSettings.afterMeal1H.a(settings, AppSettings.properties[2]);
            case AfterMeal2H:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.afterMeal2H.a(settings, AppSettings.properties[3]);
            case Fasting:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.fasting.a(settings, AppSettings.properties[4]);
            case BeforeAMeal:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.beforeAMeal.a(settings, AppSettings.properties[5]);
            case AsleepTime:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.asleepTime.a(settings, AppSettings.properties[6]);
            case BeforeExercise:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.beforeExercise.a(settings, AppSettings.properties[7]);
            case AfterExercise:
                settings = AppSettings.instance;
                Objects.requireNonNull(settings);
                return (String)AppSettings.afterExercise.a(settings, AppSettings.properties[8]);
            default:
                throw new e_2();
        }
    }
}

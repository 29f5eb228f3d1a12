package app.settings;

import com.cylalor.kotpref.KotprefModel;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Target-range settings, kept under the name "app_settings". Every value is a JSON array in text
 * form, and each keeps its update time under its "...Key" name for the backup merge (RecordType).
 * Slot 0 holds the on/off flags of the seven conditions FASTING to AFTER_EXERCISE, slot 1 the
 * default ranges, slots 2 to 8 the thresholds of AfterMeal1H, AfterMeal2H, Fasting, BeforeAMeal,
 * AsleepTime, BeforeExercise and AfterExercise. Thresholds are three mg/dL values as strings:
 * the low limit, the upper limit of normal and the upper limit of pre-diabetes.
 */
public final class AppSettings extends KotprefModel {

    public static final AppSettings instance;
    public static final KProperty[] delegatedProperties;

    public static final ReadWriteProperty openStateDelegate;
    public static final ReadWriteProperty defaultDelegate;
    public static final ReadWriteProperty afterMeal1HDelegate;
    public static final ReadWriteProperty afterMeal2HDelegate;
    public static final ReadWriteProperty fastingDelegate;
    public static final ReadWriteProperty beforeAMealDelegate;
    public static final ReadWriteProperty asleepTimeDelegate;
    public static final ReadWriteProperty beforeExerciseDelegate;
    public static final ReadWriteProperty afterExerciseDelegate;

    // The suggested values, also the defaults: 70 mg/dL (3.9 mmol/L) is the low limit; fasting
    // and pre-meal readings are normal below 100 (5.6) and diabetic from 126 (7.0); after a meal
    // normal ends at 180 (10.0) after one hour and at 140 (7.8) after two, diabetic from 200 (11.1).
    private static final String FASTING_RANGES = "[\"70.0\",\"100.0\",\"126.0\"]";
    private static final String AFTER_MEAL_1H_RANGES = "[\"70.0\",\"180.0\",\"200.0\"]";
    private static final String AFTER_MEAL_2H_RANGES = "[\"70.0\",\"140.0\",\"200.0\"]";
    // Every condition starts switched off.
    private static final String OPEN_STATE = "[false,false,false,false,false,false,false]";

    static {
        KProperty[] props = new KProperty[9];
        props[0] = new MutablePropertyReference1Impl(AppSettings.class, "openState", "getOpenState()Ljava/lang/String;", 0);
        props[1] = new MutablePropertyReference1Impl(AppSettings.class, "default", "getDefault()Ljava/lang/String;", 0);
        props[2] = new MutablePropertyReference1Impl(AppSettings.class, "afterMeal1H", "getAfterMeal1H()Ljava/lang/String;", 0);
        props[3] = new MutablePropertyReference1Impl(AppSettings.class, "afterMeal2H", "getAfterMeal2H()Ljava/lang/String;", 0);
        props[4] = new MutablePropertyReference1Impl(AppSettings.class, "fasting", "getFasting()Ljava/lang/String;", 0);
        props[5] = new MutablePropertyReference1Impl(AppSettings.class, "beforeAMeal", "getBeforeAMeal()Ljava/lang/String;", 0);
        props[6] = new MutablePropertyReference1Impl(AppSettings.class, "asleepTime", "getAsleepTime()Ljava/lang/String;", 0);
        props[7] = new MutablePropertyReference1Impl(AppSettings.class, "beforeExercise", "getBeforeExercise()Ljava/lang/String;", 0);
        props[8] = new MutablePropertyReference1Impl(AppSettings.class, "afterExercise", "getAfterExercise()Ljava/lang/String;", 0);
        delegatedProperties = props;
        instance = new AppSettings();

        openStateDelegate = instance.stringPref(OPEN_STATE, "openStateKey", false, true);
        defaultDelegate = instance.stringPref(FASTING_RANGES, "defaultKey", false, true);
        afterMeal1HDelegate = instance.stringPref(AFTER_MEAL_1H_RANGES, "afterMeal1HKey", false, true);
        afterMeal2HDelegate = instance.stringPref(AFTER_MEAL_2H_RANGES, "afterMeal2HKey", false, true);
        fastingDelegate = instance.stringPref(FASTING_RANGES, "fastingKey", false, true);
        beforeAMealDelegate = instance.stringPref(FASTING_RANGES, "beforeAMealKey", false, true);
        asleepTimeDelegate = instance.stringPref(FASTING_RANGES, "asleepTimeKey", false, true);
        beforeExerciseDelegate = instance.stringPref(FASTING_RANGES, "beforeExerciseKey", false, true);
        afterExerciseDelegate = instance.stringPref(FASTING_RANGES, "afterExerciseKey", false, true);
    }

    public AppSettings() {
        super();
    }

    @Override
    public String getKotprefName() {
        return "app_settings";
    }

    public final String getOpenState() {
        return (String) openStateDelegate.getValue(this, delegatedProperties[0]);
    }

    public final String getDefault() {
        return (String) defaultDelegate.getValue(this, delegatedProperties[1]);
    }

    public final void setDefault(String value) {
        defaultDelegate.setValue(this, delegatedProperties[1], value);
    }

    // The suggested thresholds of each condition, which Reset puts back.
    public final String getDefaultSummary() {
        return FASTING_RANGES;
    }

    public final String getFastingSummary() {
        return FASTING_RANGES;
    }

    public final String getBeforeMealSummary() {
        return FASTING_RANGES;
    }

    public final String getAfterMeal1hSummary() {
        return AFTER_MEAL_1H_RANGES;
    }

    public final String getAfterMeal2hSummary() {
        return AFTER_MEAL_2H_RANGES;
    }

    public final String getAsleepSummary() {
        return FASTING_RANGES;
    }

    public final String getBeforeExerciseSummary() {
        return FASTING_RANGES;
    }

    public final String getAfterExerciseSummary() {
        return FASTING_RANGES;
    }
}

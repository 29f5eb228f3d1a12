package lib.common.prefs;

import app.settings.ConfigFlags;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * One of the names of the user settings: every value is the one kept by ConfigFlags, whose
 * delegates and property slots are shared here.
 */
public final class UserSettings {
    public static final UserSettings INSTANCE = new UserSettings();

    // The Tracker's time range; slot 2 of delegatedProperties.
    public static final ReadWriteProperty<Object, Integer> timeRangeDelegate = ConfigFlags.timeRangeDelegate;
    public static final KProperty<?>[] delegatedProperties = ConfigFlags.delegatedProperties;

    private UserSettings() {
    }

    // The condition filter of Home, Tracker and History.
    public final void setCondition(int condition) {
        ConfigFlags.INSTANCE.setSelectedCondition(condition);
    }
}

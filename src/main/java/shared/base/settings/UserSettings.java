package shared.base.settings;

import app.settings.ConfigFlags;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * One of the names of the user settings: every value is the one kept by ConfigFlags, whose
 * delegates and property slots are shared here.
 */
public final class UserSettings {
    public static final UserSettings INSTANCE = new UserSettings();

    // Set once the Knowledge tab's tip was tapped; slot 4 of delegatedProperties.
    public static final ReadWriteProperty<Object, Boolean> tipClickedDelegate = ConfigFlags.tipClickedDelegate;
    public static final KProperty<?>[] delegatedProperties = ConfigFlags.delegatedProperties;

    private UserSettings() {
    }

    public final boolean isTipClicked() {
        return ConfigFlags.INSTANCE.isTipClicked();
    }
}

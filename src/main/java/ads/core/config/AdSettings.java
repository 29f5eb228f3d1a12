package ads.core.config;

/**
 * Whether ads are shown in this run; App turns it on at start. The stored ad values are in
 * app.settings.ads.AdSettings.
 */
public final class AdSettings {
    public static AdSettings instance;

    public boolean enabled;

    public static AdSettings getInstance() {
        if (instance == null) {
            instance = new AdSettings();
        }
        return instance;
    }
}

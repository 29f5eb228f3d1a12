package lib.base.settings

import app.settings.ConfigFlags

/** One of the names of the user settings: every value is the one kept by [ConfigFlags]. */
object UserSettings {

    /** The condition filter of Home, Tracker and History ([ConfigFlags.selectedCondition]). */
    var selectedConditionIndex: Int
        get() = ConfigFlags.selectedCondition
        set(value) {
            ConfigFlags.selectedCondition = value
        }

    /** True once the first-run guide is done, so Splash goes straight on to Main. */
    val skipGuide: Boolean
        get() = ConfigFlags.completeGuide > 0

    /** Sets whether the first-run guide is skipped; false shows it on the next start. */
    fun setSkipGuide(skip: Boolean) {
        ConfigFlags.setGuideDone(skip)
    }

    /** The long stored under [key] in the user settings, 0 if none (e.g. "completeGuide"). */
    fun getLong(key: String): Long = ConfigFlags.preferences.getLong(key, 0L)
}

package common.settings

import app.settings.ConfigFlags

/** One of the names of the user settings: every value is the one kept by [ConfigFlags]. */
object UserSettings {

    /** True once the first-run guide is done ([ConfigFlags.completeGuide]). */
    var isGuideDone: Boolean
        get() = ConfigFlags.completeGuide > 0
        set(value) = ConfigFlags.setGuideDone(value)

    /** The condition of the last reading saved ([ConfigFlags.lastCondition]). */
    var condition: Int
        get() = ConfigFlags.lastCondition
        set(value) {
            ConfigFlags.lastCondition = value
        }
}

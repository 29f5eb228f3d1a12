package app.settings

/** One of the names of the user settings: every value is the one kept by [ConfigFlags]. */
object UserSettings {

    @JvmField
    val instance: UserSettings = this

    /** The condition filter of Home, Tracker and History ([ConfigFlags.selectedCondition]). */
    var conditionFilter: Int
        get() = ConfigFlags.selectedCondition
        set(value) {
            ConfigFlags.selectedCondition = value
        }

    /** The note chips as JSON, as the backup merge restores them. */
    fun setChipItems(json: String) {
        ConfigFlags.defaultNotes = json
    }

    /** The note chips as JSON: [{"note": text, "isDefault": flag}, ...]. */
    fun getNoteArray(): String = ConfigFlags.defaultNotes

    fun setLastCondition(condition: Int) {
        ConfigFlags.lastCondition = condition
    }

    fun markRatingShown() {
        ConfigFlags.ratingShown = true
    }
}

package app.settings

import ads.core.AppUtils
import com.cylalor.kotpref.KotprefModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The user settings, kept under the name "user_settings". The other names they are used under
 * (app.settings.UserSettings, common.settings.UserSettings, lib.base.settings.UserSettings,
 * lib.common.prefs.UserSettings, shared.base.settings.UserSettings) hand on to this object, so each
 * value is one preference. Slots of [delegatedProperties] follow the declaration order below.
 */
object ConfigFlags : KotprefModel() {

    override val kotprefName: String
        get() = "user_settings"

    /** The same object, under the name the Tracker reads it by. */
    @JvmField
    val userSettings: ConfigFlags = this

    /** The record prompt counter that TrackerFragment moves on after an edit. */
    @JvmField
    val countDelegate: ReadWriteProperty<Any?, Int> = intPref(0, "counter")
    var counter: Int by countDelegate

    /** The condition filter of Home, Tracker and History: a ConditionType ordinal, 0 for all. */
    var selectedCondition: Int by intPref(0, "selectedCondition")

    /** The Tracker's time range: a TimeRange ordinal, 0 for all. */
    @JvmField
    val timeRangeDelegate: ReadWriteProperty<Any?, Int> = intPref(0, "selectedDimension")
    var selectedDimension: Int by timeRangeDelegate

    /**
     * The note chips as a JSON array of {"note": text, "isDefault": flag}. Synced as the backup's
     * ChipItems, so its update time is kept under "chipItems".
     */
    var defaultNotes: String by stringPref("[]", "chipItems", false, true)

    /** Set once the Knowledge tab's tip was tapped; the tip is hidden from then on. */
    @JvmField
    val tipClickedDelegate: ReadWriteProperty<Any?, Boolean> = booleanPref(false, "tipClicked")
    var isTipClicked: Boolean by tipClickedDelegate

    /** The condition of the last reading saved: a ConditionType ordinal (one-based record condition). */
    var lastCondition: Int by intPref(1, "lastCondition")

    var ratingShown: Boolean by booleanPref(false, "ratingShown")

    /** The chosen language: the index into Languages.recentLanguages that AppUtils keeps, -1 if none. */
    var languageIndex: Int
        get() = AppUtils.getSavedLanguageIndex(context!!)
        set(value) = AppUtils.saveLanguageIndex(context!!, value)

    /** True until the target-range help overlay has opened by itself once. */
    @JvmField
    val helpShownProperty: ReadWriteProperty<Any?, Boolean> = booleanPref(true, "showTargetRangeHelp")
    var showTargetRangeHelp: Boolean by helpShownProperty

    /** When the first-run guide was finished, 0 while it still has to be shown. */
    var completeGuide: Long by longPref(0L, "completeGuide")

    @JvmField
    val delegatedProperties: Array<KProperty<*>> = arrayOf(
        ::counter, ::selectedCondition, ::selectedDimension, ::defaultNotes, ::isTipClicked,
        ::lastCondition, ::ratingShown, ::languageIndex, ::showTargetRangeHelp, ::completeGuide
    )

    /**
     * One flag with lib.base.settings.UserSettings.setSkipGuide: true marks the first-run guide as done
     * now, false leaves it to show on the next start.
     */
    fun setGuideDone(done: Boolean) {
        completeGuide = if (done) System.currentTimeMillis() else 0L
    }
}

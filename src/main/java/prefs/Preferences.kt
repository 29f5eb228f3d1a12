package prefs

import com.cylalor.kotpref.KotprefModel

/** Settings of the debug ad screen, kept under the name "debug_ad". */
object Preferences : KotprefModel() {

    override val kotprefName: String = "debug_ad"

    /** The ad type chosen on DebugAdActivity, empty when none was chosen. */
    var selectedAdType by stringPref("", "selected_ad_type")
}

package listeners

import android.app.Activity
import android.widget.RadioButton
import android.widget.RadioGroup
import prefs.Preferences

/** Stores the ad type of the checked button (its tag) as the chosen one. */
class RadioCheckListener(private val activity: Activity) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val radioButton = activity.findViewById<RadioButton>(checkedId) ?: return
        Preferences.selectedAdType = radioButton.tag as String
    }
}
